/*
 * Follows two ways into NotificationActivity from the dashboard. Tapping the bell opens the first
 * tab of the pager. A screen_id extra for promotions passes SCREENTYPE 1 and opens the second tab.
 * In both cases the intent the dashboard starts is captured, and the test launches it itself
 * before checking the tab and the list.
 */
package com.ralsazo.driverapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.LanguageActivity
import com.ralsazo.driverapp.activities.NotificationActivity
import com.ralsazo.driverapp.adapters.NotificationListAdapter
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Notifications from the dashboard's bell or a web link; reading one; the language menu. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @get:Rule
    val server = DashboardServer()

    @Test
    fun bellOpensUpdatesAndATapMarksOneRead() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java)
        dashboard.findViewById<View>(R.id.relBadgeAlert).performClick()
        val screen = server.launch<NotificationActivity>(server.nextActivity(dashboard))
        assertEquals(0, screen.findViewById<ViewPager>(R.id.view_pager).currentItem)

        val list = screen.findViewById<RecyclerView>(R.id.list_data_notification)
        // Waits for both the adapter count and laid-out children, since getChildAt(0) below needs
        // a row view, not just data.
        server.waitFor("the updates") { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        val adapter = list.adapter as NotificationListAdapter
        list.getChildAt(0).performClick()
        // The read flag flips in the adapter's list at once, before the server answers.
        assertTrue(adapter.notificationList[0].isRead)
        // the read status goes to the server; its reply hides the progress bar again
        server.waitFor("the read status") { screen.findViewById<View>(R.id.progress_linear).visibility == View.GONE }

        shadowOf(screen).clickMenuItem(R.id.action_language)
        val language = server.nextActivity(screen)
        assertEquals(LanguageActivity::class.java.name, language.component!!.className)
        // The language screen gets "Notification" here, where the profile tab passes "Dashboard".
        assertEquals("Notification", language.getStringExtra("screen"))
    }

    @Test
    fun promotionalLinkOpensThePromotionalTab() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java) { putExtra("screen_id", Constant.SCREEN_NOTIFICATION_P) }
        val intent = server.nextActivity(dashboard)
        // SCREENTYPE 1 selects the promotional tab; the default of -1 makes a missing extra fail
        // the check.
        assertEquals(1, intent.getIntExtra(Constant.SCREENTYPE, -1))
        val screen = server.launch<NotificationActivity>(intent)
        assertEquals(1, screen.findViewById<ViewPager>(R.id.view_pager).currentItem)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        server.waitFor("the promotions") { (list.adapter?.itemCount ?: 0) > 0 }
    }
}
