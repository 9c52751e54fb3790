/*
 * Covers the fleet-owner branch of external registration. Each test opens the registration flow,
 * chooses the fleet-owner role and fills the form through the type, tap and fillTheForm helpers,
 * then saves. It checks the toast, the navigation destination and the profile the server stored.
 * setUp passes realScreens to ExternalUserScreens.openOtherDestinationsEmpty before every test,
 * and one test calls it again with one more fragment name. Results that follow the server's reply
 * are awaited with server.waitFor rather than read straight after save.
 */
package com.ralsazo.driverapp.fragments.registration

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.ExternalUserScreens
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.activities.PrivacyAndTermsAcceptActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * A new external user accepts the terms and registers as a fleet owner; the sector and
 * pincode rules; a registered driver changes the role to fleet owner.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterFleetOwnerTest {
    @get:Rule
    val server = BackendRule()

    /**
     * Fully qualified fragment names handed to openOtherDestinationsEmpty as plain strings, so a
     * renamed or moved class must be renamed here too.
     */
    private val realScreens = arrayOf(
        "com.ralsazo.driverapp.fragments.registration.ExternalRegistretionFragment",
        "com.ralsazo.driverapp.fragments.registration.dialogue.RoleSelectBottomSheet",
        "com.ralsazo.driverapp.fragments.registration.fleetOwner.RegisterFleetOwnerFragment"
    )

    @Before
    fun setUp() = ExternalUserScreens.openOtherDestinationsEmpty(*realScreens)

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.tap(text: String) {
        // Sector chips sit in the first child row of Ll_sectors; the chip whose text matches is
        // tapped, and first throws if none matches, so an unknown sector fails the test at once.
        val row = findViewById<LinearLayout>(R.id.Ll_sectors).getChildAt(0) as LinearLayout
        (0 until row.childCount).map { row.getChildAt(it) as TextView }.first { it.text == text }.performClick()
    }

    /** Sunil More of Pune, in the non-cement sector Steel. */
    private fun Activity.fillTheForm() {
        type(R.id.et_name, "Sunil More")
        type(R.id.et_city, "Pune")
        type(R.id.et_pincode, "411001")
        // Non-cement plus the Steel chip is what the profile is later expected to hold as sector
        // Non Cement and sectorType Steel.
        findViewById<View>(R.id.rdbtn_sector_non_cement).performClick()
        tap("Steel")
    }

    private fun Activity.save(): String? {
        findViewById<View>(R.id.btn_save).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun newUserAcceptsTheTermsAndRegistersAsAFleetOwner() {
        val otpScreen = server.openOtpScreen("9876543261")
        server.enterOtp(otpScreen)
        val terms: PrivacyAndTermsAcceptActivity = server.launch(server.nextActivity(otpScreen))
        terms.findViewById<CheckBox>(R.id.checkbox_terms_conditions).isChecked = true
        terms.findViewById<Button>(R.id.button_continue).performClick()
        val screen: ExternalDriverRegistrationActivity = server.launch(server.nextActivity(terms))
        server.chooseRole(screen, R.string.fleet_owner)

        screen.fillTheForm()
        // With Others also chosen, the typed name Tiles is expected to be joined after Steel,
        // giving the sectorType Steel, Tiles.
        screen.tap("Others")
        screen.type(R.id.et_other_sector, "Tiles")
        screen.save()

        val nav = screen.findNavController(R.id.registration_nav_host_fragment)
        server.waitFor("the vehicles screen") { nav.currentDestination?.id == R.id.addVehiclesFragment }
        assertEquals("FleetOwnerRegistrationScreen", nav.currentBackStackEntry?.arguments?.getString("ComeFrom"))
        val profile = server.storedProfile(screen)
        assertEquals(listOf("EXTERNAL_OWNER", "Non Cement", "Steel, Tiles"),
            listOf("driverRole", "sector", "sectorType").map { profile[it].asString })
        assertEquals("EXTERNAL_OWNER", PreferenceHelper.getInstance(screen).getValueString(Constant.DRIVERROLE))
    }

    @Test
    fun leavingTheVehiclesScreenWithinASecondOfRegistering() {
        // Adds the vehicle tab fragment to the named screens for this test alone.
        ExternalUserScreens.openOtherDestinationsEmpty(*realScreens,
            "com.ralsazo.driverapp.fragments.registration.vehichle.VehichleTabFragment")
        val screen = server.openRegistration("9876543216")
        server.chooseRole(screen, R.string.fleet_owner)
        screen.fillTheForm()
        screen.save()
        val nav = screen.findNavController(R.id.registration_nav_host_fragment)
        server.waitFor("the vehicles screen") { nav.currentDestination?.id == R.id.addVehiclesFragment }

        screen.onBackPressed()
        // idleFor moves the main looper's clock two seconds on and runs what falls due, so work
        // delayed by up to that long after the back press has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotEquals(R.id.addVehicleFragment, nav.currentDestination?.id)
    }

    @Test
    fun sectorAndPincodeRules() {
        val screen = server.openRegistration("9876543216")
        server.chooseRole(screen, R.string.fleet_owner)
        screen.type(R.id.et_name, "Sunil More")
        screen.type(R.id.et_city, "Pune")
        // The messages come in the form's order: sector, then sector types for non-cement, then
        // company name for cement, then pincode; each field is filled only after its message is
        // seen.
        assertEquals(screen.getString(R.string.please_select_sector), screen.save())
        screen.findViewById<View>(R.id.rdbtn_sector_non_cement).performClick()
        assertEquals(screen.getString(R.string.please_select_sector_types), screen.save())
        screen.findViewById<View>(R.id.rdbtn_sector_cement).performClick()
        assertEquals(screen.getString(R.string.please_enter_cement_compnay_name), screen.save())
        screen.type(R.id.et_company_name_second, "Ralsazo Cement")
        // Rejected pincodes: empty, five digits 41100, a leading zero 011001, seven digits
        // 4110011, and a space after two digits 41 1001; the pincode is the assertion message, so
        // a failure names it. The form 411 001 set next passes the form.
        for (pincode in listOf("", "41100", "011001", "4110011", "41 1001")) {
            screen.type(R.id.et_pincode, pincode)
            assertEquals(pincode, screen.getString(R.string.please_enter_valid_pincode), screen.save())
        }
        // "Others" without its name passes the form, but the server refuses the empty sector.
        screen.type(R.id.et_pincode, "411 001")
        screen.findViewById<View>(R.id.rdbtn_sector_non_cement).performClick()
        screen.tap("Others")
        screen.save()
        // The refusal follows the server's reply, so it is awaited instead of taken from save's
        // return value.
        server.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.unable_to_register) }
    }

    @Test
    fun aRegisteredDriverChangesTheRoleToFleetOwner() {
        val otpScreen = server.openOtpScreen("9876543212")
        server.enterOtp(otpScreen)
        val screen: LoadListingActivity = server.launch(server.nextActivity(otpScreen))
        val nav = screen.findNavController(R.id.nav_host_fragment_activity_load)
        // With ComeFrom set to ExternalDriverProfileScreen for the registered driver 9876543212,
        // the name field is expected to be filled already with Anil Yadav.
        nav.navigate(R.id.externalDriverRegistrationFragment, bundleOf("ComeFrom" to "ExternalDriverProfileScreen"))
        server.waitFor("the form") { screen.findViewById<EditText>(R.id.et_name) != null }
        assertEquals("Anil Yadav", screen.findViewById<EditText>(R.id.et_name).text.toString())
        screen.type(R.id.et_city, "Nagpur")
        screen.type(R.id.et_pincode, "440001")
        screen.findViewById<View>(R.id.rdbtn_sector_cement).performClick()
        screen.type(R.id.et_company_name_second, "Ralsazo Cement")
        // No role is chosen here; city, pincode and a cement sector with its company name are
        // filled, and the expected toast is the role-change message.
        screen.save()

        server.waitFor("the vehicles screen") { nav.currentDestination?.id == R.id.addVehiclesFragment }
        assertEquals(screen.getString(R.string.role_change_success_msg), ShadowToast.getTextOfLatestToast())
        assertEquals("EXTERNAL_OWNER", server.storedProfile(screen)["driverRole"].asString)
    }
}
