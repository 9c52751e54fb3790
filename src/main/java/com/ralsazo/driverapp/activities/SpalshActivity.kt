/*
 * Startup screen that refuses to run on rooted devices and otherwise routes the user to the right
 * first screen. onCreate loads isFirstTime, isLogedIn and userType from preferences before
 * anything else, and handleIntent and validateLogin both read those fields. A VIEW intent from a
 * logged-in user goes through handleIntent, which can open the dashboard on a specific screen for
 * a matching link. Every other case falls to validateLogin, which after a short delay chooses
 * among language, login, privacy terms, registration, load listing and dashboard. Each screen it
 * starts is paired with finish, so the splash does not stay in the back stack.
 */
package com.ralsazo.driverapp.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.scottyab.rootbeer.RootBeer
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

class SpalshActivity : BaseActivity() {

    /**
     * Filled in by onCreate only when the device is not rooted; on a rooted device these keep
     * false and the empty string.
     */
    var isFirstTime = false
    var isLogedIn = false
    lateinit var rootBeer: RootBeer
    var userType = ""

    private fun handleIntent(intent: Intent?) {
        try {
            Utils.printIntentData("handleIntent Spalsh", intent)
            val appLinkAction = intent?.action
            val appLinkData = intent?.data
            // Prefixing with "" turns a null Uri into the text "null", so a VIEW intent without
            // data fails the host check below and goes to validateLogin.
            val appLinkPath = "" + appLinkData?.toString()
            val appLinkLastPathSegment = "" + appLinkData?.lastPathSegment

            Utils.println("appLinkIntent - $intent")
            Utils.println("appLinkData - $appLinkData")
            Utils.println("appLinkAction - $appLinkAction")
            Utils.println("appLinkData?.path - $appLinkPath")
            Utils.println("deeplink lastPathSegment - $appLinkLastPathSegment")

            // Case-insensitive substring test on the whole URI string, so the prefix may appear
            // anywhere in it, not only at the start.
            if (appLinkPath.contains("https://driverapp.company.example", ignoreCase = true) || appLinkPath.contains("https://company.example", ignoreCase = true)) {
                Utils.println("Go to trips from deeplink")
                // Only the last path segment picks the screen. A user whom validateLogin would not
                // send to the dashboard goes through validateLogin instead; logged out, nothing
                // happens here.
                if (isLogedIn) {
                    val pref = PreferenceHelper.getInstance(this@SpalshActivity)
                    val isPrivactTermsAccepted = pref.getValueBoolien(Constant.PRIVACY_TERMS_ACCEPTED, false)
                    val driverRole = pref.getValueString(Constant.DRIVERROLE)
                    // Same outcome as validateLogin's dashboard branches: any non-external type
                    // qualifies, while an external driver needs completed registration, an owner
                    // or transporter role and isInternalFo_Tr to be true.
                    val toDashboard = !userType.equals("EXTERNAL_DRIVER", ignoreCase = true) ||
                        (pref.getValueBoolien(Constant.ISREGISTRATIONDONE, false)
                            && (driverRole == "EXTERNAL_OWNER" || driverRole == "EXTERNAL_TRANSPORTER")
                            && Utils.isInternalFo_Tr(this@SpalshActivity))
                    // Example: a logged-in user who has not accepted the privacy terms opens a
                    // matching link; the link is dropped and validateLogin shows
                    // PrivacyAndTermsAcceptActivity.
                    if (!isFirstTime && isPrivactTermsAccepted && toDashboard) {
                        gotoDasbordFromDeepLink(appLinkLastPathSegment)
                    } else {
                        validateLogin()
                    }
                }
            } else {
                Utils.println("Go to validateLogin from isLogedIn $isLogedIn")
                Utils.println("Go to by login")
                validateLogin()
            }
        } catch (ke: Exception) {
            ke.printStackTrace()
            Utils.println("Go to validateLogin from Exception")
            validateLogin()
        }
    }

    private fun manageStatusBar() {
        try {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } catch (ex: Exception) {
        }
    }

    /**
     * Only the "ComeFrom" string extra is carried over from the intent that started the splash;
     * other extras are dropped.
     */
    private fun startExternalDriverLoadListingActivity() {
        val mBundle = intent.extras
        val i = Intent(this@SpalshActivity, LoadListingActivity::class.java)
        if (mBundle != null) {
            val comefrom = mBundle.getString("ComeFrom")
            if (comefrom != null) {
                i.putExtra("ComeFrom", comefrom)
            }
        }
        startActivity(i)
        finish()
    }

    fun startExternalDriverRegistrationActivity() {
        val i = Intent(
            this@SpalshActivity,
            ExternalDriverRegistrationActivity::class.java
        )
        // The clear-task flags make the registration screen the only activity in a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        finish()
        startActivity(i)
    }

    /**
     * Posts the routing to the current thread's looper with a 500 ms delay. Checks run in this
     * order: first launch, logged in, unregistered external driver, privacy terms, then user type
     * and role.
     */
    private fun validateLogin() {
        Utils.println("In validateLogin")
        val handler = Handler()
        handler.postDelayed(Runnable {
            if (isFirstTime) {
                startActivity(Intent(this@SpalshActivity, LanguageActivity::class.java))
                finish()
            } else {
                if (isLogedIn) {
                    val isPrivactTermsAccepted = PreferenceHelper.getInstance(this@SpalshActivity)
                        .getValueBoolien(Constant.PRIVACY_TERMS_ACCEPTED, false)
                    val isRegistrationDone = PreferenceHelper.getInstance(this@SpalshActivity)
                        .getValueBoolien(Constant.ISREGISTRATIONDONE, false)
                    // This test ignores case, while the type checks further down match
                    // "EXTERNAL_DRIVER" exactly. Example: a registered user stored as
                    // "external_driver" matches none of them and reaches the last branch, the
                    // dashboard.
                    if (isRegistrationDone == false && userType.equals(
                            "EXTERNAL_DRIVER",
                            ignoreCase = true
                        )
                    ) {
                        // An unregistered external driver is logged out: the login flag, shared
                        // preferences and offline invoices are cleared before the login screen
                        // opens.
                        PreferenceHelper.getInstance(this@SpalshActivity)
                            .save(Constant.IS_LOGED_IN, false)
                        Utils.clearSharedPref(this@SpalshActivity)
                        Utils.clearOfflineInvoice(this@SpalshActivity)
                        startActivity(Intent(this@SpalshActivity, LoginActivity::class.java))
                        finish()
                    } else {
                        if (isPrivactTermsAccepted) {
                            val driver_role =
                                PreferenceHelper.getInstance(this@SpalshActivity)
                                    .getValueString(Constant.DRIVERROLE)
                            val isIntern = Utils.isInternalFo_Tr(this@SpalshActivity)
                            // For external owners and transporters, isInternalFo_Tr decides
                            // between the dashboard and the external flow.
                            if (userType == "EXTERNAL_DRIVER" && (driver_role == "EXTERNAL_OWNER" || driver_role == "EXTERNAL_TRANSPORTER")) {
                                if (isIntern) {
                                    startActivity(
                                        Intent(
                                            this@SpalshActivity,
                                            DashbordActivity::class.java
                                        )
                                    )
                                    finish()
                                } else if (!isRegistrationDone) {
                                    startExternalDriverRegistrationActivity()
                                } else {
                                    startExternalDriverLoadListingActivity()
                                }
                            } else if (userType == Constant.TEMPORARY_DRIVER || userType == "PERMANENT") {
                                startActivity(
                                    Intent(
                                        this@SpalshActivity,
                                        DashbordActivity::class.java
                                    )
                                )
                                finish()
                            } else if (userType == "EXTERNAL_DRIVER") {
                                if (!isRegistrationDone) {
                                    startExternalDriverRegistrationActivity()
                                } else {
                                    startExternalDriverLoadListingActivity()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SpalshActivity,
                                        DashbordActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@SpalshActivity,
                                    PrivacyAndTermsAcceptActivity::class.java
                                )
                            )
                            finish()
                        }
                    }
                } else {
                    startActivity(Intent(this@SpalshActivity, LoginActivity::class.java))
                    finish()
                }
            }
        }, 500)
    }

    /**
     * Maps a link's last path segment to a dashboard screen id. Example: a link ending in
     * "/ongoing" passes SCREEN_MYTRIPS_ON. An unmatched segment, or "null" when the link has no
     * path, leaves screenId at 0, and the dashboard still opens with that value.
     */
    fun gotoDasbordFromDeepLink(screenName: String) {
        try {
            var screenId = 0
            when (screenName) {
                "trips" -> screenId = Constant.SCREEN_MYTRIPS
                "ongoing" -> screenId = Constant.SCREEN_MYTRIPS_ON
                "epodpending" -> screenId = Constant.SCREEN_MYTRIPS_EP
                "epoddone" -> screenId = Constant.SCREEN_MYTRIPS_ED
                "all" -> screenId = Constant.SCREEN_MYTRIPS_AL
                "help" -> screenId = Constant.SCREEN_HELP
                "articles" -> screenId = Constant.SCREEN_HELP_ARTICAL
                "videos" -> screenId = Constant.SCREEN_HELP_VIDEO
                "home" -> screenId = Constant.SCREEN_HOME
                "promotional" -> screenId = Constant.SCREEN_NOTIFICATION_P
                "updates" -> screenId = Constant.SCREEN_NOTIFICATION_U
            }
            val intent = Intent(this@SpalshActivity, DashbordActivity::class.java)
            intent.putExtra("screen_id", screenId)
            startActivity(intent)
            finish()
        } catch (e: java.lang.Exception) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spalsh)
        Utils.AnalyticsLog(this, "activity_spalsh");
        Utils.println("activity_spalsh")
        // RootBeer's isRooted check runs before any preference is read; on a rooted device the
        // only exit is the non-cancelable dialog whose OK button finishes the activity.
        rootBeer = RootBeer(this)
        if (rootBeer.isRooted) {
            AlertDialog.Builder(this@SpalshActivity)
                .setTitle(resources.getString(R.string.root_detect_title))
                .setMessage(resources.getString(R.string.root_detect_text))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .show()
        } else {
            // The flag defaults to true, so a fresh install with nothing saved counts as a first
            // launch and opens LanguageActivity.
            isFirstTime = PreferenceHelper.getInstance(this@SpalshActivity)
                .getValueBoolien(Constant.ISFIRSTTIME, true)
            isLogedIn = PreferenceHelper.getInstance(this@SpalshActivity)
                .getValueBoolien(Constant.IS_LOGED_IN, false)
            userType = PreferenceHelper.getInstance(this@SpalshActivity)
                .getValueString(Constant.DRIVERTYPE)
            if (intent != null) {
                // Only a VIEW intent from a logged-in user reaches handleIntent; a logged-out
                // user's link is ignored and normal routing runs.
                if (Intent.ACTION_VIEW == intent.action) {
                    if (isLogedIn) {
                        handleIntent(intent)
                    } else {
                        Utils.println("Go to validateLogin from isLogedIn $isLogedIn")
                        validateLogin()
                    }
                } else {
                    Utils.println("Go to validateLogin from action " + intent.action)
                    validateLogin()
                }
            } else {
                Utils.println("Go to validateLogin from intent null")
                validateLogin()
            }
        }
        // On a rooted device isLogedIn was never loaded and stays false, so background work is
        // scheduled only after a successful stored-login read.
        if (isLogedIn) Utils.initWorkManager(this@SpalshActivity)
    }

    //do not delete for deeplink intent handling
    override fun onNewIntent(intent: Intent?) {
        // Uses the isLogedIn and userType values loaded in onCreate without rereading preferences,
        // and does not check the action. Because setIntent is not called,
        // startExternalDriverLoadListingActivity still reads extras from the original launch
        // intent.
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntent(intent)
        }
    }

}
