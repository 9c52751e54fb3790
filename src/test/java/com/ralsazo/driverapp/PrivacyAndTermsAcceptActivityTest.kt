/*
 * Takes a temporary driver through the first login into the terms screen. After the OTP, the rule
 * launches the started intent and the test waits for the drivers' terms text from the server. It
 * then ticks the checkbox and continues. Finally it checks that the registration screen starts
 * with isTemp temp_first and that the acceptance is saved.
 */
package com.ralsazo.driverapp

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.ralsazo.driverapp.activities.PrivacyAndTermsAcceptActivity
import com.ralsazo.driverapp.activities.RegisterActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A temporary driver's first login asks to accept the terms, then goes on to registration. */
@RunWith(RobolectricTestRunner::class)
class PrivacyAndTermsAcceptActivityTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun temporaryDriverAcceptsTheTerms() {
        val otpScreen = server.openOtpScreen("9876543211")
        server.enterOtp(otpScreen)
        val accept: PrivacyAndTermsAcceptActivity = server.launch(server.nextActivity(otpScreen))

        // One tab for a temporary driver: the drivers' part of the terms.
        server.waitFor("the drivers' terms") {
            // The full text is compared, so any change in the backend's terms text makes this wait
            // fail.
            accept.findViewById<TextView>(R.id.textView_data)?.text?.toString() ==
                    "Terms of Use for drivers: keep the app running during every trip, share your location while a trip is ongoing and check in and out at the customer."
        }
        // The checkbox is set directly rather than clicked; it only has to be checked before
        // continue is pressed.
        accept.findViewById<CheckBox>(R.id.checkbox_terms_conditions).isChecked = true
        accept.findViewById<Button>(R.id.button_continue).performClick()

        val next = server.nextActivity(accept)
        assertEquals(RegisterActivity::class.java.name, next.component!!.className)
        assertEquals("temp_first", next.getStringExtra("isTemp"))
        assertTrue(PreferenceHelper.getInstance(accept).getValueBoolien(Constant.PRIVACY_TERMS_ACCEPTED, false))
    }
}
