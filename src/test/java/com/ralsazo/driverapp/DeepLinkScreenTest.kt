/*
 * Tests, without a server, how SpalshActivity turns a web link into the screen_id it sends
 * DashbordActivity. Setup resets PreferenceHelper and marks the user as past the first run, logged
 * in and with the terms accepted. nextOf starts the splash on an ACTION_VIEW intent, advances the
 * main looper and returns the activity it started. screenIdOf checks that this activity is the
 * dashboard and reads the extra. DashbordActivity.tabForScreen then turns each id into a tab and
 * an optional sub-screen index.
 */
package com.ralsazo.driverapp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.activities.PrivacyAndTermsAcceptActivity
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The rule of a web link: its last path segment names the screen the dashboard opens
 * (screen_id), and the dashboard turns that into a tab and the tab's screen. No server involved.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkScreenTest {

    @Before
    fun loggedIn() {
        PreferenceHelper.setInstance(null)
        val pref = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
        pref.save(Constant.ISFIRSTTIME, false)
        pref.save(Constant.IS_LOGED_IN, true)
        pref.save(Constant.PRIVACY_TERMS_ACCEPTED, true)
    }

    /** The splash's next screen for a link, once validateLogin's wait is over. */
    private fun nextOf(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val splash = Robolectric.buildActivity(SpalshActivity::class.java, intent).setup().get()
        // The splash starts its next screen only after a delay, so the paused main looper is
        // advanced 500 ms; without this, nextStartedActivity would still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return shadowOf(splash).nextStartedActivity
    }

    /** The screen_id the splash sends to the dashboard for a link. */
    private fun screenIdOf(link: String): Int {
        val next = nextOf(link)
        assertEquals(DashbordActivity::class.java.name, next.component!!.className)
        // -1 marks a missing extra.
        return next.getIntExtra("screen_id", -1)
    }

    @Test
    fun eachSegmentOpensItsTabAndScreen() {
        // Each segment maps to the bottom-bar item and the index of the screen inside that tab, or
        // null where only the tab opens. For example, epodpending gives the trips tab at index 2,
        // and an unknown segment gives home with no index.
        val tabs = mapOf(
            "home" to Pair(R.id.navigation_home, null),
            "trips" to Pair(R.id.navigation_my_trips, null),
            "ongoing" to Pair(R.id.navigation_my_trips, 0),
            "epoddone" to Pair(R.id.navigation_my_trips, 1),
            "epodpending" to Pair(R.id.navigation_my_trips, 2),
            "all" to Pair(R.id.navigation_my_trips, 3),
            "help" to Pair(R.id.navigation_help, null),
            "articles" to Pair(R.id.navigation_help, 0),
            "videos" to Pair(R.id.navigation_help, 1),
            "somethingelse" to Pair(R.id.navigation_home, null)
        )
        for ((segment, tab) in tabs) {
            val screenId = screenIdOf("https://driverapp.company.example/app/$segment")
            // The segment is the assertion message, so a failure names the link that mapped
            // wrongly.
            assertEquals(segment, tab, DashbordActivity.tabForScreen(screenId))
        }
    }

    @Test
    fun notificationSegmentsNameTheNotificationScreens() {
        // These links use another host and no app path, yet still resolve by their last segment.
        assertEquals(Constant.SCREEN_NOTIFICATION_U, screenIdOf("https://company.example/updates"))
        assertEquals(Constant.SCREEN_NOTIFICATION_P, screenIdOf("https://company.example/promotional"))
    }

    @Test
    fun aLinkLeadsAUserWhoHasNotAcceptedTheTermsToThemFirst() {
        // Overrides the accepted flag from setup, so the splash must send the user to the terms
        // screen instead of the dashboard.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).save(Constant.PRIVACY_TERMS_ACCEPTED, false)
        val next = nextOf("https://driverapp.company.example/app/articles")
        assertEquals(PrivacyAndTermsAcceptActivity::class.java.name, next.component!!.className)
    }
}
