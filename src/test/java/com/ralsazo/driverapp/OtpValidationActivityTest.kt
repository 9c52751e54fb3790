/*
 * Checks the OTP screen against the test backend. The rule opens the screen after a login request,
 * then enters either the OTP the backend issued or a different one. The test checks where the app
 * goes and whether the logged-in flag is saved.
 */
package com.ralsazo.driverapp

import com.ralsazo.driverapp.activities.DashbordActivity
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The driver enters the OTP of the login; a wrong one is refused. */
@RunWith(RobolectricTestRunner::class)
class OtpValidationActivityTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun rightOtpLogsInAndOpensTheDashboard() {
        val otpScreen = server.openOtpScreen("9876543210")
        server.enterOtp(otpScreen)

        val next = server.nextActivity(otpScreen)
        assertEquals(DashbordActivity::class.java.name, next.component!!.className)
        assertTrue(PreferenceHelper.getInstance(otpScreen).getValueBoolien(Constant.IS_LOGED_IN, false))
    }

    @Test
    fun wrongOtpIsRefused() {
        val otpScreen = server.openOtpScreen("9876543210")
        // Builds an OTP that always differs from the issued one: 1111 if the issued OTP is 0000,
        // else 0000.
        val wrong = if (backend.Backend.lastOtp("9876543210") == "0000") "1111" else "0000"
        server.enterOtp(otpScreen, wrong)

        server.waitFor("the invalid-OTP toast") { ShadowToast.getTextOfLatestToast() == otpScreen.getString(R.string.invalid_otp) }
        // A refused OTP must start no activity and leave IS_LOGED_IN false.
        assertNull(shadowOf(otpScreen).nextStartedActivity)
        assertFalse(PreferenceHelper.getInstance(otpScreen).getValueBoolien(Constant.IS_LOGED_IN, false))
    }
}
