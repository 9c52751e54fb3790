/*
 * Drives ExternalDriverRegistrationActivity under Robolectric, with every app screen except the
 * registration fragment and the role sheet opened as an empty fragment, so the tests see only
 * which navigation destination the host reaches. setUp signs in a user with an empty stored role
 * and then marks registration as not done. Each test builds a fresh activity through start. The
 * helpers read the registration graph's current destination, and pick opens the role sheet and
 * taps one of its rows. Tests then check the toast, the role field, the Next routing, the Exit
 * sign-out and the language badge's intent.
 */
package com.ralsazo.driverapp.activities

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.findNavController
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
import org.robolectric.shadows.ShadowToast

/**
 * ExternalDriverRegistrationActivity: a new external user picks a role in the role sheet,
 * and Next opens that role's form; Exit signs out.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalRegistrationRoleChoiceTest {

    @Before
    fun setUp() {
        // Only these two classes are built for real: pick reads the sheet's role_list rows, and
        // the registration fragment holds the role field and the Next button the tests click.
        ExternalUserScreens.openOtherDestinationsEmpty(
            "com.ralsazo.driverapp.fragments.registration.ExternalRegistretionFragment",
            "com.ralsazo.driverapp.fragments.registration.dialogue.RoleSelectBottomSheet"
        )
        ExternalUserScreens.signIn("")
        // This must follow signIn, which saves ISREGISTRATIONDONE as true; in the other order the
        // user would start as already registered.
        ExternalUserScreens.pref().save(Constant.ISREGISTRATIONDONE, false)
    }

    private fun start(): ExternalDriverRegistrationActivity {
        // setup() takes the activity through create, start and resume before the test touches it.
        val activity = Robolectric.buildActivity(ExternalDriverRegistrationActivity::class.java).setup().get()
        // Runs the tasks posted on the main looper, such as the graph's first navigation, so the
        // start destination is set before a test reads it.
        ExternalUserScreens.idle()
        return activity
    }

    private fun destination(activity: ExternalDriverRegistrationActivity) =
        activity.findNavController(R.id.registration_nav_host_fragment).currentDestination?.id

    /** Opens the role sheet and taps [role] in it. */
    private fun pick(activity: ExternalDriverRegistrationActivity, role: String) {
        activity.findViewById<View>(R.id.role_container_1).performClick()
        ExternalUserScreens.idle()
        // Checks that the sheet opened before looking for it, so a failed open fails here and not
        // at the row lookup.
        assertEquals(R.id.roleSelectBottomSheet, destination(activity))
        // The sheet is a child of the nav host, the primary navigation fragment. The !! throws if
        // there is none, and first throws if no child has that simple name.
        val sheet = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it.javaClass.simpleName == "RoleSelectBottomSheet" }
        // Each row is cast to TextView, so a row of another type throws. first fails when no row's
        // text equals role.
        val roles = sheet.requireView().findViewById<LinearLayout>(R.id.role_list)
        (0 until roles.childCount).map { roles.getChildAt(it) as TextView }
            .first { it.text == role }.performClick()
        ExternalUserScreens.idle()
    }

    @Test
    fun itOpensOnTheRoleChoiceWithoutABackArrow() {
        val activity = start()
        // The role choice is the graph's start destination, and its back arrow is hidden there.
        assertEquals(R.id.externalRegistretionFragment, destination(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imgMoveBack).visibility)
    }

    @Test
    fun nextWithoutARoleAsksForOne() {
        val activity = start()
        activity.findViewById<View>(R.id.btn_next).performClick()
        ExternalUserScreens.idle()
        assertEquals(activity.getString(R.string.select_role), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.externalRegistretionFragment, destination(activity))
    }

    @Test
    fun thePickedRoleIsShownAndNextOpensItsForm() {
        // Maps each role label to the form Next should open; for example, fleet_owner leads to
        // driversHomeFragment.
        val forms = mapOf(
            R.string.driver to R.id.externalDriverRegistering1Fragment,
            R.string.fleet_owner to R.id.driversHomeFragment,
            R.string.transporter to R.id.registerVehicleOptionFragment
        )
        for ((role, form) in forms) {
            // A new activity each round, so each pick starts from the role-choice screen.
            val activity = start()
            val name = activity.getString(role)
            pick(activity, name)
            // After a row is tapped, the sheet closes and the graph is back on the registration
            // fragment.
            assertEquals(R.id.externalRegistretionFragment, destination(activity))
            assertEquals(name, activity.findViewById<TextView>(R.id.spinner_role).text.toString())

            activity.findViewById<View>(R.id.btn_next).performClick()
            ExternalUserScreens.idle()
            // The role name is the assertion message, so a failure names the role whose routing
            // broke.
            assertEquals(name, form, destination(activity))
        }
    }

    @Test
    fun exitSignsOutAndCloses() {
        val activity = start()
        activity.findViewById<View>(R.id.txt_exit).performClick()
        // No idle() before these checks: finishing and clearing the login state must already have
        // happened inside the click.
        assertTrue(activity.isFinishing)
        assertFalse(ExternalUserScreens.pref().getValueBoolien(Constant.IS_LOGED_IN, false))
        // The token that signIn stored must be gone after Exit.
        assertEquals("", ExternalUserScreens.pref().getValueString(Constant.AUTH_KRY))
    }

    @Test
    fun theLanguageBadgeComesBackToRegistration() {
        val activity = start()
        activity.findViewById<View>(R.id.relBadgeChangeLanguage).performClick()
        // nextStartedActivity returns the latest intent the shadow recorded as started by this
        // activity.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, next.component?.className)
        // Only the screen extra is checked here, not the return to registration itself.
        assertEquals("ExternalDriverRegistration", next.getStringExtra("screen"))
    }
}
