/*
 * Sends a registered number from the login screen through the rule's helper and checks what the
 * reply leaves behind: the next screen, the driver's number, type and bearer token in preferences,
 * an OTP recorded by the in-process backend, and a toast naming the masked number.
 */
package com.ralsazo.driverapp

import backend.Backend
import com.ralsazo.driverapp.activities.OtpValidationActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A registered driver sends the mobile number, the server issues a session and an OTP. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun registeredNumberOpensOtpEntry() {
        val login = server.sendMobile("9876543210")

        val next = server.nextActivity(login)
        assertEquals(OtpValidationActivity::class.java.name, next.component!!.className)
        val pref = PreferenceHelper.getInstance(login)
        assertEquals("9876543210", pref.getValueString(Constant.DRIVER_MOBILE_NO))
        assertEquals("PERMANENT", pref.getValueString(Constant.DRIVERTYPE))
        assert(pref.getValueString(Constant.AUTH_KRY).startsWith("Bearer "))
        assertNotNull(Backend.lastOtp("9876543210"))
        // The toast shows only the last four digits, so 9876543210 becomes +91 xxxxxx3210.
        assertEquals(login.getString(R.string.msg_status_code_200, "+91 xxxxxx3210"), ShadowToast.getTextOfLatestToast())
    }
}
