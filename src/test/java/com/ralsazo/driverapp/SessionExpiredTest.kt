package com.ralsazo.driverapp

import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** HTTP 403: a token the server revoked ends the session on the device. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiredTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun revokedTokenStopsTrackingAndClearsTheSession() {
        val otpScreen = server.logInOnScreens("9876543210")
        // The driver signs out on the server (the same session); the device still holds the token.
        val signOut = Repository(otpScreen).requestSignOut(Utils.getReqJsonObje(otpScreen))
        server.waitFor("the sign-out") { signOut.value != null }

        val location = Repository(otpScreen).requestLocationToSocketApi(Utils.getReqJsonObje(otpScreen))
        server.waitFor("the location reply") { location.value != null }
        assertEquals(403, location.value!!["code"].asInt)
        assertFalse(PreferenceHelper.getInstance(otpScreen).getValueBoolien(Constant.IS_LOGED_IN, false))
    }
}
