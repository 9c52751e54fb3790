package com.ralsazo.driverapp

import backend.Crypto
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.viewmodels.MyTripsViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's AES/GCM field cipher and the server's are one scheme, in both directions. */
@RunWith(RobolectricTestRunner::class)
class CipherRoundTripTest {
    @get:Rule
    val server = BackendRule()

    @Test
    fun appAndServerReadEachOthersCipherText() {
        assertEquals("9876543210", Crypto.decrypt(EncryptHelper.encrypt("9876543210")))
        // Non-ASCII text shows both sides encode characters to bytes the same way before
        // encrypting.
        assertEquals("साई बिल्डर्स", EncryptHelper.decrypt(Crypto.encrypt("साई बिल्डर्स")))
    }

    @Test
    fun orderListFieldsComeEncryptedAndDecrypt() {
        // The order request needs a logged-in driver, so the test first goes through the login and
        // OTP screens.
        server.logInOnScreens("9876543210")

        val orders = MyTripsViewModel(RuntimeEnvironment.getApplication()).getRealTimeAndScheduledDataForOrders(Constant.ORDERS_ONGOING)
        // The reply comes on another thread; waitFor idles the main looper until the LiveData
        // holds it, failing after ten seconds.
        server.waitFor("the ongoing orders") { orders.value != null }
        val first = orders.value!!.getAsJsonObject("serviceDTO").getAsJsonArray("orderAllocationlistDto")[0].asJsonObject
        assertEquals("Sai Builders", EncryptHelper.gcmDecrypt(first["customerName"].asString))
        assertEquals("9876543214", EncryptHelper.gcmDecrypt(first["trasporterMobileNo"].asString))
    }
}
