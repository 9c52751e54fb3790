/*
 * Registers a new external user as a transporter from start to end. An empty save must first stop
 * at the company name. The year is then picked through the bottom spinner destination and the
 * remaining fields are typed. After saving, the test waits for the vehicle listing and checks the
 * profile the server stored. The year sheet's arguments are read from the back stack, and it is
 * answered through the activity's view model.
 */
package com.ralsazo.driverapp.fragments.registration

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.ExternalUserScreens
import com.ralsazo.driverapp.fragments.registration.dialogue.BottomSpinnerDialogueViewModel
import com.ralsazo.driverapp.models.MockData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A new external user registers as a transporter, with the year picked in the year sheet. */
@RunWith(RobolectricTestRunner::class)
class RegisterTransporterTest {
    @get:Rule
    val server = BackendRule()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun newUserRegistersAsATransporter() {
        ExternalUserScreens.openOtherDestinationsEmpty(
            "com.ralsazo.driverapp.fragments.registration.ExternalRegistretionFragment",
            "com.ralsazo.driverapp.fragments.registration.dialogue.RoleSelectBottomSheet",
            "com.ralsazo.driverapp.fragments.registration.transporter.RegisterTransporterFragment"
        )
        val screen = server.openRegistration("9876543216")
        server.chooseRole(screen, R.string.transporter)
        screen.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(screen.getString(R.string.please_enter_company_name), ShadowToast.getTextOfLatestToast())

        val nav = screen.findNavController(R.id.registration_nav_host_fragment)
        screen.findViewById<View>(R.id.txt_year).performClick()
        // Tapping the year opens the spinner destination on the registration graph; its arguments
        // carry the spinner type and the options, whose first entry must be MockData.currentYears.
        val sheet = nav.currentBackStackEntry!!
        assertEquals(R.id.bottomSpinnerDialogueFragment, sheet.destination.id)
        assertEquals(BottomSpinnerDialogueViewModel.spinnerYear, sheet.arguments!!.getString("spinnerType"))
        assertEquals("${MockData.currentYears}", sheet.arguments!!.getStringArrayList("options")!![0])
        // The sheet answers through the activity's view model.
        ViewModelProvider(screen)[BottomSpinnerDialogueViewModel::class.java].setSelectedYear(2015)
        // Popping the sheet returns to the form; the year text is awaited rather than read at
        // once.
        nav.popBackStack()
        server.waitFor("the year") { screen.findViewById<TextView>(R.id.txt_year).text.toString() == "2015" }

        screen.type(R.id.et_company_name, "Jadhav Roadways")
        screen.type(R.id.et_owner_name, "Kiran Jadhav")
        screen.type(R.id.et_city, "Nagpur")
        // A pincode with a space after its third digit is accepted.
        screen.type(R.id.et_pincode, "440 001")
        screen.findViewById<View>(R.id.rdbtn_sector_cement).performClick()
        screen.type(R.id.et_company_name_second, "Ralsazo Cement")
        screen.findViewById<View>(R.id.btn_save).performClick()

        server.waitFor("the vehicles screen") { nav.currentDestination?.id == R.id.vehicleListingFragment }
        assertEquals("TransporterRegistrationScreen", nav.currentBackStackEntry?.arguments?.getString("ComeFrom"))
        val profile = server.storedProfile(screen)
        // The year chosen through the view model reaches the server as businessSince 2015.
        assertEquals(listOf("EXTERNAL_TRANSPORTER", "Jadhav Roadways", "2015", "Cement", "Ralsazo Cement"),
            listOf("driverRole", "companyName", "businessSince", "sector", "cementCompanyName").map { profile[it].asString })
    }
}
