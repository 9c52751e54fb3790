/*
 * Builds LoadListingActivity for each external role with the local backend and empty fragments for
 * all app screens except the availability dialog. Each test then reads the nav controller's
 * current destination or back-stack entry and its arguments. start signs in with the role,
 * optionally passes an intent, and idles. extras builds an intent carrying one extra. Some tests
 * change stored preferences or the backend reply before start, because the activity reads them
 * while being created. Others send local broadcasts and check that the activity finishes or
 * restarts. The permission and tracking tests grant permissions through the application shadow and
 * read the last requested permissions or the started services.
 */
package com.ralsazo.driverapp.activities

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.loadlisting.DialogFragmentForAvailableForTrips
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Where LoadListingActivity takes each external role: its start (the load tab's flow), the
 * bottom tabs, the availability dialog, the ComeFrom and screen_id extras and the role-change
 * broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class LoadListingRoutingTest {
    @Before
    fun setUp() {
        // Backend is a single object for the whole run, so a reply body set by one test would
        // persist into later tests without this reset.
        ExternalUserScreens.Backend.reset()
        ExternalUserScreens.openOtherDestinationsEmpty(
            "com.ralsazo.driverapp.fragments.loadlisting.DialogFragmentForAvailableForTrips"
        )
    }

    /**
     * With a null intent Robolectric builds its default launch intent.
     */
    private fun start(role: String, intent: Intent? = null): LoadListingActivity {
        ExternalUserScreens.signIn(role)
        val activity = Robolectric.buildActivity(LoadListingActivity::class.java, intent).setup().get()
        ExternalUserScreens.idle()
        return activity
    }

    private fun nav(activity: LoadListingActivity): NavController =
        activity.findNavController(R.id.nav_host_fragment_activity_load)

    /**
     * Null when the availability dialog is not among the activity's top-level fragments.
     */
    private fun availability(activity: LoadListingActivity): DialogFragmentForAvailableForTrips? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragmentForAvailableForTrips>().firstOrNull()

    private fun extras(extra: String, value: Any): Intent =
        Intent(RuntimeEnvironment.getApplication(), LoadListingActivity::class.java).apply {
            // An Int stays an Int so the activity can read it with getIntExtra. Any other value is
            // stored as its toString() so it can be read as a String.
            when (value) {
                is Int -> putExtra(extra, value)
                else -> putExtra(extra, value.toString())
            }
        }

    @Test
    fun aDriverStartsOnTheListingWithTheAvailabilityQuestion() {
        val activity = start("EXTERNAL_DRIVER")
        assertEquals(R.id.nav_home, nav(activity).currentDestination?.id)
        // Only a driver gets the availability question at start, and the owner and transporter
        // loop below expects none.
        assertNotNull(availability(activity))
    }

    @Test
    fun anOwnerOrTransporterStartsOnTheSearchByLocation() {
        for (role in listOf("EXTERNAL_OWNER", "EXTERNAL_TRANSPORTER")) {
            val activity = start(role)
            // The role is the assertion message, naming which role routed wrongly.
            assertEquals(role, R.id.nav_video, nav(activity).currentDestination?.id)
            assertNull(role, availability(activity))
        }
    }

    @Test
    fun anOwnerWithAStoredRequestStartsOnTheListingOfThatRequest() {
        ExternalUserScreens.signIn("EXTERNAL_OWNER")
        // start calls signIn again. The test relies on that call leaving LOAD_LAST_REQUEST in
        // place, since signIn saves only its own keys.
        ExternalUserScreens.pref().save(Constant.LOAD_LAST_REQUEST, "last")
        val activity = start("EXTERNAL_OWNER")
        val entry = nav(activity).currentBackStackEntry!!
        assertEquals(R.id.nav_home, entry.destination.id)
        // The listing learns through fromScreenType that it should show the stored request.
        assertEquals(Constant.LISTING_BY_LAST_REQUEST, entry.arguments?.getString("fromScreenType"))
    }

    @Test
    fun theProfileTabOpensADriversProfileOrTheVehicles() {
        // A driver's profile tab opens nav_mine, and an owner's or transporter's opens
        // nav_manage_trucks.
        val expected = mapOf(
            "EXTERNAL_DRIVER" to R.id.nav_mine,
            "EXTERNAL_OWNER" to R.id.nav_manage_trucks,
            "EXTERNAL_TRANSPORTER" to R.id.nav_manage_trucks
        )
        for ((role, destination) in expected) {
            val activity = start(role)
            activity.bottomNavigationView.selectedItemId = R.id.navigation_profile
            ExternalUserScreens.idle()
            assertEquals(role, destination, nav(activity).currentDestination?.id)
        }
    }

    @Test
    fun theAvailabilityAnswersOpenTheListingOrTheCriteria() {
        // One fresh activity for each of the three answers: yes, my interested, and no.
        val yes = start("EXTERNAL_DRIVER")
        availability(yes)!!.requireView().findViewById<View>(R.id.dialog_for_available_for_btn_yes).performClick()
        ExternalUserScreens.idle()
        var entry = nav(yes).currentBackStackEntry!!
        assertEquals(R.id.loadListingsFragment, entry.destination.id)
        assertEquals(Constant.AVAILABLE_FOR_TRIPS_FRAGMENT, entry.arguments?.getString("fromScreenType"))
        // The dialog is gone after the answer.
        assertNull(availability(yes))

        val interested = start("EXTERNAL_DRIVER")
        availability(interested)!!.requireView().findViewById<View>(R.id.dialog_for_available_for_my_interested).performClick()
        ExternalUserScreens.idle()
        entry = nav(interested).currentBackStackEntry!!
        assertEquals(R.id.loadListingsFragment, entry.destination.id)
        assertEquals(Constant.GO_TO_MY_INTEREST, entry.arguments?.getString("fromScreenType"))
        // getInt returns 0 for a missing key, so 1 proves the SCREENTYPE argument was actually
        // set.
        assertEquals(1, entry.arguments?.getInt(Constant.SCREENTYPE))

        val no = start("EXTERNAL_DRIVER")
        availability(no)!!.requireView().findViewById<View>(R.id.dialog_for_available_for_btn_no).performClick()
        ExternalUserScreens.idle()
        // No opens nav_notification instead of the listing.
        assertEquals(R.id.nav_notification, nav(no).currentDestination?.id)
    }

    @Test
    fun aBlacklistedDriverCannotAnswerTheAvailability() {
        ExternalUserScreens.signIn("EXTERNAL_DRIVER")
        ExternalUserScreens.pref().save(Constant.IS_BALCK_LISTED, true)
        val activity = start("EXTERNAL_DRIVER")

        // A blacklisted driver's yes only shows the msg_for_blacklisted toast, and the destination
        // stays nav_home.
        availability(activity)!!.requireView().findViewById<View>(R.id.dialog_for_available_for_btn_yes).performClick()
        ExternalUserScreens.idle()

        assertEquals(activity.getString(R.string.msg_for_blacklisted), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.nav_home, nav(activity).currentDestination?.id)
    }

    @Test
    fun comeFromOpensTheRegistrationFormOfThatRole() {
        val forms = mapOf(
            "FleetOwnerRegistrationScreen" to R.id.fleet_owner_registration_frag,
            "TransporterRegistrationScreen" to R.id.transporterRegistrationFragment
        )
        for ((comeFrom, form) in forms) {
            val activity = start("EXTERNAL_DRIVER", extras("ComeFrom", comeFrom))
            // getBackStackEntry throws IllegalArgumentException when the form is not on the back
            // stack, so the lookup itself checks that the form was opened.
            val entry = nav(activity).getBackStackEntry(form)
            assertEquals(comeFrom, entry.arguments?.getString("ComeFrom"))
        }
    }

    @Test
    fun screenIdOpensTheProfileOrTheInterestedLoads() {
        val profile = start("EXTERNAL_DRIVER", extras("screen_id", Constant.SCREEN_PROFILE))
        assertEquals(R.id.my_account_screen_external, nav(profile).currentDestination?.id)

        val interested = start("EXTERNAL_DRIVER", extras("screen_id", Constant.SCREEN_INTERSTED))
        val entry = nav(interested).currentBackStackEntry!!
        assertEquals(R.id.nav_home, entry.destination.id)
        // The interested screen_id opens nav_home with SCREENTYPE 1.
        assertEquals(1, entry.arguments?.getInt(Constant.SCREENTYPE))
    }

    @Test
    fun aScreenIdOpensItsScreenOnceThoughTheListingResumesAgain() {
        ExternalUserScreens.signIn("EXTERNAL_DRIVER")
        val controller = Robolectric.buildActivity(LoadListingActivity::class.java, extras("screen_id", Constant.SCREEN_PROFILE)).setup()
        // Pausing and resuming runs onResume a second time. The entry below must not be the
        // profile screen too, so screen_id was not handled twice.
        controller.pause().resume()
        ExternalUserScreens.idle()
        val nav = nav(controller.get())
        assertEquals(R.id.my_account_screen_external, nav.currentDestination?.id)
        assertNotEquals(R.id.my_account_screen_external, nav.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun locationIsAskedForFirstAndBackgroundLocationOnceItIsAllowed() {
        val activity = start("EXTERNAL_DRIVER")
        val foreground = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The first request asks for fine and coarse location together.
        assertEquals(foreground.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(activity.application).grantPermissions(*foreground)
        // Both results are 0, PackageManager.PERMISSION_GRANTED, and they are delivered under the
        // activity's own request code.
        activity.onRequestPermissionsResult(activity.REQUEST_ID_ACCESS_BACKGROUND_LOCATION, foreground, intArrayOf(0, 0))
        // Once foreground location is allowed, background location is requested on its own.
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun theExplanationsNextStartsTrackingOnceLocationIsAllowed() {
        val activity = start("EXTERNAL_DRIVER")
        // The explanation is the shown dialog that has a btnNext view.
        val explanation = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.btnNext) != null }
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // With all three permissions granted and GPS on, Next should start tracking.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        explanation.findViewById<View>(R.id.btnNext).performClick()
        // The sequence ends when nextStartedService returns null, so any fails only when no
        // started service has the START action.
        assertTrue(generateSequence { shadowOf(activity.application).nextStartedService }.any { it.action == Actions.START.name })
    }

    @Test
    fun aNullFieldInTheProfileLeavesTheRestStored() {
        // companyName is null, and the test checks that expDate is still stored as DRIVER_DL_EXP
        // and that isRaiseRequestToShow shows the badge.
        ExternalUserScreens.Backend.body = """{"responseCode":"200","responseMessage":"Profile","serviceDTO":
            {"companyName":null,"expDate":"30/06/2029","driverRole":"EXTERNAL_DRIVER","isRaiseRequestToShow":true}}"""
        val activity = start("EXTERNAL_DRIVER")
        // The reply arrives on OkHttp's threads, so the test idles and polls for up to 10 s.
        assertTrue(ExternalUserScreens.waitFor { ExternalUserScreens.pref().getValueString(Constant.DRIVER_DL_EXP) == "30/06/2029" })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rel_badge_gen_req).visibility)
    }

    @Test
    fun aClosedListingNoLongerHearsTheProfileRefresh() {
        resetSingletons()
        ExternalUserScreens.signIn("EXTERNAL_DRIVER")
        val controller = Robolectric.buildActivity(LoadListingActivity::class.java).setup()
        val broadcasts = LocalBroadcastManager.getInstance(controller.get())
        // LocalBroadcastManager.sendBroadcast returns true only when a registered receiver
        // matches, so this shows the live listing is registered.
        assertTrue(broadcasts.sendBroadcast(Intent("ParchiNotification")))
        controller.pause().stop().destroy()
        // After destroy the same broadcast matches no receiver, so the receiver was unregistered.
        assertFalse(broadcasts.sendBroadcast(Intent("ParchiNotification")))
    }

    @Test
    fun aDriverMadeInternalRestartsAtTheSplashWithTheNews() {
        val activity = start("EXTERNAL_DRIVER")
        // sendBroadcastSync delivers to the receiver before it returns.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(Intent(Constant.ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL))
        ExternalUserScreens.idle()
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.role_change_success_msg), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRoleChangeToInternalRestartsAtTheSplash() {
        val activity = start("EXTERNAL_DRIVER")
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(Intent(Constant.ACTION_FROM_EXTERNAL_TO_INTERNAL))
        ExternalUserScreens.idle()

        assertTrue(activity.isFinishing)
        // Skips the other started intents until the splash activity; first throws if none started.
        val next = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == SpalshActivity::class.java.name }
        // The splash is started with FLAG_ACTIVITY_CLEAR_TASK, so the old task's activities are
        // cleared.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
