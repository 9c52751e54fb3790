/*
 * Pulls an OTP from incoming SMS and passes it to a listener. The listener is stored in the
 * companion object, so every receiver instance shares it, and it must be set through setListener
 * before a code can be delivered. SMS Retriever broadcasts either deliver the message on success
 * or report a timeout. Any other broadcast is read as raw PDUs, with each part parsed on its own.
 * Exceptions in both paths are caught and dropped.
 */
package com.ralsazo.driverapp.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ralsazo.driverapp.interfaces.OtpListener
import com.ralsazo.driverapp.utils.Utils

class SmsReciver : BroadcastReceiver() {
    var xyz: String? = null
    var receivedOtp: String? = null
    /**
     * Only the raw PDU path checks this; the SMS Retriever path delivers whatever it finds.
     */
    var deliverOtp = true

    override fun onReceive(context: Context, intent: Intent) {
        // SMS Retriever API result
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val smsRetrieverStatus = extras!!.get(SmsRetriever.EXTRA_STATUS) as Status

            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> try {

                    val OTP_Message = extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as String
                    Utils.println("SmsReciver status OTP_Message- " + intent.extras)
                    // The OTP is the first number of the message, not every digit in it.
                    val otpNumber = Regex("[0-9]+").find(OTP_Message)?.value ?: ""

                    Utils.println("SmsReciver status OTP_Message OTP received")
                    if (mListener != null) {
                        val smsText = OTP_Message.replace("<#> ", "")
                        val strings = smsText.split("\n".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        val otp = strings[0]

                        // For a message such as "<#> Code 4821 expires", the listener gets "4821".
                        // A message with no digits gives an empty string.
                        mListener?.messageReceived(otpNumber)
                    }
                } catch (e: Exception) {
                }


                // Timeouts reach only the listener; no state in the receiver changes.
                CommonStatusCodes.TIMEOUT ->
                    try {
                        if (mListener != null) {
                            mListener?.onOTPTimeOut()
                        }
                    } catch (e: Exception) {
                    }

            }
        } else {
            // Plain SMS broadcast carrying raw PDUs
            try {
                val bundle = intent.extras
                println("SmsReciver- " + bundle)
                val msgs: Array<SmsMessage?>
                if (bundle != null) {
                    // The bundle holds one byte array per SMS part, and each part goes through the
                    // loop as its own message.
                    val pdus = bundle.get("pdus") as Array<Any>
                    msgs = arrayOfNulls(pdus.size)
                    for (i1 in msgs.indices) {
                        msgs[i1] = SmsMessage.createFromPdu(pdus[i1] as ByteArray)
                        val sender = msgs[i1]!!.getDisplayOriginatingAddress()
                        val body = msgs[i1]!!.getMessageBody()
                        println("SmsReciver sender- " + sender)
                        // This is overwritten for each part, so a multipart message can call the
                        // listener once per part, with an empty string for parts that have no
                        // digits.
                        receivedOtp = Regex("[0-9]+").find(body)?.value ?: ""
                        println("SmsReciver sender OTP received")
                        if (deliverOtp) {
                            mListener?.messageReceived(receivedOtp!!)
                        }
                    }
                }
            } catch (e: Exception) {
            }

        }

    }

    companion object {
        var mListener: OtpListener? = null

        /**
         * Replaces any earlier listener; only the latest one receives codes.
         */
        fun setListener(otpListener: OtpListener) {
            mListener = otpListener
        }
    }


}
