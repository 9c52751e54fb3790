/*
 * Checks notification state across screens and drivers, using the dashboard test server. Each new
 * NotificationActivity reloads its lists from the server. A read flag that survives a restart and
 * differs per driver must therefore come from the server, not from the screen. Lists are compared
 * as id and read-flag pairs in adapter order.
 */
package com.ralsazo.driverapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.activities.NotificationActivity
import com.ralsazo.driverapp.adapters.NotificationListAdapter
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notifications' rules: the server keeps each driver's read state; promotions show oldest first. */
@RunWith(RobolectricTestRunner::class)
class NotificationRulesTest {
    @get:Rule
    val server = DashboardServer()

    /** The notifications of one list (by id) and whether each is read, once loaded. */
    private fun shown(screen: NotificationActivity, list: Int): List<Pair<Long, Boolean>> {
        val rows = screen.findViewById<RecyclerView>(list)
        // Waits until the adapter has rows, since the list fills only after the network reply; a
        // server that sent an empty list would never satisfy this wait.
        server.waitFor("the notifications") { (rows.adapter?.itemCount ?: 0) > 0 }
        return (rows.adapter as NotificationListAdapter).notificationList.map { it.notificationId to it.isRead }
    }

    @Test
    fun aNotificationReadByOneDriverStaysReadForHimOnly() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val screen = server.start(NotificationActivity::class.java)
        assertEquals(listOf(2L to false, 1L to false), shown(screen, R.id.list_data_notification))
        // Taps the second row, which holds notification 1 in the order asserted just above.
        screen.findViewById<RecyclerView>(R.id.list_data_notification).getChildAt(1).performClick()
        server.waitFor("the read status") { screen.findViewById<View>(R.id.progress_linear).visibility == View.GONE }

        val again = server.start(NotificationActivity::class.java)
        assertEquals(listOf(2L to false, 1L to true), shown(again, R.id.list_data_notification))
        // Switching the logged-in driver on the same server shows notification 1 unread again for
        // the other driver.
        server.logIn(DashboardServer.TEMPORARY_DRIVER)
        val other = server.start(NotificationActivity::class.java)
        assertEquals(1L to false, shown(other, R.id.list_data_notification).last())
    }

    @Test
    fun promotionsShowOldestFirst() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val screen = server.start(NotificationActivity::class.java) { putExtra(Constant.SCREENTYPE, 1) }
        // the server sends newest first
        assertEquals(listOf(3L, 5L), shown(screen, R.id.recyclerView).map { it.first })
    }
}
