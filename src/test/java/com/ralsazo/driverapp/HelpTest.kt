/*
 * Tests the help tab's three tiles, and links into the tab, against the rule's server. helpTab
 * logs the permanent driver in, opens the dashboard and taps help, then waits until the articles
 * tile exists. rows waits until a list has laid out a row before its texts are read. The articles
 * and videos come from the server's data, and a video row starts YoutubeVideoPlayerActivity with
 * its id. The guide tile navigates within the dashboard, and screen_id links open articles or
 * videos, with Back landing on help.
 */
package com.ralsazo.driverapp

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.YoutubeVideoPlayerActivity
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard's help tab, its articles, videos and user guide; the web links to them. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
    @get:Rule
    val server = DashboardServer()

    /** The permanent driver's dashboard on its help tab. */
    private fun helpTab(): DashbordActivity {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        val dashboard = server.start(DashbordActivity::class.java)
        dashboard.findViewById<View>(R.id.navigation_help).performClick()
        // artical_image exists only once the help screen has inflated, so the tiles can then be
        // clicked.
        server.waitFor("the help tab") { dashboard.findViewById<View>(R.id.artical_image) != null }
        return dashboard
    }

    private fun rows(dashboard: DashbordActivity, list: Int): RecyclerView {
        // childCount counts laid-out rows, not adapter items, so getChildAt(0) is read only once a
        // row exists.
        server.waitFor("the rows") { (dashboard.findViewById<RecyclerView>(list)?.childCount ?: 0) > 0 }
        return dashboard.findViewById(list)
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun articlesTileListsTheTips() {
        val dashboard = helpTab()
        dashboard.findViewById<View>(R.id.artical_image).performClick()
        val list = rows(dashboard, R.id.recyclerView_user_manual)
        // The server's data holds two tips, and the first row's title is compared as it stands.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Check your tyres", text(list.getChildAt(0), R.id.tipTitle))
    }

    @Test
    fun videosTilePlaysAVideo() {
        val dashboard = helpTab()
        dashboard.findViewById<View>(R.id.videos_image).performClick()
        val list = rows(dashboard, R.id.recyclerView_videos)
        assertEquals("How to log in", text(list.getChildAt(0), R.id.tipDescription))
        list.getChildAt(0).performClick()
        val video = server.nextActivity(dashboard)
        assertEquals(YoutubeVideoPlayerActivity::class.java.name, video.component!!.className)
        // The player receives the first video row's id in the videoId extra.
        assertEquals("AAAAAAAAAA1", video.getStringExtra("videoId"))
    }

    @Test
    fun guideTileOpensTheUserGuide() {
        val dashboard = helpTab()
        dashboard.findViewById<View>(R.id.video_help).performClick()
        server.waitFor("the user guide") { dashboard.findViewById<View>(R.id.card_registration) != null }
        // The guide tile's destination is navigation_fuel_tracking, the screen whose layout holds
        // card_registration.
        assertEquals(R.id.navigation_fuel_tracking, dashboard.navController.currentDestination!!.id)
    }

    @Test
    fun webLinksOpenArticlesOrVideosAndBackStaysOnHelp() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        // Each pair is a screen_id and the destination it must open; one login serves both, and a
        // new dashboard is started for each pair.
        for ((screenId, screen) in listOf(Constant.SCREEN_HELP_ARTICAL to R.id.navigation_artical,
                Constant.SCREEN_HELP_VIDEO to R.id.navigation_videos)) {
            val dashboard = server.start(DashbordActivity::class.java) { putExtra("screen_id", screenId) }
            server.waitFor("the linked screen") { dashboard.navController.currentDestination!!.id == screen }
            // Back from the linked screen must pop to help, not to home as when the help tab
            // itself is linked.
            dashboard.onBackPressed()
            server.waitFor("the help tab") { dashboard.findViewById<View>(R.id.artical_image) != null }
            // Idling the main looper lets any pending navigation finish before the destination is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.navigation_help, dashboard.navController.currentDestination!!.id)
        }
    }
}
