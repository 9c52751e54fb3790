/*
 * Whether the OTP is typed in the pin view or filled in from an SMS that SmsReciver passes through
 * the OtpListener callbacks, it is checked by a Repository request that answers through LiveData.
 * A "200" answer saves the login flag and opens the next screen in a new task. Resend asks for a
 * fresh OTP for the saved mobile number and starts the SMS Retriever again, so the new SMS is
 * caught as well. The SMS listener is set in onCreate and cleared in onDestroy. Each request shows
 * the progress bar until its answer arrives.
 */
package com.ralsazo.driverapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.chaos.view.PinView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.OtpListener
import com.ralsazo.driverapp.recivers.SmsReciver
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

/**
 * Second login step: the driver types the OTP sent by SMS (or SmsReciver fills it in), the server
 * checks it, and the app opens the screen the splash would open for a logged-in user. LoginActivity
 * stays below, so Back returns to the mobile number.
 */
class OtpValidationActivity : BaseActivity(), OtpListener {

    companion object {
        /**
         * Four digits enable Verify, pass the length check in validateOtp and are the part kept
         * from an SMS. For example, "123456" from an SMS fills the pin view with "1234".
         */
        const val OTP_LENGTH = 4
    }

    lateinit var pinView: PinView
    lateinit var button_verify: Button
    lateinit var text_resend: TextView
    lateinit var progressBar: ProgressBar

    /**
     * Built on first use, after onCreate, with this activity as its context.
     */
    private val repository by lazy { Repository(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_validation)
        Utils.AnalyticsLog(this, "activity_otp_validation")

        pinView = findViewById(R.id.pinView)
        button_verify = findViewById(R.id.button_verify)
        text_resend = findViewById(R.id.text_resend)
        progressBar = findViewById(R.id.progressBar)

        val mobileNo = PreferenceHelper.getInstance(this).getValueString(Constant.DRIVER_MOBILE_NO)
        // Only the last four digits of the saved number are shown, after the fixed prefix. For
        // example, "12345678" shows "+91 xxxxxx5678", and a number of four digits or fewer is
        // shown whole.
        findViewById<TextView>(R.id.text_otp_sent).text = getString(R.string.otp_sent_to, "+91 xxxxxx" + mobileNo.takeLast(4))

        // Verify is enabled once every digit is typed.
        button_verify.isEnabled = false
        Utils.afterTextChanged(pinView) {
            // Runs on each change of the pin text, so deleting a digit disables Verify again.
            button_verify.isEnabled = it.length == OTP_LENGTH
            if (it.length == OTP_LENGTH) Utils.hideKeyboard(this)
        }
        button_verify.setOnClickListener { validateOtp(pinView.text.toString()) }
        text_resend.setOnClickListener { resendOtp() }

        // The listener is set before the retriever starts, so an SMS that arrives at once still
        // reaches messageReceived.
        SmsReciver.setListener(this)
        startSmsRetriever()
    }

    override fun onDestroy() {
        // Cleared so that a late SMS does not reach this destroyed activity.
        SmsReciver.mListener = null
        super.onDestroy()
    }

    /** The SMS Retriever delivers the next OTP SMS of this app to SmsReciver for five minutes. */
    private fun startSmsRetriever() {
        try {
            // A failure is only logged, and the OTP can still be typed by hand.
            SmsRetriever.getClient(this).startSmsRetriever()
        } catch (e: Exception) {
            Utils.println(this, "startSmsRetriever: $e")
        }
    }

    /** SmsReciver hands over every digit of the SMS; the OTP is the first OTP_LENGTH of them. */
    override fun messageReceived(otp: String) {
        // Setting the text runs the afterTextChanged block, which enables Verify. The OTP is not
        // sent until Verify is tapped.
        pinView.setText(otp.take(OTP_LENGTH))
    }

    override fun onOTPTimeOut() {
        Utils.ShowToastStr(this, getString(R.string.otp_timeout))
    }

    private fun validateOtp(otp: String) {
        if (otp.length != OTP_LENGTH) {
            Utils.ShowToastStr(this, getString(R.string.enter_otp))
            return
        }
        if (!Utils.isInternetAvailable(this)) {
            Utils.ShowToastStr(this, getString(R.string.no_internet))
            return
        }
        showProgress(true)
        repository.requestValidateOtp(DataProvider.getValidateOtpRequestObj(this, otp)).observe(this) { response ->
            showProgress(false)
            Utils.println(this, "requestValidateOtp response: $response")
            // Checked in this order: "Exception" marks a failed call, a reply without
            // responseMessage is unusable, "200" is a valid OTP, and any other code is a wrong
            // OTP.
            when {
                response.has("Exception") -> onRequestFailed(response)
                !response.has("responseMessage") -> Utils.ShowToastStr(this, getString(R.string.error_msg))
                response["responseCode"].asString == "200" -> onOtpValidated()
                else -> {
                    // Emptying the pin also disables Verify until four digits are typed again.
                    pinView.setText("")
                    Utils.ShowToastStr(this, getString(R.string.invalid_otp))
                }
            }
        }
    }

    private fun resendOtp() {
        if (!Utils.isInternetAvailable(this)) {
            Utils.ShowToastStr(this, getString(R.string.no_internet))
            return
        }
        showProgress(true)
        val mobileNo = PreferenceHelper.getInstance(this).getValueString(Constant.DRIVER_MOBILE_NO)
        // The number is sent through EncryptHelper.encrypt. On success the retriever is started
        // again, because the earlier start may already have used its one SMS or run out of time.
        repository.requestGetOtp(EncryptHelper.encrypt(mobileNo)).observe(this) { response ->
            showProgress(false)
            when {
                response.has("Exception") -> onRequestFailed(response)
                response.has("responseCode") && response["responseCode"].asString == "200" -> {
                    pinView.setText("")
                    startSmsRetriever()
                    Utils.ShowToastStr(this, getString(R.string.otp_resent))
                }
                else -> Utils.ShowToastStr(this, getString(R.string.error_msg))
            }
        }
    }

    /** HTTP 403: the session the login opened is no longer valid. */
    private fun onRequestFailed(response: JsonObject) {
        // "code" carries the HTTP status of the failed call, and every other failure shows a
        // general message.
        if (response.has("code") && response["code"].asInt == 403) {
            signOutOnTokenExpired()
        } else {
            Utils.ShowToastStr(this, getString(R.string.something_went_wrong))
        }
    }

    /**
     * The driver is logged in: the FCM token goes to the server (the answer is only logged) and
     * the next screen is chosen as in SpalshActivity for a logged-in user.
     */
    private fun onOtpValidated() {
        val pref = PreferenceHelper.getInstance(this)
        // Saved before the next screen is chosen, so a later start from the splash also finds the
        // user logged in.
        pref.save(Constant.IS_LOGED_IN, true)
        saveFcmToken()
        Utils.initWorkManager(this)

        val userType = pref.getValueString(Constant.DRIVERTYPE)
        val driverRole = pref.getValueString(Constant.DRIVERROLE)
        val isRegistrationDone = pref.getValueBoolien(Constant.ISREGISTRATIONDONE, false)
        // Unaccepted terms come before every role check. An external owner or transporter for whom
        // Utils.isInternalFo_Tr is true goes to the dashboard. Other external drivers go to
        // registration until it is done, then to load listing, and every other user type goes to
        // the dashboard. For example, EXTERNAL_DRIVER with role EXTERNAL_OWNER, terms accepted,
        // isInternalFo_Tr false and registration not done opens
        // ExternalDriverRegistrationActivity.
        val next = when {
            !pref.getValueBoolien(Constant.PRIVACY_TERMS_ACCEPTED, false) -> PrivacyAndTermsAcceptActivity::class.java
            userType == "EXTERNAL_DRIVER" && (driverRole == "EXTERNAL_OWNER" || driverRole == "EXTERNAL_TRANSPORTER")
                    && Utils.isInternalFo_Tr(this) -> DashbordActivity::class.java
            userType == "EXTERNAL_DRIVER" && !isRegistrationDone -> ExternalDriverRegistrationActivity::class.java
            userType == "EXTERNAL_DRIVER" -> LoadListingActivity::class.java
            else -> DashbordActivity::class.java
        }
        // CLEAR_TASK with NEW_TASK removes LoginActivity and this screen, so Back from the next
        // screen does not return to the login.
        startActivity(Intent(this, next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    private fun saveFcmToken() {
        val req = Utils.getReqJsonObje(this)
        // The token goes into the serviceDTO object of the common request body.
        req.getAsJsonObject("serviceDTO").addProperty("fcmToken", PreferenceHelper.getInstance(this).getValueString(Constant.FCM_TOKEN))
        // observeForever rather than observe(this), because this activity finishes right away and
        // an observer bound to its lifecycle would stop with it.
        repository.requestSaveFCMToken(req).observeForever { Utils.println("requestSaveFCMToken response: $it") }
    }

    private fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        // Utils.disableClik gets the same flag as the progress bar.
        Utils.disableClik(show, this)
    }
}
