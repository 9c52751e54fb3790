/*
 * Starts the app from the manifest's launcher intent with a fresh preference singleton for each
 * test, and checks where the splash routes. The route depends on flags written into preferences
 * beforehand. A first run goes to the language screen, a logged-out user to login, and a logged-in
 * user by driver type, role, terms and registration. A device whose build tags are test-keys gets
 * a blocking dialog instead. Unlike the other tests, this class uses no backend rule.
 */
package com.ralsazo.driverapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LanguageActivity
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.activities.LoginActivity
import com.ralsazo.driverapp.activities.PrivacyAndTermsAcceptActivity
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Start and routing, and choosing a language, from the manifest's launcher. */
@RunWith(RobolectricTestRunner::class)
class SpalshActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceHelper.getInstance(app)

    /**
     * Clears the cached PreferenceHelper instance so the prefs getter builds a new one for this
     * test's application.
     */
    @Before
    fun freshPreferences() = PreferenceHelper.setInstance(null)

    /**
     * Builds and starts whichever activity the intent names, then advances the main looper by 600
     * ms. Work the splash posts with a delay of up to that long has then run before the caller
     * reads the next started activity.
     */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return activity
    }

    /**
     * Returns the class name of the next activity this one started, or null if it started none;
     * reading it removes that start from Robolectric's record.
     */
    private fun next(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * Writes the preferences of a logged-in user past the first run; by default the user has an
     * empty role, accepted the terms and finished registration.
     */
    private fun loggedIn(type: String, role: String = "", terms: Boolean = true, registered: Boolean = true) {
        prefs.save(Constant.ISFIRSTTIME, false)
        prefs.save(Constant.IS_LOGED_IN, true)
        prefs.save(Constant.DRIVERTYPE, type)
        prefs.save(Constant.DRIVERROLE, role)
        prefs.save(Constant.PRIVACY_TERMS_ACCEPTED, terms)
        prefs.save(Constant.ISREGISTRATIONDONE, registered)
    }

    @Test
    fun firstRunChoosesALanguageThenLogsIn() {
        val splash = launch()
        assertTrue(splash is SpalshActivity)
        val language = launch(shadowOf(splash).nextStartedActivity) as LanguageActivity
        val grid = language.findViewById<RecyclerView>(R.id.recycler_view)
        val labels = (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).text.toString() }
        // The grid is expected to show 11 languages, each laid out as a child view so it can be
        // read and clicked.
        assertEquals(11, labels.size)
        val continueButton = language.findViewById<Button>(R.id.button_continue)
        // Continue stays disabled until a language is picked.
        assertFalse(continueButton.isEnabled)
        (grid.getChildAt(labels.indexOf("मराठी")) as TextView).performClick()
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        assertEquals("mr", LocaleManager.getLanguagePref(language))
        assertEquals(LoginActivity::class.java.name, next(language))
    }

    @Test
    fun loggedOutUserGoesToLogin() {
        prefs.save(Constant.ISFIRSTTIME, false)
        assertEquals(LoginActivity::class.java.name, next(launch()))
    }

    @Test
    fun rootedDeviceIsBlocked() {
        // With test-keys build tags the splash shows the root dialog and starts nothing.
        ShadowBuild.setTags("test-keys")
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
        assertEquals(app.getString(R.string.root_detect_title), title.text.toString())
        assertNull(next(splash))
    }

    @Test
    fun loggedInUsersAreRoutedByTypeRoleAndTerms() {
        // Each launch reads the flags written just before it; loggedIn overwrites all six, so
        // earlier cases do not leak into later ones.
        loggedIn("PERMANENT", terms = false)
        assertEquals(PrivacyAndTermsAcceptActivity::class.java.name, next(launch()))
        // A temporary driver who accepted the terms goes straight to the dashboard.
        loggedIn(Constant.TEMPORARY_DRIVER)
        assertEquals(DashbordActivity::class.java.name, next(launch()))
        // For external drivers the role decides the route: role EXTERNAL_DRIVER goes to the load
        // listing.
        loggedIn("EXTERNAL_DRIVER", "EXTERNAL_DRIVER")
        assertEquals(LoadListingActivity::class.java.name, next(launch()))
        // an external user whose registration is unfinished is logged out
        loggedIn("EXTERNAL_DRIVER", "EXTERNAL_OWNER", registered = false)
        assertEquals(LoginActivity::class.java.name, next(launch()))
        assertFalse(prefs.getValueBoolien(Constant.IS_LOGED_IN, false))
    }
}
