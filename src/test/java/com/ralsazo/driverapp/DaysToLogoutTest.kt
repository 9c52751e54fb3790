/*
 * Runs ProfileFragment alone inside a bare AppCompatActivity, with no server. Setup clears
 * PreferenceHelper's instance and marks the driver as temporary and unregistered. Each test stores
 * an expiry time, adds a new fragment and reads the register card's text. It compares that text
 * with profile_fragment_temp_driver_mg filled with the expected day count.
 */
package com.ralsazo.driverapp

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralsazo.driverapp.fragments.dashboard.ProfileFragment
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The days a temporary driver who has not registered has left, as the profile shows them: from
 * the session's expiry time the login stored ("yyyy-MM-dd HH:mm:ss"); 15 without one, and 1 once
 * it has passed. No server involved.
 */
@RunWith(RobolectricTestRunner::class)
class DaysToLogoutTest {

    @Before
    fun temporaryDriver() {
        PreferenceHelper.setInstance(null)
        val pref = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
        pref.save(Constant.DRIVERTYPE, Constant.TEMPORARY_DRIVER)
        pref.save(Constant.ISREGISTRATIONDONE, false)
    }

    /**
     * Formats now plus millis in the same pattern the login stores; a negative millis gives a time
     * already passed.
     */
    private fun expiryIn(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(System.currentTimeMillis() + millis))

    /** The register card's message on the profile screen. */
    private fun registerMessage(expiry: String): String {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).save(Constant.AUTH_TOKEN_EXPIRY_TIME, expiry)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup() runs onCreate, so the fragment inflates
        // under AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment()).commitNow()
        // The card must be visible for a temporary, unregistered driver, so the text is not read
        // from a hidden view.
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.register_laout_temp).visibility)
        return host.findViewById<TextView>(R.id.txt_msgfortemp).text.toString()
    }

    private fun message(days: String) =
        RuntimeEnvironment.getApplication().getString(R.string.profile_fragment_temp_driver_mg, days)

    @Test
    fun daysLeftUntilTheSessionExpires() {
        // 5 days plus 1 hour ahead must read 5, and the hour of margin covers the time that passes
        // before the fragment reads the value; 3 hours ahead reads 0, so part days are not rounded
        // up.
        assertEquals(message("5"), registerMessage(expiryIn(TimeUnit.DAYS.toMillis(5) + TimeUnit.HOURS.toMillis(1))))
        assertEquals(message("0"), registerMessage(expiryIn(TimeUnit.HOURS.toMillis(3))))
    }

    @Test
    fun noExpiryMeansFifteenDays() {
        // An empty stored value counts as having no expiry.
        assertEquals(message("15"), registerMessage(""))
    }

    @Test
    fun passedExpiryShowsOneDay() {
        // Two days past still shows 1, not zero or a negative count.
        assertEquals(message("1"), registerMessage(expiryIn(-TimeUnit.DAYS.toMillis(2))))
    }
}
