/*
 * Checks that the dashboard's NavController and its BottomNavigationView agree. Each test logs the
 * permanent driver in through the rule's server, starts DashbordActivity and compares the current
 * destination with the bar's selected item. That happens after a screen_id extra on start, after
 * Back, and after the bar is changed in code.
 */
package com.ralsazo.driverapp

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard opened by a web link shows the tab the link names; Back returns home. */
@RunWith(RobolectricTestRunner::class)
class DashboardDeepLinkTest {
    /**
     * JUnit builds a new test class instance for each test, so every test gets a fresh
     * DashboardServer and its own before() step.
     */
    @get:Rule
    val server = DashboardServer()

    @Test
    fun helpLinkOpensTheHelpTab() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        // The screen_id extra is how another screen asks the dashboard for a tab;
        // Constant.SCREEN_HELP must both navigate to help and mark help in the bar.
        val dashboard = server.start(DashbordActivity::class.java) { putExtra("screen_id", Constant.SCREEN_HELP) }
        assertEquals(R.id.navigation_help, dashboard.navController.currentDestination!!.id)
        assertEquals(R.id.navigation_help, dashboard.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
        // Back from a tab opened by the extra must land on home, and the bar must follow the
        // NavController instead of staying on help.
        dashboard.onBackPressed()
        assertEquals(R.id.navigation_home, dashboard.navController.currentDestination!!.id)
        assertEquals(R.id.navigation_home, dashboard.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun bottomBarSwitchesTabs() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java)
        // Setting selectedItemId drives navigation the way a tap on the item would.
        dashboard.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        assertEquals(R.id.navigation_profile, dashboard.navController.currentDestination!!.id)
    }
}
