/*
 * Signs out from the profile tab. The tap shows a sign-out dialog fragment tagged "dialog", and
 * its sign-out button ends the session. The test then checks that the splash starts on a cleared
 * task, that the logged-in flag is false and the token is empty in preferences, and that a
 * logged-out toast is shown.
 */
package com.ralsazo.driverapp

import android.view.View
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.fragments.login.SignOututDialogFragment
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Signing out from the profile: the server ends the session, the device forgets it. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @get:Rule
    val server = DashboardServer()

    @Test
    fun signOutReturnsToTheSplash() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java) { putExtra("screen_id", Constant.SCREEN_PROFILE) }
        dashboard.findViewById<View>(R.id.text_sign_out).performClick()
        // The fragment is added through the fragment manager, so it is looked up by its tag only
        // after this wait.
        server.waitFor("the sign-out sheet") { dashboard.supportFragmentManager.findFragmentByTag("dialog") != null }
        val sheet = dashboard.supportFragmentManager.findFragmentByTag("dialog") as SignOututDialogFragment
        sheet.requireView().findViewById<View>(R.id.btn_sign_out).performClick()

        val splash = server.nextActivity(dashboard)
        assertEquals(SpalshActivity::class.java.name, splash.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK means the task holding the dashboard is cleared when the splash
        // starts.
        assertTrue(splash.flags and android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(server.prefs.getValueBoolien(Constant.IS_LOGED_IN, false))
        assertEquals("", server.prefs.getValueString(Constant.AUTH_KRY))
        assertEquals(dashboard.getString(R.string.loged_out), ShadowToast.getTextOfLatestToast())
    }
}
