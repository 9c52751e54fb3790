/*
 * Covers the profile tab of DashbordActivity with the dashboard test server, and each test first
 * logs in a permanent or temporary driver. profile() starts the dashboard directly on the profile
 * screen through the screen_id extra. The checks compare views with values the profile reply saved
 * in preferences. They also follow the navigation controller to a legal page and back, and capture
 * intents to the language and register screens. The theme test changes AppCompat's static default
 * night mode as well.
 */
package com.ralsazo.driverapp

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LanguageActivity
import com.ralsazo.driverapp.activities.RegisterActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile tab of the dashboard: details, theme, language, legal pages, the register card. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val server = DashboardServer()

    private fun profile(): DashbordActivity =
        server.start(DashbordActivity::class.java) { putExtra("screen_id", Constant.SCREEN_PROFILE) }

    @Test
    fun profileShowsTheDriverAndChangesTheTheme() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java)
        // The dashboard saves the licence number from the profile reply, so waiting on it makes
        // sure the profile has loaded before the tab is opened.
        server.waitFor("the profile reply") { server.prefs.getValueString(Constant.DRIVER_DL_NO).isNotEmpty() }
        dashboard.findViewById<View>(R.id.navigation_profile).performClick()
        // Navigation is handled on the main looper, so the looper is drained before the current
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_profile, dashboard.navController.currentDestination!!.id)
        assertEquals(server.prefs.getValueString(Constant.USERNAME), dashboard.findViewById<TextView>(R.id.name_textView).text.toString())
        assertEquals(dashboard.getString(R.string.txt_verified), dashboard.findViewById<TextView>(R.id.is_verrfied).text.toString())
        assertEquals("MH1220150012345", dashboard.findViewById<TextView>(R.id.textView_dl_no).text.toString())
        assertEquals(DashboardServer.PERMANENT_DRIVER, dashboard.findViewById<TextView>(R.id.textView_user_mobileno).text.toString())
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.register_laout_permant).visibility)

        // Choosing dark both stores the mode in THEME_TYPE and applies it at once; system default
        // then switches the applied mode back to following the system.
        dashboard.findViewById<View>(R.id.rbdark).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, server.prefs.getValueInt(Constant.THEME_TYPE))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        dashboard.findViewById<View>(R.id.rbsystemdefault).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun languageAndLegalPages() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = profile()
        dashboard.findViewById<View>(R.id.text_change_lang).performClick()
        val language = server.nextActivity(dashboard)
        assertEquals(LanguageActivity::class.java.name, language.component!!.className)
        assertEquals("Dashboard", language.getStringExtra("screen"))

        // The privacy policy opens inside the dashboard as a navigation destination, not as a new
        // activity, and its text arrives asynchronously.
        dashboard.findViewById<View>(R.id.text_privicy_policy).performClick()
        assertEquals(R.id.privicy_policy_dest, dashboard.navController.currentDestination!!.id)
        server.waitFor("the privacy policy") {
            dashboard.findViewById<TextView>(R.id.textView_data)?.text?.isNotEmpty() == true
        }
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.imgMoveBack).visibility)
        // The back arrow pops back to the profile destination.
        dashboard.findViewById<View>(R.id.imgMoveBack).performClick()
        assertEquals(R.id.navigation_profile, dashboard.navController.currentDestination!!.id)
    }

    @Test
    fun unregisteredTemporaryDriverIsAskedToRegister() {
        server.logIn(DashboardServer.TEMPORARY_DRIVER)
        val dashboard = profile()
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.register_laout_temp).visibility)
        // The expected days left are computed with the same helper from the saved expiry time, so
        // the test holds whatever expiry the server gave.
        val days = Utils.getDaysToLogoutTempUser(server.prefs.getValueString(Constant.AUTH_TOKEN_EXPIRY_TIME))
        assertTrue(days >= 0)
        assertEquals(dashboard.getString(R.string.profile_fragment_temp_driver_mg, days.toString()),
            dashboard.findViewById<TextView>(R.id.txt_msgfortemp).text.toString())

        dashboard.findViewById<View>(R.id.button_register).performClick()
        val register = server.nextActivity(dashboard)
        assertEquals(RegisterActivity::class.java.name, register.component!!.className)
        // From the profile, the register screen gets isTemp from_profile, unlike temp_first after
        // the first login.
        assertEquals("from_profile", register.getStringExtra("isTemp"))
    }
}
