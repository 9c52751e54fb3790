/*
 * Drives the external registration form in the driver role against the BackendRule server. Each
 * test opens the form, fills its fields and licence photos, and taps save. The result is then read
 * from the latest toast, the next started activity, the stored preferences and the profile the
 * server stored. The helpers driverForm, save and takePhoto are shared by the tests. The last test
 * reaches the same form differently, as a profile update opened from the load listing's navigation
 * graph.
 */
package com.ralsazo.driverapp.fragments.registration

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.ExternalDriverRegistrationActivity
import com.ralsazo.driverapp.activities.ExternalUserScreens
import com.ralsazo.driverapp.activities.LoadListingActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A new external driver registers (name, licence expiry, licence photos by camera); the
 * form's checks; a registered driver updates the profile.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalDriverRegistrationTest {
    @get:Rule
    val server = BackendRule()

    /**
     * Opens registration for the mobile number 9876543216, which these tests use as a new user,
     * and picks the driver role on the returned activity before handing it back.
     */
    private fun driverForm(): ExternalDriverRegistrationActivity =
        server.openRegistration("9876543216").also { server.chooseRole(it, R.string.driver) }

    /**
     * Returns the latest toast of the whole test, so when a tap shows no toast the result is an
     * older toast or null; each check compares it with the one message that step should show.
     */
    private fun save(screen: Activity): String? {
        screen.findViewById<View>(R.id.btn_save).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /** The user takes a licence photo with the camera for one side. */
    private fun takePhoto(screen: Activity, button: Int) {
        screen.findViewById<View>(button).performClick()
        // Picks the first item of the dialog the upload button opens, then gives the intent the
        // form started to BackendRule.takePhoto.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        BackendRule.takePhoto(screen, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun newDriverRegistersAndGoesToTheLoadListing() {
        val screen = driverForm()
        screen.findViewById<EditText>(R.id.editText_name).setText("Kiran Jadhav")
        // The positive button accepts whatever date the picker opens with, so the test never fixes
        // a date of its own.
        screen.findViewById<View>(R.id.editText_register_exp_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the date callback posted to the main looper before the photos are taken.
        shadowOf(Looper.getMainLooper()).idle()
        takePhoto(screen, R.id.button_upload_front)
        takePhoto(screen, R.id.button_upload_back)
        save(screen)

        assertEquals(LoadListingActivity::class.java.name, server.nextActivity(screen).component!!.className)
        val prefs = PreferenceHelper.getInstance(screen)
        assertTrue(prefs.getValueBoolien(Constant.ISREGISTRATIONDONE, false))
        val profile = server.storedProfile(screen)
        assertEquals("Kiran Jadhav", profile["driverName"].asString)
        assertEquals(prefs.getValueString(Constant.USER_ID), profile["extUserID"].asString)
        // Because the picker chose the date, the saved expiry is compared with the value the app
        // kept in preferences rather than with a literal.
        assertEquals(prefs.getValueString(Constant.DRIVER_DL_EXP), profile["expDate"].asString)
        assertTrue(profile["licenceFrontURL"].asString.isNotEmpty() && profile["licenceBackURL"].asString.isNotEmpty())
    }

    @Test
    fun nameThenExpiryThenBothPhotosAreRequired() {
        val screen = driverForm()
        assertEquals(screen.getString(R.string.itrack_register_enter_name), save(screen))
        screen.findViewById<EditText>(R.id.editText_name).setText("Kiran Jadhav")
        assertEquals(screen.getString(R.string.enter_license_expery), save(screen))
        // The expiry text is set directly, skipping the picker, and only the front photo is taken,
        // so the missing back photo is all that can stop this save.
        screen.findViewById<TextView>(R.id.expiry_date).text = "31-Dec-2030"
        takePhoto(screen, R.id.button_upload_front)
        assertEquals(screen.getString(R.string.add_license_photos), save(screen))
    }

    @Test
    fun aRegisteredDriverUpdatesTheProfileFromTheLoadListing() {
        ExternalUserScreens.openOtherDestinationsEmpty(
            "com.ralsazo.driverapp.fragments.registration.externalDriver.ExternalDriverRegistrationFragment"
        )
        val otpScreen = server.openOtpScreen("9876543212")
        server.enterOtp(otpScreen)
        val screen: LoadListingActivity = server.launch(server.nextActivity(otpScreen))
        val nav = screen.findNavController(R.id.nav_host_fragment_activity_load)
        val start = nav.currentDestination!!.id
        // ComeFrom set to ExternalDriverProfileScreen opens the form as a profile update; the wait
        // below takes the invisible role container as the sign that this mode is shown.
        nav.navigate(R.id.registrationFragment, bundleOf("ComeFrom" to "ExternalDriverProfileScreen"))
        server.waitFor("the form") { screen.findViewById<View>(R.id.role_container_1)?.visibility == View.INVISIBLE }
        screen.findViewById<EditText>(R.id.editText_name).setText("Anil K Yadav")
        screen.findViewById<TextView>(R.id.expiry_date).text = "30-Jun-2031"
        // Only the front photo is taken here, yet the update is expected to succeed, unlike the
        // new-user save checked above that needs both sides.
        takePhoto(screen, R.id.button_upload_front)
        save(screen)

        // Success is awaited as the return to the destination recorded before navigating, and only
        // then is the toast read.
        server.waitFor("the profile screen") { nav.currentDestination?.id == start }
        assertEquals(screen.getString(R.string.request_successful), ShadowToast.getTextOfLatestToast())
        val profile = server.storedProfile(screen)
        assertEquals(listOf("Anil K Yadav", "30-Jun-2031"), listOf(profile["driverName"].asString, profile["expDate"].asString))
        assertTrue(profile["licenceFrontURL"].asString.isNotEmpty())
    }
}
