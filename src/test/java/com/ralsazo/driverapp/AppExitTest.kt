/*
 * Runs DashbordActivity under Robolectric against DashboardServer. The dashboard opens on the
 * profile tab, and the first back press only returns to home, with no dialog. The second back
 * press brings up the AppCloseDialogFragment tagged "dialog". Tapping Yes then finishes the
 * activity while the saved login flag stays true.
 */
package com.ralsazo.driverapp

import android.view.View
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.fragments.exit.AppCloseDialogFragment
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Back on the dashboard returns to home, and on home asks before closing the app. */
@RunWith(RobolectricTestRunner::class)
class AppExitTest {
    @get:Rule
    val server = DashboardServer()

    @Test
    fun backFromATabGoesHomeThenAsksToClose() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        // The "screen_id" extra opens the dashboard on the profile tab, so the first back press
        // has a tab to leave.
        val dashboard = server.start(DashbordActivity::class.java) { putExtra("screen_id", Constant.SCREEN_PROFILE) }
        dashboard.onBackPressed()
        assertEquals(R.id.navigation_home, dashboard.navController.currentDestination!!.id)
        // No dialog yet: leaving a tab must not ask about closing the app.
        assertNull(dashboard.supportFragmentManager.findFragmentByTag("dialog"))

        dashboard.onBackPressed()
        // The dialog is only looked for after the wait, not checked at once right after the back
        // press.
        server.waitFor("the close question") { dashboard.supportFragmentManager.findFragmentByTag("dialog") != null }
        val dialog = dashboard.supportFragmentManager.findFragmentByTag("dialog") as AppCloseDialogFragment
        dialog.requireView().findViewById<View>(R.id.butYes).performClick()
        assertTrue(dashboard.isFinishing)
        // closing the app keeps the driver logged in
        assertTrue(server.prefs.getValueBoolien(Constant.IS_LOGED_IN, false))
    }
}
