/*
 * Drives LoadListingActivity under Robolectric against the ExternalUserScreens backend. Each test
 * sets that backend's status and body, signs in a role, and builds the activity. The assertions
 * then poll preferences with waitFor, because the version check and the profile refresh reply only
 * after setup() has returned. setUp resets the backend before every test so one test's status and
 * body do not leak into the next.
 */
package com.ralsazo.driverapp.activities

import android.view.View
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * LoadListingActivity's start: the version check and the profile refresh. HTTP 403
 * ends the session; a profile reply is stored and sets the raise-request badge.
 */
@RunWith(RobolectricTestRunner::class)
class LoadListingSessionTest {
    @Before
    fun setUp() {
        ExternalUserScreens.Backend.reset()
        ExternalUserScreens.openOtherDestinationsEmpty()
    }

    @Test
    fun http403SignsOutAndRestartsAtTheSplash() {
        // With 403 set, every reply the backend serves carries it, so the activity is expected to
        // sign out rather than read the body.
        ExternalUserScreens.Backend.status = 403
        ExternalUserScreens.Backend.body = """{"responseCode":"403","responseMessage":"Session expired"}"""
        ExternalUserScreens.signIn("EXTERNAL_DRIVER")
        val activity = Robolectric.buildActivity(LoadListingActivity::class.java).setup().get()

        // waitFor polls until both hold: the login flag is cleared and the activity is finishing.
        // A check made once, straight after setup(), could run before the reply arrives.
        assertTrue(ExternalUserScreens.waitFor {
            !ExternalUserScreens.pref().getValueBoolien(Constant.IS_LOGED_IN, false) && activity.isFinishing
        })
        // After the 403 the stored auth key must be emptied, not left in place.
        assertEquals("", ExternalUserScreens.pref().getValueString(Constant.AUTH_KRY))
        // generateSequence drains the recorded started activities until nextStartedActivity
        // returns null, so the splash is found even if another intent was started before it.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }
            .any { it.component?.className == SpalshActivity::class.java.name })
    }

    @Test
    fun theProfileReplyIsStored() {
        // One reply serves both calls: the version check reads only "version".
        ExternalUserScreens.Backend.body = """{"responseCode":"200","responseMessage":"Success","serviceDTO":{
            "version":20,"driverName":"Ravi","driverMobileNum":"9876543210","extUserID":"EXT-7",
            "expDate":"31-Dec-2030","driverType":"EXTERNAL_DRIVER","driverRole":"EXTERNAL_DRIVER",
            "isBalckListed":true,"isRaiseRequestToShow":true,"city":"Pune"}}"""
        ExternalUserScreens.signIn("EXTERNAL_DRIVER")
        val activity = Robolectric.buildActivity(LoadListingActivity::class.java).setup().get()

        // USER_ID takes the reply's extUserID. Once it appears the profile has been stored, so the
        // other keys below are read without waiting.
        assertTrue(ExternalUserScreens.waitFor {
            ExternalUserScreens.pref().getValueString(Constant.USER_ID) == "EXT-7"
        })
        val pref = ExternalUserScreens.pref()
        assertTrue(pref.getValueBoolien(Constant.IS_BALCK_LISTED, false))
        assertTrue(pref.getValueBoolien(Constant.PREF_KEY_RAISE_REQUEST_TO_SHOW, false))
        assertEquals("31-Dec-2030", pref.getValueString(Constant.DRIVER_DL_EXP))
        assertEquals("Pune", pref.getValueString(Constant.CITY))
        assertTrue(pref.getValueBoolien(Constant.IS_LOGED_IN, false))
        // A 200 reply must keep the login flag set and leave the screen open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theRaiseRequestBadgeShowsForADriverWithTheFlag() {
        // The same stored flag is tried for two roles: the driver role must show the badge and the
        // owner role must hide it.
        for ((role, shown) in listOf("EXTERNAL_DRIVER" to true, "EXTERNAL_OWNER" to false)) {
            ExternalUserScreens.signIn(role)
            // The flag is saved directly before the activity is built, so the badge depends on the
            // stored value and the role rather than on a server reply.
            ExternalUserScreens.pref().save(Constant.PREF_KEY_RAISE_REQUEST_TO_SHOW, true)
            val activity = Robolectric.buildActivity(LoadListingActivity::class.java).setup().get()
            // Idling runs the queued main-looper work so the badge visibility has settled before
            // it is read.
            ExternalUserScreens.idle()
            val badge = activity.findViewById<View>(R.id.rel_badge_gen_req)
            // The role is passed as the assertion message, so a failure names the pass that broke.
            assertEquals(role, if (shown) View.VISIBLE else View.GONE, badge.visibility)
        }
    }
}
