package com.ralsazo.driverapp.interfaces

/**
 * Receives what SmsReciver reads from the OTP SMS (SMS Retriever API or a plain SMS).
 */
interface OtpListener {
    /** The digits of the received message. */
    fun messageReceived(otp: String)

    /** The SMS Retriever gave up waiting (about five minutes). */
    fun onOTPTimeOut()
}
