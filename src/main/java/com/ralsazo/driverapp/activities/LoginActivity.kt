/*
 * Runs the driver sign-in screen: it takes a ten-digit mobile number, checks permissions and
 * input, posts a login request, and on a successful reply saves the driver's session fields to
 * preferences before opening OTP validation. onCreate wires the views, stops any running
 * EndlessBackgroundService, records that the first launch is over, fetches the messaging token,
 * asks Play services for high-accuracy location settings, and may prompt for location permission.
 * The send button calls checkAndRequestOtherPermissions; when that has to ask the user,
 * loginValadation runs later from onRequestPermissionsResult instead. mobileNo is written on each
 * press and read by both paths and by the network callback.
 */
package com.ralsazo.driverapp.activities

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.gson.JsonObject
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import com.ralsazo.driverapp.services.EndlessBackgroundService
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.system.exitProcess

class LoginActivity : BaseActivity() {

    lateinit var editText_mobile: EditText
    lateinit var button_send_otp: Button
    lateinit var progressBar: ProgressBar
    lateinit var checkBox_discalmer: CheckBox

    lateinit var select_language: TextView
    /**
     * Request code shared by checkAndRequestOtherPermissions and the onRequestPermissionsResult
     * branch that resumes the login.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
    /**
     * Request code used by checkAndRequestPermissions for location; its branch in
     * onRequestPermissionsResult does nothing.
     */
    val REQUEST_ID_ACCESS_BACKGROUND_LOCATION = 11
    /**
     * Created in enableLoc and disconnected in onDestroy; it stays null until enableLoc runs.
     */
    var googleApiClient: GoogleApiClient? = null
    /**
     * Request code handed to startResolutionForResult when the location settings need a change.
     */
    private val REQUESTLOCATION = 199


    /**
     * Copied from the input field on each send-button press, so it holds the number at the last
     * press, not the live text.
     */
    var mobileNo: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        manageStatusBar()
        Utils.AnalyticsLog(this, "activity_login")

        select_language = findViewById(R.id.select_language)
        button_send_otp = findViewById(R.id.button_send_otp)
        editText_mobile = findViewById(R.id.editText_mobile)
        progressBar = findViewById(R.id.progressBar)
        checkBox_discalmer = findViewById(R.id.checkBox_discalmer)
        // Stops EndlessBackgroundService if it is running, so the login screen starts without that
        // service alive.
        checkService()
        // Shows the name Utils.languages maps to the saved language code.
        select_language.text = Utils.languages.get(LocaleManager.getLanguagePref(this) )

        val preferanceHelper = PreferenceHelper.getInstance(this)
        // Clears the first-launch flag as soon as this screen opens.
        preferanceHelper.save(Constant.ISFIRSTTIME, false)

        // The button is enabled only when the text is exactly ten characters; typing the tenth
        // digit enables it and hides the keyboard, and deleting one disables it again.
        Utils.afterTextChanged(editText_mobile) {
            if (it.isNotEmpty() && it.length == 10) {
                button_send_otp.isEnabled = true
                Utils.hideKeyboard(this@LoginActivity)
            } else
                button_send_otp.isEnabled = false
        }

        select_language.setOnClickListener {
            selectLanguage()
        }

        // The number is copied before the permission check, so both the direct loginValadation
        // call and the one deferred until after the permission dialog read the same value.
        button_send_otp.setOnClickListener {
            mobileNo = editText_mobile.text.toString()
                if (checkBox_discalmer.isChecked) {
                 // When any permission is missing, a system request is raised and false comes
                 // back; the login then resumes in onRequestPermissionsResult.
                 if (checkAndRequestOtherPermissions()) {
                        loginValadation()
                    }

                } else {
                    val msg = getString(R.string.login_discalmer_toast)
                    Utils.ShowToastStr(this, msg)
                }

        }
        // Checking the box enables the button whatever the number's length, and unchecking
        // disables it with a toast; this listener and the text watcher both write isEnabled, so
        // the one that ran last decides.
        checkBox_discalmer.setOnCheckedChangeListener { compoundButton, ischeck ->
            if (ischeck) {
                button_send_otp.isEnabled = true
            } else {
                button_send_otp.isEnabled = false
                val msg = getString(R.string.login_discalmer_toast)
                Utils.ShowToastStr(this, msg)
            }
        }
        // If the box was unchecked, this fires the listener above and enables the button before
        // any digit is typed.
        checkBox_discalmer.isChecked = true
        getFCMToken()
        enableLoc()
        setTextPrivicyPolicy()
        checkBackgroundLocationPermission()
    }

    fun selectLanguage() {
        val selectLanguageIntent = Intent(this, LanguageActivity::class.java)
        startActivity(selectLanguageIntent)
    }

    /**
     * Turns the label into two tappable links that both use the click_here text: the first
     * occurrence opens the terms page and the second opens the privacy page. For example, with
     * term_cond ten characters long found at index 5, the first span covers 5 to 15 and the next
     * search begins at 16. If an occurrence is missing, indexOf gives -1, setSpan throws, and the
     * catch leaves that link, and any after it, as plain text.
     */
    fun setTextPrivicyPolicy(
    ) {
        val term_cond = getString(R.string.click_here)
        val label = getString(R.string.privecy_termsr)
        val sstr = findViewById<TextView>(R.id.privacy_policy)
        val spanabe = SpannableString(label)
        try {
            val i1 = label.indexOf(term_cond)
            spanabe.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startPrivacyAndTermsActivity("TERMS")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.color_nevi_blue)
                    sstr.isPressed
                    sstr.invalidate()
                }
            }, i1, i1 + term_cond.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // the second link is searched for after the end of the first one
            val i2 = label.indexOf(term_cond, i1 + term_cond.length + 1)
            spanabe.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startPrivacyAndTermsActivity("PRIVACY")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.color_nevi_blue)
                    sstr.isPressed
                    sstr.invalidate()
                }
            }, i2, i2 + term_cond.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
        }

        // The text and movement method are set even if span creation failed, so the label always
        // shows; LinkMovementMethod is what makes ClickableSpan react to taps.
        sstr.text = spanabe
        sstr.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Clears the translucent status flag and lets the window draw the status bar background, so
     * Utils.setStatusTextColor can style it; any exception is ignored.
     */
    private fun manageStatusBar() {
        try {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            Utils.setStatusTextColor(this, window)

        } catch (e: Exception) {
        }
    }


    /**
     * Collects each listed permission not yet granted and requests them together under
     * REQUEST_ID_MULTIPLE_PERMISSIONS, returning true only when nothing had to be asked. Storage
     * read and write are left out on Android 11 (R) and above. For example, on API 30 with only
     * the camera missing, the list is [CAMERA], the request goes out and false is returned.
     */
    private fun checkAndRequestOtherPermissions(): Boolean {
        val camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
        val networkPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)

        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (networkPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE)
        }

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
        }
        if (write != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (read != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        Utils.println("listPermissionsNeeded $listPermissionsNeeded")
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }

        return true
    }

    /**
     * Handles the outcome of the two permission requests raised in this activity, matched by
     * request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {

            REQUEST_ID_ACCESS_BACKGROUND_LOCATION -> {
            }

            REQUEST_ID_MULTIPLE_PERMISSIONS -> {

                val perms = HashMap<String, Int>()

                // Camera and both storage entries start as granted and are overwritten only by
                // results that were part of this request, so storage, which is not requested on
                // API 30 and above, does not block login there: a request of [CAMERA] that is
                // granted leaves all three entries granted.
                perms[Manifest.permission.CAMERA] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.READ_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED


                // An empty result array, as when the request is interrupted, leads to no action at
                // all.
                if (grantResults.size > 0) {
                    for (i in permissions.indices) perms[permissions[i]] = grantResults[i]
                    if (perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED
                            && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Login continues only once camera and both storage entries are granted;
                        // the other permissions in the request do not affect this check.
                        loginValadation()

                    } else {
                        // If the system would still show a rationale for any of these permissions,
                        // the OK/cancel dialog is used; otherwise explain is used. Both appear
                        // only below Android R, so on R and above a denial simply ends here.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this@LoginActivity, Manifest.permission.CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this@LoginActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this@LoginActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this@LoginActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this@LoginActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this@LoginActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

                        ) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                val msg1 = getString(R.string.rational_permission_msg)

                                showDialogOK(msg1) { dialog, which ->
                                    when (which) {
                                        DialogInterface.BUTTON_POSITIVE -> {
                                            finish()
                                            // Finishes this screen, then opens the app's system
                                            // settings page by a fixed package name so permissions
                                            // can be changed there.
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "com.ralsazo.driverapp"))
                                            startActivity(intent)
                                        }
                                        // Cancel ends the whole process through closeApp.
                                        DialogInterface.BUTTON_NEGATIVE -> closeApp()
                                    }
                                }
                            }
                        } else {

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                val gotoSettings = getString(R.string.rational_permission_msg)
                                explain(gotoSettings)
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Requests fine and coarse location and, from Android 10 (Q), background location in one
     * request under REQUEST_ID_ACCESS_BACKGROUND_LOCATION. It returns true in every case and does
     * not wait for the user's answer.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val locationPermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationPermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val locationPermission3 =  ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (locationPermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (locationPermission1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && locationPermission3 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), REQUEST_ID_ACCESS_BACKGROUND_LOCATION)
        }
        return true
    }

    /**
     * Any stored number other than exactly newMobileNo wipes the stored driver details through
     * Utils.clearDriverDetailsStorage. It runs before procesLoginResponce saves the new number; in
     * the other order the comparison would always match and nothing would be cleared.
     */
    fun checkIsNewNuber(newMobileNo: String) {
        Utils.println("checkIsNewNuber new mobileNo - " + newMobileNo)
        val preferenceHelper = PreferenceHelper.getInstance(this)
        val old_mono = preferenceHelper.getValueString(Constant.DRIVER_MOBILE_NO)
        Utils.println("checkIsNewNuber old_mono- " + old_mono)

        if (newMobileNo !=  old_mono) {
            Utils.clearDriverDetailsStorage(this)
        }
    }

    /**
     * Stops the service through Utils with Actions.STOP when it is found running, then also calls
     * stopService directly with a plain intent; exceptions are ignored.
     */
    fun checkService() {
        try {
            if (Utils.isMyServiceRunning(this@LoginActivity, EndlessBackgroundService::class.java)) {
                Utils.stopService(this@LoginActivity, Actions.STOP)
            }

            val serviceIntent = Intent(this@LoginActivity, EndlessBackgroundService::class.java)
            stopService(serviceIntent)
        } catch (e: Exception) {

        }
    }

    /**
     * Finishes the activity, then ends the process with exit status 0.
     */
    fun closeApp() {
        try {
            finish()
            exitProcess(0)
        } catch (e: Exception) {
        }
    }

    /**
     * Checks in order: network, length exactly ten, first digit above 5, Utils.isValidPhoneNumber,
     * and only then calls loginApiCall; each failed check shows its own toast. For example,
     * "9876543210" passes the digit test since 9 > 5, "5123456789" fails since 5 is not above 5,
     * and "a123456789" makes parseInt throw, which is caught and reported with the same
     * invalid-number toast.
     */
    private fun loginValadation() {

        if (Utils.isInternetAvailable(this@LoginActivity)) {
            if (mobileNo.isNotEmpty() && mobileNo.length == 10) {
                try {
                    var first_digit = Integer.parseInt(mobileNo.take(1))
                    Utils.println("firstDigit- $first_digit")
                    if (first_digit > 5) {
                        if (Utils.isValidPhoneNumber(mobileNo)) {
                            loginApiCall(mobileNo)
                        } else {
                            val msg = getString(R.string.enter_valid_mobile_no)
                            Utils.ShowToastStr(this@LoginActivity, msg)
                        }
                    } else {
                        val msg = getString(R.string.enter_valid_mobile_no)
                        Utils.ShowToastStr(this@LoginActivity, msg)
                    }
                } catch (e: Exception) {
                    val msg = getString(R.string.enter_valid_mobile_no)
                    Utils.ShowToastStr(this@LoginActivity, msg)
                }

            } else {
                val mobile = getString(R.string.enter_mobile_no)
                Utils.ShowToastStr(this@LoginActivity, mobile)
            }
        } else {
            val msgIntternet = getString(R.string.no_internet)
            Utils.ShowToastStr(this@LoginActivity, msgIntternet)
        }
    }

    /**
     * Fetches the messaging token asynchronously and saves it under Constant.FCM_TOKEN; on failure
     * only a warning is logged and any stored token is left as it was.
     */
    fun getFCMToken() {

        Firebase.messaging.getToken().addOnCompleteListener(
                OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.w("TAG", "Fetching FCM registration token failed", task.exception)
                        return@OnCompleteListener
                    }

                    val token = task.result

                    val msg = getString(R.string.msg_token_fmt, token)
                    Log.d("TAG", msg)
                    if (token != null) {
                        val preferenceHelper = PreferenceHelper.getInstance(applicationContext)
                        preferenceHelper.save(Constant.FCM_TOKEN, token)
                    }
                }
        )
    }


    /**
     * Shows the spinner and blocks clicks until one of the two callbacks runs; each callback
     * restores both first. A non-null body with responseMessage is dispatched on its responseCode
     * string: "200" clears stale data, saves the session, and shows a toast with the number masked
     * to its last four digits, for example 9876543210 becomes "+91 xxxxxx3210"; "404" shows the
     * not-registered dialog; "401" with "account has been locked" in the message shows the lock
     * dialog; any other value shows the generic error.
     */
    fun loginApiCall(mobileNo: String) {
        progressBar.visibility = View.VISIBLE
        Utils.disableClik(true, this@LoginActivity)
        val requestParameter = DataProvider.getLoginRequest(this@LoginActivity, mobileNo)
        Utils.println("loginApiCall requestParameter:$requestParameter")
        val call = RetrofitImpl.RetrofitService(this@LoginActivity).requestLoginService(requestParameter)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                progressBar.visibility = View.GONE
                Utils.disableClik(false, this@LoginActivity)
                Utils.ShowToastStr(this@LoginActivity, this@LoginActivity.getString(R.string.something_went_wrong))
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                progressBar.visibility = View.GONE
                Utils.disableClik(false, this@LoginActivity)
                val resp = response.body()
                Utils.println("loginApiCall response code:" + response.code())
                Utils.println("loginApiCall response:$resp")
                // Retrofit gives a null body for unsuccessful HTTP codes, so such replies land in
                // the something_went_wrong branch.
                if (resp != null) {
                    if (resp.has("responseMessage")) {
                        val message = resp["responseMessage"].asString
                        val statusCodeStatus = resp["responseCode"].asString
                        // Exceptions raised here, for example a reply without serviceDTO inside
                        // procesLoginResponce, fall to the generic error toast.
                        try {
                            if (statusCodeStatus == "200") {
                                checkIsNewNuber(mobileNo)
                                procesLoginResponce(resp)
                                val msg = getString(R.string.msg_status_code_200, "+91 xxxxxx" + mobileNo.takeLast(4))
                                Utils.ShowToastStr(this@LoginActivity, msg)

                            } else if (statusCodeStatus == "404") {
                                showDialog()
                                val msg = getString(R.string.invalid_mo_no)
                                Utils.ShowToastStr(this@LoginActivity, msg)
                            } else if(statusCodeStatus == "401") {
                                if(message.contains("account has been locked")) {
                                    showDialogAccountLock()
                                    val msg = getString(R.string.account_lock)
                                    Utils.ShowToastStr(this@LoginActivity, msg)
                                } else {
                                    val msg = getString(R.string.error_msg)
                                    Utils.ShowToastStr(this@LoginActivity, msg)
                                }
                            }  else {
                                val msg = getString(R.string.error_msg)
                                Utils.ShowToastStr(this@LoginActivity, msg)
                            }
                        } catch (e: Exception) {
                            val msg = getString(R.string.error_msg)
                            Utils.ShowToastStr(this@LoginActivity, msg)
                        }
                    } else {
                        val msg = getString(R.string.error_msg)
                        Utils.ShowToastStr(this@LoginActivity, msg)
                    }
                } else {
                    val msg = getString(R.string.something_went_wrong)
                    Utils.ShowToastStr(this@LoginActivity, msg)
                }
            }
        })
    }

    /**
     * serviceDTO, driverMobileNum and authToken must be present, because a missing one throws to
     * the caller's catch; the optional fields default to false or an empty string. Values are
     * saved, and the OTP screen opened, only for a driver type that contains TEMPORARY_DRIVER,
     * PERMANENT or EXTERNAL_DRIVER in any case; an empty or other type ends here with no message.
     */
    private fun procesLoginResponce(resp: JsonObject) {
        val serviceDto = resp["serviceDTO"].asJsonObject
        val mobileNum = serviceDto["driverMobileNum"].asString
        val authToken = serviceDto["authToken"].asString
        val isLogedin = if (serviceDto.has("isLogedin")) serviceDto["isLogedin"].asBoolean else false
        val drivername = if (serviceDto.has("driverName")) serviceDto["driverName"].asString else ""
        var driverType = if (serviceDto.has("driverType")) serviceDto["driverType"].asString else ""
        val driver_role = if (serviceDto.has("driverRole")) serviceDto["driverRole"].asString else ""
        val ext_userId = if (serviceDto.has("extUserID")) serviceDto["extUserID"].asString else ""
        val lang = if (serviceDto.has("lang")) serviceDto["lang"].asString else ""
        val authTokenExpiryTime = if (serviceDto.has("authTokenExpiryTime")) serviceDto["authTokenExpiryTime"].asString else ""
        val isregistrationdone = if (serviceDto.has("isRegistrationDone")) serviceDto["isRegistrationDone"].asBoolean else false
        val isPrivacyTermsAccepted = if (serviceDto.has("isAcceptedTermsAndConditions")) serviceDto["isAcceptedTermsAndConditions"].asBoolean else false

        if (!mobileNum.isNullOrEmpty()) {

            if (!driverType.isNullOrEmpty()) {

                // These are substring matches, so a type such as "permanent_driver" also
                // qualifies.
                if(driverType.contains(Constant.TEMPORARY_DRIVER, ignoreCase = true) ||
                        driverType.contains("PERMANENT", ignoreCase = true) || driverType.contains("EXTERNAL_DRIVER", ignoreCase = true)) {
                    val preDestination = PreferenceHelper.getInstance(this)
                    preDestination.save(Constant.USERNAME, "" + drivername)

                    val preAuthkry = PreferenceHelper.getInstance(this)
                    // The token is saved with the Bearer prefix already added, for example "abc"
                    // is stored as "Bearer abc".
                    preAuthkry.save(Constant.AUTH_KRY, "Bearer " + authToken)

                    val preMobileno = PreferenceHelper.getInstance(this)
                    preMobileno.save(Constant.DRIVER_MOBILE_NO, "" + mobileNum)

                    val preLoggedInStatus = PreferenceHelper.getInstance(this)
                    preLoggedInStatus.save(Constant.ISLOGEDIN_SERVER, isLogedin)

                    val preDrivertype = PreferenceHelper.getInstance(this)
                    preDrivertype.save(Constant.DRIVERTYPE, driverType)

                    val preDriverrole = PreferenceHelper.getInstance(this)
                    preDriverrole.save(Constant.DRIVERROLE, driver_role)

                    val preuserId = PreferenceHelper.getInstance(this)
                    preuserId.save(Constant.USER_ID, ext_userId)

                    val preisregistrationdone = PreferenceHelper.getInstance(this)
                    preisregistrationdone.save(Constant.ISREGISTRATIONDONE, isregistrationdone)

                    val pref = PreferenceHelper.getInstance(this)
                    pref.save(Constant.PRIVACY_TERMS_ACCEPTED, isPrivacyTermsAccepted)

                    val preauthTokenExpiryTime = PreferenceHelper.getInstance(this)
                    preauthTokenExpiryTime.save(Constant.AUTH_TOKEN_EXPIRY_TIME, authTokenExpiryTime)

                    // Runs only after every preference above has been written.
                    goToValidateOtpActivity()
                }
            }
        } else {
            // Shown when the reply has an empty mobile number.
            val msg = getString(R.string.no_data_available)
            Utils.ShowToastStr(this@LoginActivity, msg)
        }
    }

    /**
     * A cancellable dialog with no title whose OK button only dismisses it.
     */
    fun showDialogAccountLock() {
        val dialog = Dialog(/* context = */ this,  /* themeResId = */ R.style.customStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_account_lock)

        val btn_ok = dialog.findViewById(R.id.btn_ok) as Button
        btn_ok.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Same pattern as the lock dialog, using the not-registered layout.
     */
    fun showDialog() {
        val dialog = Dialog(/* context = */ this,  /* themeResId = */ R.style.customStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_not_registered)

        val btn_ok = dialog.findViewById(R.id.btn_ok) as Button

        btn_ok.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Logs the login analytics event, then opens OTP validation without finishing this screen, so
     * Back returns here.
     */
    fun goToValidateOtpActivity() {
        Utils.AnalyticsLog(this, Constant.F_A_LOGIN)
        val intent = Intent(this, OtpValidationActivity::class.java)
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The ?. skips the disconnect when enableLoc never created the client.
     */
    override fun onDestroy() {
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    /**
     * A dialog that cannot be cancelled: Yes finishes the screen and opens the app's settings
     * page, Cancel ends the process.
     */
    private fun explain(msg: String) {
        try {
            val dialog = AlertDialog.Builder(this)
            dialog.setMessage(msg)
                    .setPositiveButton(getString(R.string.yes)) { paramDialogInterface, paramInt ->
                        finish()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.ralsazo.driverapp"))
                        startActivity(intent)
                    }
                    .setNegativeButton(getString(R.string.cancel)) { paramDialogInterface, paramInt -> closeApp() }
            dialog.setCancelable(false)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Both buttons share okListener, which tells them apart by the which argument.
     */
    private fun showDialogOK(message: String, okListener: DialogInterface.OnClickListener) {
        try {
            AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), okListener)
                    .setNegativeButton(getString(R.string.cancel), okListener)
                    .create()
                    .show()
        } catch (e: Exception) {

        }
    }


    /**
     * A dialog that cannot be cancelled, explaining why location is needed. Allow runs the
     * step-by-step Permissions library chain on Android R and above, and the single combined
     * request from checkAndRequestPermissions below R; Exit ends the process.
     */
    fun showPermissionDescriptionDialog() {
        try {
            val dialog = Dialog(/* context = */ this,  /* themeResId = */ R.style.customStyle)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_permission_description)

            val btn_allow = dialog.findViewById(R.id.btn_ok) as Button
            val btn_exit = dialog.findViewById(R.id.btn_exit) as Button

            btn_allow.setOnClickListener {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    checkForegrounfPermissionAndgoToLogin()
                } else {
                    checkAndRequestPermissions()
                }

               dialog.dismiss()
            }

            btn_exit.setOnClickListener {
                closeApp()
                dialog.dismiss()
            }
            dialog.show()
        } catch (e: Exception) {

        }
    }

    fun startPrivacyAndTermsAcceptActivity(type: String) {
        val intent = Intent(this, PrivacyAndTermsAcceptActivity::class.java)
        startActivity(intent)
    }

    /**
     * Passes "TERMS" or "PRIVACY" as the "type" extra of the page it opens.
     */
    fun startPrivacyAndTermsActivity(type: String) {
        val intent = Intent(this, PrivacyAndTermsActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * Asks for coarse location through the Permissions library and moves on to background location
     * only once that is granted, because Android 11 and later grant background location only after
     * foreground location.
     */
    fun checkForegrounfPermissionAndgoToLogin() {
        val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        val rationale = getString(R.string.ask_permission)
        val options: Permissions.Options = Permissions.Options().setRationaleDialogTitle("App permissions")
                .setSettingsDialogTitle(getString(R.string.permissions_required))
        Permissions.check(this@LoginActivity, permissions, rationale, options, object : PermissionHandler() {
            override fun onGranted() {
                checkBackgroinfPermissionAndgoLogin()
            }

            override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
                super.onDenied(context, deniedPermissions)
            }
        })
    }

    /**
     * Asks for background location with the library's rationale and settings dialogs; the callback
     * below takes no action on either outcome.
     */
    fun checkBackgroinfPermissionAndgoLogin() {

        val permission1 = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        val permissions = arrayOf(permission1)
        val rationale = getString(R.string.ask_permission)
        val options = Permissions.Options()
                .setRationaleDialogTitle(getString(R.string.info)).setSettingsDialogTitle(getString(R.string.permissions_required))

        Permissions.check(this/*context*/, permissions, rationale, options, PermissionCallback())

    }

    internal class PermissionCallback : PermissionHandler() {
        override fun onGranted() {

        }

        override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
            super.onDenied(context, deniedPermissions)
        }
    }

    /**
     * Shows the description dialog when coarse location is missing, or on Android 10 and above
     * when coarse is granted but background is not. For example, API 29 with coarse granted and
     * background denied shows it, while API 28 with coarse granted shows nothing.
     */
    fun checkBackgroundLocationPermission() {
        try {

            val location1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (location1 == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val location2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    if(location2 != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDescriptionDialog()
                    }
                }
            } else {
                showPermissionDescriptionDialog()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Shows the description dialog whenever background location is not granted, with no
     * coarse-location or API-level check.
     */
    fun checkBackgroundLocationPermission1() {
        try {
                val location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                if (location == PackageManager.PERMISSION_GRANTED) {

                    Utils.println("Background PERMISSION NOT GRANTED")
                } else {

                    showPermissionDescriptionDialog()
                }
        } catch (e: Exception) {

        }
    }
    /**
     * Connects a GoogleApiClient, reconnecting if the connection is suspended, then asks the
     * settings API whether the device meets a high-accuracy location request.
     */
    fun enableLoc() {
        googleApiClient = GoogleApiClient.Builder(this@LoginActivity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks { override fun onConnected(bundle: Bundle?) {

                    }

                    override fun onConnectionSuspended(i: Int) {
                        googleApiClient?.connect()
                    }
                })
                .addOnConnectionFailedListener { }.build()
        // connect() returns at once and the connection completes asynchronously; the settings
        // check below is issued on this same client.
        googleApiClient!!.connect()

        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Interval of 30000 ms, that is 30 seconds, with updates no more often than every 5000 ms,
        // that is 5 seconds.
        locationRequest.interval = 30000
        locationRequest.fastestInterval = 5000
        val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
        // Marks location as required for this request, so the system's resolution dialog is shown
        // to the user.
        builder.setAlwaysShow(true)

        val result: PendingResult<LocationSettingsResult> = LocationServices.SettingsApi
                .checkLocationSettings(googleApiClient!!, builder.build())
        result.setResultCallback { result ->
            val status = result.status
            // Only RESOLUTION_REQUIRED gets a response, which is the system dialog under
            // REQUESTLOCATION; every other status is ignored, as is a SendIntentException.
            when (status.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->

                    try {
                        // Show the dialog by calling startResolutionForResult().
                        status.startResolutionForResult(this@LoginActivity, REQUESTLOCATION)
                    } catch (e: IntentSender.SendIntentException) {
                    }
            }
        }

    }
}
