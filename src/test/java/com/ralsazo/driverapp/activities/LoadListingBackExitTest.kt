/*
 * Exercises LoadListingActivity's Back handling for external roles, using the local backend and
 * empty fragments for all app screens except the availability dialog. start signs in with the
 * given role before building the activity, so the role decides the start destination: nav_home for
 * a driver and nav_video for an owner. After each Back, exitDialog looks for
 * AppCloseDialogFragment among the activity's top-level fragments and returns null when none is
 * shown. The tests compare that with the nav destination. Back on these start screens asks before
 * closing, unless a last request is stored; Back on any other screen pops one screen instead.
 */
package com.ralsazo.driverapp.activities

import android.view.View
import androidx.navigation.findNavController
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.exit.AppCloseDialogFragment
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Back on LoadListingActivity's root screen asks before closing the app (AppCloseDialogFragment
 * "LOAD"); elsewhere it goes back one screen.
 */
@RunWith(RobolectricTestRunner::class)
class LoadListingBackExitTest {
    @Before
    fun setUp() {
        // Points the base URL property at the local server and restores the default reply before
        // the activity builds and sends its first requests.
        ExternalUserScreens.Backend.reset()
        ExternalUserScreens.openOtherDestinationsEmpty(
            "com.ralsazo.driverapp.fragments.loadlisting.DialogFragmentForAvailableForTrips"
        )
    }

    private fun start(role: String): LoadListingActivity {
        // signIn resets the preference helper and stores the role, and the activity reads it while
        // being created.
        ExternalUserScreens.signIn(role)
        val activity = Robolectric.buildActivity(LoadListingActivity::class.java).setup().get()
        ExternalUserScreens.idle()
        return activity
    }

    /**
     * Null when no exit dialog is shown, which tests use to prove Back navigated instead of
     * asking.
     */
    private fun exitDialog(activity: LoadListingActivity): AppCloseDialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<AppCloseDialogFragment>().firstOrNull()

    private fun destination(activity: LoadListingActivity) =
        activity.findNavController(R.id.nav_host_fragment_activity_load).currentDestination?.id

    @Test
    fun backOnTheDriversRootAsksAndYesClosesTheScreenWithoutSigningOut() {
        val activity = start("EXTERNAL_DRIVER")
        assertEquals(R.id.nav_home, destination(activity))

        activity.onBackPressed()
        ExternalUserScreens.idle()

        val dialog = exitDialog(activity)
        assertNotNull(dialog)
        // The dialog must have been given FLAG "LOAD" as its argument.
        assertEquals("LOAD", dialog!!.arguments?.getString("FLAG"))
        dialog.requireView().findViewById<View>(R.id.butYes).performClick()
        // Yes finishes the activity but leaves IS_LOGED_IN true: the app closes without a
        // sign-out.
        assertTrue(activity.isFinishing)
        assertTrue(ExternalUserScreens.pref().getValueBoolien(Constant.IS_LOGED_IN, false))
    }

    @Test
    fun noKeepsTheAppOpen() {
        val activity = start("EXTERNAL_DRIVER")
        activity.onBackPressed()
        ExternalUserScreens.idle()

        exitDialog(activity)!!.requireView().findViewById<View>(R.id.butNo).performClick()
        ExternalUserScreens.idle()

        assertFalse(activity.isFinishing)
        // After idle() the dismissed dialog is no longer among the fragments, and the destination
        // stays nav_home.
        assertNull(exitDialog(activity))
        assertEquals(R.id.nav_home, destination(activity))
    }

    @Test
    fun backOnTheOwnersLocationSearchAsksWhenNoLastRequestIsStored() {
        val activity = start("EXTERNAL_OWNER")
        // An owner without a stored last request starts on nav_video, so Back there is on the
        // start screen.
        assertEquals(R.id.nav_video, destination(activity))

        activity.onBackPressed()
        ExternalUserScreens.idle()

        assertNotNull(exitDialog(activity))
        // The exit dialog is shown and the destination does not move.
        assertEquals(R.id.nav_video, destination(activity))
    }

    @Test
    fun backOnTheLocationSearchGoesBackWhenALastRequestIsStored() {
        val activity = start("EXTERNAL_TRANSPORTER")
        // Saved after the activity started on nav_video, so the test expects Back to read this key
        // when it is pressed and pop to nav_home.
        ExternalUserScreens.pref().save(Constant.LOAD_LAST_REQUEST, "last")

        activity.onBackPressed()
        ExternalUserScreens.idle()

        assertNull(exitDialog(activity))
        assertEquals(R.id.nav_home, destination(activity))
    }

    @Test
    fun backOnAnotherScreenGoesBackOneScreen() {
        val activity = start("EXTERNAL_DRIVER")
        // Selecting the profile tab moves a driver to nav_mine, so Back is no longer on a start
        // screen.
        activity.bottomNavigationView.selectedItemId = R.id.navigation_profile
        ExternalUserScreens.idle()
        assertEquals(R.id.nav_mine, destination(activity))

        activity.onBackPressed()
        ExternalUserScreens.idle()

        assertNull(exitDialog(activity))
        assertEquals(R.id.nav_home, destination(activity))
    }

    @Test
    fun onAStackedListingTheShownBackArrowGoesBack() {
        val activity = start("EXTERNAL_DRIVER")
        activity.bottomNavigationView.selectedItemId = R.id.navigation_profile
        // Profile, then back to the load tab: the destination is nav_home with nav_mine below it,
        // which the arrow then returns to.
        activity.bottomNavigationView.selectedItemId = R.id.navigation_load
        ExternalUserScreens.idle()
        assertEquals(R.id.nav_home, destination(activity))
        // The listing screen (DriverLoadListingTabFragment) shows the back arrow.
        activity.setbackVisible()

        // The arrow pops to the previously selected tab, nav_mine, without asking to exit.
        activity.findViewById<View>(R.id.imgMoveBack).performClick()
        ExternalUserScreens.idle()

        assertNull(exitDialog(activity))
        assertEquals(R.id.nav_mine, destination(activity))
    }
}
