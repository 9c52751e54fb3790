/*
 * Checks how DashbordActivity treats the session on opening. With a freshly logged-in driver it
 * fills the home summary and shows neither a dialog nor another activity. With a token the server
 * rejects, it goes back to SpalshActivity and clears the logged-in flag.
 */
package com.ralsazo.driverapp

import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The dashboard asks the server for the app's version when it opens. */
@RunWith(RobolectricTestRunner::class)
class DashboardSessionTest {
    @get:Rule
    val server = DashboardServer()

    @Test
    fun currentVersionOpensWithoutAPrompt() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java)
        val trips = dashboard.findViewById<android.widget.TextView>(R.id.textView_total__trips)
        // Waiting for the trips count means the startup replies have arrived, so a missing dialog
        // is not just a prompt that has not yet appeared.
        server.waitFor("the home summary") { trips.text.isNotEmpty() }
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(dashboard).nextStartedActivity)
    }

    @Test
    fun expiredSessionSignsOut() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        // a token the server no longer knows
        server.prefs.save(Constant.AUTH_KRY, "Bearer expired-token")
        // The login saved a valid token; overwriting AUTH_KRY after it makes the dashboard's first
        // authorised calls fail.
        val dashboard = server.start(DashbordActivity::class.java)
        val splash = server.nextActivity(dashboard)
        assertEquals(SpalshActivity::class.java.name, splash.component!!.className)
        // Signing out must reset IS_LOGED_IN, which the test reads with false as its default.
        assertFalse(server.prefs.getValueBoolien(Constant.IS_LOGED_IN, false))
    }
}
