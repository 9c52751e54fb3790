/*
 * Checks that the SMS Retriever receiver hands its listener only the first number of a successful
 * message. The text holds 1234, a 10 and a trailing code with digits, and the listener must
 * receive "1234" exactly once.
 */
package com.ralsazo.driverapp.recivers

import android.content.Intent
import android.os.Looper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ralsazo.driverapp.interfaces.OtpListener
import com.ralsazo.driverapp.services.app
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The OTP read from an SMS Retriever message is its first number, not every digit in it. */
@RunWith(RobolectricTestRunner::class)
class SmsReciverTest {
    @Test
    fun otpIsFirstNumberOfMessageTest() {
        val received = mutableListOf<String>()
        // The listener is set on SmsReciver itself before the broadcast, so the receiver reports
        // to it without any screen.
        SmsReciver.setListener(object : OtpListener {
            override fun messageReceived(otp: String) { received.add(otp) }
            override fun onOTPTimeOut() {}
        })
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is 1234 valid for 10 min\nAb12CdEf"))
        // The broadcast is delivered on the main looper; idling it runs the receiver before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        // A one-item list also proves the OTP was reported once and that no timeout path added
        // anything.
        assertEquals(listOf("1234"), received)
    }
}
