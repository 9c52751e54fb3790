package com.ralsazo.driverapp

import android.view.View
import com.google.android.youtube.player.YouTubePlayerView
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.RegisterActivity
import com.ralsazo.driverapp.activities.YoutubeVideoPlayerActivity
import com.ralsazo.driverapp.fragments.guide.UserGuideFragment
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After registration the user guide's cards play their videos; "let's start" opens the dashboard. */
@RunWith(RobolectricTestRunner::class)
class UserGuideTest {
    @get:Rule
    val server = DashboardServer()

    @Test
    fun guideCardPlaysItsVideoAndStartLeadsToTheDashboard() {
        server.logIn(DashboardServer.TEMPORARY_DRIVER)
        // the guide of a driver registering for the first time (a null flag always shows it)
        val screen = server.start(RegisterActivity::class.java) { putExtra("isTemp", "") }
        screen.findViewById<View>(R.id.label_skip).performClick()
        server.waitFor("the user guide") {
            screen.supportFragmentManager.findFragmentById(R.id.register_container) is UserGuideFragment
        }

        // the guide videos by language and type, as the app keeps them
        Constant.DRIVERAPP_YOUTUBE_LINK = """{"en": {"Login": "AAAAAAAAAA1", "Promo": "AAAAAAAAAA2"}}"""
        screen.findViewById<View>(R.id.card_registration).performClick()
        val video = server.nextActivity(screen)
        assertEquals(YoutubeVideoPlayerActivity::class.java.name, video.component!!.className)
        assertEquals("AAAAAAAAAA1", video.getStringExtra("videoId"))
        // The player screen opens on its player view. (Its API key is kept hidden in the build and is
        // not decoded here, so the stand-in player is not initialised and shows nothing.)
        val player = server.launch<YoutubeVideoPlayerActivity>(video)
        assertTrue(player.findViewById<View>(R.id.youtube_view) is YouTubePlayerView)
        assertFalse(player.isFinishing)

        screen.findViewById<View>(R.id.btn_lets_start).performClick()
        assertEquals(DashbordActivity::class.java.name, server.nextActivity(screen).component!!.className)
        assertTrue(screen.isFinishing)
    }
}
