/*
 * Hosts the load-listing screens: a toolbar with badges, a bottom navigation bar and a navigation
 * host, with the driver type and role stored in preferences deciding where each tab leads. On
 * creation it checks the app version and refetches the profile from the server. The profile fields
 * are saved to preferences, and the toolbar's request badge is then shown or hidden from those
 * saved values. It also drives location tracking: it asks for location to be switched on, requests
 * fine, coarse and background location, and starts the tracking service once all are granted and
 * GPS is on. Local broadcasts trigger a profile refetch or a restart through the splash screen,
 * and intent extras choose the first destination.
 */
package com.ralsazo.driverapp.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.exit.AppCloseDialogFragment
import com.ralsazo.driverapp.fragments.loadlisting.DialogFragmentForAvailableForTrips
import com.ralsazo.driverapp.interfaces.CustomCallBackListener
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.viewmodels.ExternalUserProfileViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives clicks for the four toolbar views through onClick, and a CustomCallBackListener
 * callback that refetches the profile.
 */
class LoadListingActivity : BaseActivity(), View.OnClickListener,
    CustomCallBackListener {
    private lateinit var toolbar: Toolbar
    private lateinit var toolbar_title: TextView
    private lateinit var relBadgeAlert: RelativeLayout
    private lateinit var relBadgeChangeLanguage: RelativeLayout
    private lateinit var badge_notification_4: TextView
    private lateinit var imgMoveBack: ImageView
    /**
     * Set in onCreate. switchToFragment1, the view model observer and hideOrShowLMenuFromBottmBar
     * all use it, so none of them may run before onCreate has assigned it.
     */
    lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var navController: NavController
    /**
     * Read from preferences only in onCreate. The tab handler compares against this stored copy,
     * so a driver type saved later by a profile fetch takes effect only on the next onCreate.
     */
    private var userType = ""
    /**
     * Reread from preferences on every tab selection, so a role saved by a later profile fetch is
     * picked up without recreating the activity.
     */
    private var userRole = ""
    lateinit var progressBar: ProgressBar
    /**
     * Holds the last screen_id extra read by handleIntent. It stays 0 until an intent carries that
     * extra.
     */
    private var screen_id: Int = 0
    /**
     * Created lazily by enableLoc on its first call and reused by later calls. onDestroy
     * disconnects it only if it was ever created.
     */
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Request code for the location settings resolution started in enableLoc. onActivityResult
     * branches on it.
     */
    private val REQUESTLOCATION = 199
    /**
     * Request code for the battery optimization prompt. onActivityResult matches it to show a
     * toast on cancel.
     */
    private val IGNORE_BATTERY_OPTIMIZATION_REQUEST = 1002
    /**
     * Shared by the runtime permission request in checkAndRequestPermissions and by one
     * onActivityResult branch. The permission result itself arrives in onRequestPermissionsResult.
     */
    val REQUEST_ID_ACCESS_BACKGROUND_LOCATION = 11
    private lateinit var relBadgeGenReq: RelativeLayout
    /**
     * Registered in onResume and unregistered in onPause, so a role change is acted on only while
     * this activity is in the foreground. Both accepted actions restart the app through the splash
     * screen.
     */
    val reLaunchApplication: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Utils.println("reLaunchApplication intent - $intent")
            if (intent != null) {
                if (Constant.ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL == intent.action) {
                    // The driver-to-internal action restarts the app and also shows the role
                    // change success toast. The plain external-to-internal action only restarts.
                    startSpalshActivity()
                    Utils.ShowToastStr(
                        this@LoadListingActivity,
                        getString(R.string.role_change_success_msg)
                    )
                } else if (Constant.ACTION_FROM_EXTERNAL_TO_INTERNAL == intent.action) {
                    startSpalshActivity()
                }
            }
        }
    }

    /**
     * Refetches the profile when the "ParchiNotification" local broadcast arrives. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    private val myBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any exception thrown while starting the request is dropped, so it does not escape
            // onReceive.
            try {
                getProfileDetailsForExternal()
            } catch (e: java.lang.Exception) {

            }
        }
    }

    /**
     * The views must be found before anything touches them, and navController must exist before
     * switchToFragment1, the view model observer, handleIntent and checkFromROleChange use it. For
     * these reasons the setup runs before the network and permission work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_listing)
        // Set up the toolbar

        toolbar = findViewById(R.id.toolbar)
        toolbar_title = toolbar.findViewById(R.id.toolbarTitle)
        relBadgeAlert = toolbar.findViewById(R.id.relBadgeAlert)
        relBadgeChangeLanguage = toolbar.findViewById(R.id.relBadgeChangeLanguage)
        badge_notification_4 = toolbar.findViewById(R.id.badge_notification_4)
        relBadgeGenReq = toolbar.findViewById(R.id.rel_badge_gen_req)
        setToolbarTitle(getString(R.string.load_listings))
        imgMoveBack = toolbar.findViewById(R.id.imgMoveBack)
        progressBar = findViewById(R.id.progressBar)

        // If the stored value is null, toString yields the text "null", which matches none of the
        // driver type checks in the tab handler. In that case a load tab tap does nothing.
        userType = PreferenceHelper.getOrCreateInstance(this)
            .getValueString(Constant.DRIVERTYPE).toString()

        userRole = PreferenceHelper.getOrCreateInstance(this)
            .getValueString(Constant.DRIVERROLE).toString()

        setSupportActionBar(toolbar)

        // Initialize NavController and BottomNavigationView
        bottomNavigationView = findViewById(R.id.nav_view_load)
        // Finds the NavController of the NavHostFragment in the layout. It works only after
        // setContentView has inflated that layout.
        navController = findNavController(R.id.nav_host_fragment_activity_load)

        // Remove the default icon tint to show the original image colors
        bottomNavigationView.setItemIconTintList(null)
        // This wires tab taps to plain navigation, but switchToFragment1 below replaces the item
        // selected listener. Tab taps therefore run the custom role logic, while the selected item
        // still follows destination changes.
        bottomNavigationView.setupWithNavController(navController)

        // Set Click Listener of the Toolbar
        relBadgeAlert.setOnClickListener(this)
        imgMoveBack.setOnClickListener(this)
        relBadgeChangeLanguage.setOnClickListener(this)
        relBadgeGenReq.setOnClickListener(this)

        // Set up the toolbar's navigation icon click listener
        toolbar.setNavigationOnClickListener { goBack() }

        // Set up the bottom navigation item selection handling
        switchToFragment1()

        // Scoped to this activity, so the tab handler gets the same instance and sees the same
        // currentFlag.
        val viewModel = ViewModelProvider(this).get(ExternalUserProfileViewModel::class.java)
        viewModel.currentFlag.observe(this) { step ->
            if (step == 1) {
                // Setting selectedItemId runs the item selected listener. When some code posts
                // step 1, the load tab logic therefore runs just as if the tab had been tapped.
                bottomNavigationView.selectedItemId = R.id.navigation_load
            }
        }

        if (intent != null) Utils.println("LoadListActivity onCreate with intent")
        // If both location providers are off, this starts the system prompt. Its result comes back
        // in onActivityResult under REQUESTLOCATION.
        checkForLocationSetting()
        Utils.appInitTasks(this)
        Utils.println("${LoadListingActivity::class.java.name} - onCreate")
        // Without a network neither call is made. The request badge at the end then relies on
        // preference values saved by an earlier profile fetch.
        if (Utils.isInternetAvailable(this)) {
            checkAppVersion()
            getProfileDetailsForExternal()
        }
        checkFromROleChange()
        // Runs right away with the saved preferences. getProfileDetailsForExternal calls it again
        // once fresh values are stored.
        checkForRequestIcon()

        // The three steps share one try, so an exception in one skips the ones after it. Tracking
        // either starts or a permission request goes out, and the explanation dialog may then
        // appear as well if coarse or background location is still missing.
        try {
            callEndlessLocationTrackingService()
            checkBackgroundLocationPermission()
            checkForIgnoreOptimization()
        } catch (_: Exception) {
        }

        try {
            // Registered for the activity's whole life, not only while resumed. onDestroy removes
            // it, so profile refetch broadcasts are handled even when the activity is in the
            // background.
            val intentFilter = IntentFilter("ParchiNotification")
            LocalBroadcastManager.getInstance(this).registerReceiver(
                myBroadcastReceiver,
                intentFilter
            )
        } catch (_: java.lang.Exception) {
        }
    }

    private fun checkForIgnoreOptimization() {
        // The system prompt appears only when Utils.checkBatteryOptimization returns false. The
        // answer is handled in onActivityResult.
        if (!Utils.checkBatteryOptimization(this))
            askIgnoreOptimization()
    }

    @SuppressLint("BatteryLife")
    private fun askIgnoreOptimization() {
        try {
            // The request-ignore action exists only from API 23. On older levels nothing is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                // The package URI scopes the system prompt to this app rather than opening the
                // general battery settings list.
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, IGNORE_BATTERY_OPTIMIZATION_REQUEST)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This runs on every resume with the launch intent. handleIntent takes its screen_id extra
     * away, so the extra navigates only on the first resume.
     */
    override fun onResume() {
        super.onResume()
        try {
            Utils.println("${javaClass.name} - onResume")
            if (intent != null) {
                Utils.println("LoadListActivity onCreate with intent")
                handleIntent(intent)
            }

            // The filter holds both role change actions. This registration pairs with the
            // unregister in onPause, so each resume adds exactly one registration.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                reLaunchApplication, IntentFilter(Constant.ACTION_FROM_EXTERNAL_TO_INTERNAL).apply {
                    addAction(Constant.ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL)
                }
            )
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        // Safe call because enableLoc creates the client only when both location providers were
        // off.
        googleApiClient?.disconnect()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver)
        super.onDestroy()
        Utils.println("${LoadListingActivity::class.java.name} - onDestroy")
    }

    override fun onPause() {
        super.onPause()
        try {
            // Mirrors the registration in onResume. Any exception here is dropped.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(reLaunchApplication)
        } catch (e: Exception) {
        }
    }

    override fun onRestart() {
        super.onRestart()
        Utils.println("${LoadListingActivity::class.java.name} - onRestart")
    }

    override fun onCallBack() {
        // Any listener notification refetches the profile, which also refreshes the request badge.
        getProfileDetailsForExternal()
    }

    /**
     * Sends the request headers and body from Utils and compares the server's version number with
     * the build version below. The server version is read from serviceDTO.version and defaults to
     * 1, and the force flag defaults to false. Examples: version 21 with isForceUpdate true shows
     * the force update dialog; 21 with false shows the cancelable dialog; 20 or an absent version
     * shows nothing.
     */
    private fun checkAppVersion() {
        // Version code of this build, compared with the latest version on the server
        val versionCode = 20
        val apiService = RetrofitImpl.RetrofitService(this)

        val call: Call<JsonObject> =
            apiService.getVersionFromServer(
                Utils.getApiHeaders(this@LoadListingActivity),
                Utils.getReqJsonObje(this@LoadListingActivity)
            )

        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                try {
                    Utils.println("getVersionFromServer response:-:${response}")
                    // The HTTP status decides the branch. Within a 200 the body's own responseCode
                    // string must also be "200".
                    if (response.code() == 200) {
                        val resp = response.body()

                        if (resp != null) {
                            Utils.println("getVersionFromServer response  :" + response.body())
                            var respMessage: String = ""
                            var respCode: String = ""
                            // responseCode is read only when responseMessage is present. If
                            // responseCode is then missing, the null access throws into the outer
                            // catch, and no dialog is shown.
                            if (resp!!.has("responseMessage")) {
                                respMessage = resp["responseMessage"].asString
                                respCode = resp["responseCode"].asString
                                if (respCode == "200") {
                                    var serviceDto: JsonObject
                                    var version = 1
                                    var isForceUpdate = false
                                    if (resp.has("serviceDTO")) {
                                        // The cast throws when serviceDTO is not a JSON object,
                                        // such as when it is JSON null. The outer catch then
                                        // swallows it and no update dialog appears.
                                        serviceDto = resp["serviceDTO"] as JsonObject
                                    } else {
                                        serviceDto = JsonObject()
                                    }
                                    if (serviceDto != null) {
                                        if (serviceDto.has("version")) {
                                            version = serviceDto["version"].asInt
                                        }

                                        if (serviceDto.has("isForceUpdate")) {
                                            isForceUpdate = serviceDto["isForceUpdate"].asBoolean
                                        }
                                    }

                                    // A strictly greater version is required, so a server version
                                    // equal to this build shows no dialog.
                                    if (version > versionCode) {
                                        if (isForceUpdate) {
                                            Utils.showForceUpdateDialog(this@LoadListingActivity)
                                        } else
                                            Utils.showNewUpdateDialogWithCancel(this@LoadListingActivity)
                                    }
                                }
                            }
                        }
                    } else if (response.code() == 400) {
                        Utils.println(" Server Error ")
                    } else if (response.code() == 403) {
                        Utils.println(" Session Expier ")
                        // A 403 clears the session through signOutOnTokenExpired, and the user is
                        // sent back to the splash screen.
                        signOutOnTokenExpired()
                    } else {
                        Utils.println(" Unkown errr ")
                    }
                } catch (e: java.lang.Exception) {
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // A network failure is only logged, so the version check is skipped for this
                // launch.
                Utils.println("getProfileDetails onFailure :-:${t}")
            }
        })
    }
    /**
     * Below Android 10 there is no background location permission, so it counts as granted there.
     * All three permissions are needed to start tracking. Any missing one leads to a runtime
     * request whose answer comes back in onRequestPermissionsResult.
     */
    private fun callEndlessLocationTrackingService() {
        val isFineLocationGranted = (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
        val isCoarseLocationGranted = (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)

        val isBackgroundLocationGranted =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
            } else {
                true
            }

        if (isFineLocationGranted && isCoarseLocationGranted && isBackgroundLocationGranted) {
            // Even with every permission granted, startEndlessService still requires the GPS
            // provider to be on.
            startEndlessService()
        } else {
            checkAndRequestPermissions()
        }
    }

    /**
     * InlinedApi is suppressed because ACCESS_BACKGROUND_LOCATION is referenced on every level. It
     * is only added to the request from Android 10 up, and from Android 11 only once foreground
     * location is granted, as the system refuses the two together there. The result arrives in
     * onRequestPermissionsResult under request code 11.
     */
    @SuppressLint("InlinedApi")
    private fun checkAndRequestPermissions(): Boolean {
        try {
            val locationPermissionCoarse = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            )
            val locationPermissionFine = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            )

            val locationPermissionBG = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )

            val listPermissionsNeeded: MutableList<String> = ArrayList()

            if (locationPermissionFine != PackageManager.PERMISSION_GRANTED) listPermissionsNeeded.add(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (locationPermissionCoarse != PackageManager.PERMISSION_GRANTED) listPermissionsNeeded.add(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // Worked cases: on Android 10 with nothing granted, all three permissions go out in
            // one request. On Android 12 with nothing granted, only fine and coarse go out. On
            // Android 12 with both foreground permissions granted, only background is asked for,
            // in a separate request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || listPermissionsNeeded.isEmpty())) {
                if (locationPermissionBG != PackageManager.PERMISSION_GRANTED) listPermissionsNeeded.add(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }

            // When nothing is missing no request is made, so onRequestPermissionsResult is not
            // called.
            if (listPermissionsNeeded.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    this,
                    listPermissionsNeeded.toTypedArray(),
                    REQUEST_ID_ACCESS_BACKGROUND_LOCATION
                )
            }
        } catch (_: Exception) {
        }
        return true
    }

    /**
     * Uses the system LocationManager and tests only the GPS provider. With network location
     * alone, the tracking service is not started.
     */
    private fun startEndlessService() {
        val locationManager: LocationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Sends the START action through Utils, which decides how the tracking service is
            // launched.
            Utils.actionOnServiceStart(this, Actions.START)
        }
    }

    /**
     * On nav_home, a visible back arrow with a screen below it pops. Otherwise the exit dialog is
     * shown: the listing shows the arrow also when it is the first screen, where popping would
     * leave no screen. On nav_video, popping happens only when a last request is stored. A null
     * destination also shows the exit dialog.
     */
    fun goBack() {
        val currentDestination = navController.currentDestination
        if (currentDestination != null) {
            if (currentDestination.id == R.id.nav_home) {
                // The arrow's visibility comes from setbackVisible and setbackInVisible. Setting
                // the toolbar title hides it again.
                if (imgMoveBack!!.visibility == View.VISIBLE && navController.previousBackStackEntry != null) {
                    moveBack()
                } else {
                    showAppExitDialogFragment()
                }
            } else if (currentDestination.id == R.id.nav_video) {
                val lastFragTag = PreferenceHelper.getOrCreateInstance(this)
                    .getValueString(Constant.LOAD_LAST_REQUEST)
                if (lastFragTag.isNullOrEmpty())
                    showAppExitDialogFragment()
                else
                    moveBack()
            } else {
                moveBack()
            }
        } else {
            showAppExitDialogFragment()
        }
    }

    fun moveBack() {
        // Pops one entry from the navigation back stack. The Boolean result, false when nothing
        // could be popped, is ignored.
        navController.popBackStack()
    }

    override fun onClick(p0: View?) {
        // Dispatches by view id. A null view or an unknown id does nothing.
        when (p0?.id) {
            R.id.imgMoveBack -> goBack()

            R.id.relBadgeAlert -> {
                startActivity(Intent(this, NotificationActivity::class.java))
            }

            R.id.relBadgeChangeLanguage -> {
                val intent = Intent(this@LoadListingActivity, LanguageActivity::class.java)
                intent.putExtra("screen", "LoadListing")
                startActivity(intent)
            }

            R.id.rel_badge_gen_req -> {
                // Opens the general request listing destination and logs the raise request
                // analytics event.
                navController.navigate(R.id.nav_gen_req_listing)
                Utils.AnalyticsLog(this, Constant.F_A_RAISE_REQ)
            }
        }
    }

    /**
     * System back goes through the same goBack logic. At the root, the exit dialog therefore
     * appears instead of the default finish.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * Setting a title also hides the back arrow. A screen that wants the arrow must call
     * setbackVisible after setting its title.
     */
    fun setToolbarTitle(title: String) {
        try {
            toolbar_title.text = title
            setbackInVisible()
        } catch (e: Exception) {
        }
    }

    // Set the visibility of the back icon on the toolbar to GONE
    fun setbackInVisible() {
        try {
            imgMoveBack!!.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    // Set the visibility of the back icon on the toolbar to VISIBLE
    fun setbackVisible() {
        try {
            imgMoveBack!!.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    fun setNotificationVisible() {
    }

    /**
     * Show the app exit dialog fragment by creating an instance of AppCloseDialogFragment.
     */
    fun showAppExitDialogFragment() {
        // Passes "LOAD" to the dialog and shows it under the tag "dialog".
        AppCloseDialogFragment.newInstance("LOAD").show(supportFragmentManager, "dialog")
    }

    /**
     * finish closes the activity, and System.exit then ends the whole process.
     */
    fun closeApp() {
        try {
            finish()
            System.exit(0)
        } catch (e: Exception) {
        }
    }

    fun hideOrShowLMenuFromBottmBar() {
        PreferenceHelper.getOrCreateInstance(this).getValueBoolien(
            Constant.PREF_KEY_RAISE_REQUEST_TO_SHOW, false
        )

        bottomNavigationView.menu.findItem(R.id.navigation_gen_req).isVisible = true
    }

    /**
     * Uses the Permissions library to ask for background location only, showing its rationale and
     * settings dialogs with the given titles. When the permission is granted,
     * callEndlessLocationTrackingService runs again and starts the service if everything is now in
     * place. On denial the library's default handling applies.
     */
    fun checkBackgroundPermissionAndProceed() {
        val requiredPermissions = arrayOf<String>(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )

        val rationale = getString(R.string.ask_permission)
        val options: Permissions.Options =
            Permissions.Options().setRationaleDialogTitle(getString(R.string.permission_title))
                .setSettingsDialogTitle(getString(R.string.permissions_required))

        Permissions.check(this, requiredPermissions, rationale, options,
            object : PermissionHandler() {
                override fun onGranted() {
                    callEndlessLocationTrackingService()
                }

                override fun onDenied(context: Context?, deniedPermissions: java.util.ArrayList<String>?) {
                    super.onDenied(context, deniedPermissions)
                }
            })
    }

    /**
     * Shows a dialog that cannot be dismissed by back or an outside tap, so the user must choose
     * one of its two buttons.
     */
    fun showPermissionDescriptionDialog() {
        try {
            val bottomSheetDialog = Dialog(this, R.style.TransparentDialog)
            bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setContentView(R.layout.layout_permission_dialog)

            val btnNext = bottomSheetDialog.findViewById<Button>(R.id.btnNext)
            val btnCancel = bottomSheetDialog.findViewById<Button>(R.id.btnCancel)

            btnNext!!.setOnClickListener {
                // From Android 11 the two-step library flow is used, foreground first and then
                // background. Older levels go through the single runtime request in
                // checkAndRequestPermissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    checkForegroundPermissionAndProceed()
                } else {
                    checkAndRequestPermissions()
                }
                bottomSheetDialog.dismiss()
            }
            btnCancel!!.setOnClickListener {
                // Cancel only shows the location tracking message. No permission is requested, and
                // the dialog closes.
                Utils.ShowToastStr(this, getString(R.string.location_track_msg))
                bottomSheetDialog.dismiss()
            }
            bottomSheetDialog.show()
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Fine and coarse location are asked for first. Background location is requested once they
     * are granted, and tracking starts once it is granted too.
     */
    fun checkForegroundPermissionAndProceed() {
        val foregroundPermissions = arrayOf<String>(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        val rationale = getString(R.string.ask_permission)
        val options: Permissions.Options =
            Permissions.Options().setRationaleDialogTitle("App permissions")
                .setSettingsDialogTitle(getString(R.string.permissions_required))

        // Asks for fine and coarse location together. Only when both are granted does onGranted
        // chain into the background request.
        Permissions.check(this, foregroundPermissions, rationale, options,
            object : PermissionHandler() {
                override fun onGranted() {
                    checkBackgroundPermissionAndProceed()
                }

                override fun onDenied(context: Context?, deniedPermissions: java.util.ArrayList<String>?) {
                    super.onDenied(context, deniedPermissions)
                }
            })
    }

    /**
     * The explanation dialog is shown only when isLocationPermission reports false. An exception
     * is dropped, and no dialog appears.
     */
    fun checkBackgroundLocationPermission() {
        try {
            if (!isLocationPermission()) {
                showPermissionDescriptionDialog()
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Checks coarse location and, from Android 10, background location; fine location is not
     * checked. Examples: on Android 12 with coarse granted and background denied this returns
     * false. With coarse denied it returns false. If the check throws, it returns true, so no
     * dialog is shown.
     */
    fun isLocationPermission(): Boolean {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    true
                }
            }
        } catch (ex: java.lang.Exception) {
            return true
        }
        return false
    }

    /**
     * Replaces the listener installed by setupWithNavController. Returning true marks the tab as
     * selected, while false for any other item leaves the selection unchanged.
     */
    fun switchToFragment1() {
        bottomNavigationView.setOnNavigationItemSelectedListener { menuItem ->
            // Handle the selected item in the bottom navigation menu.
            userRole = PreferenceHelper.getOrCreateInstance(this)
                .getValueString(Constant.DRIVERROLE).toString()
            when (menuItem.itemId) {
                R.id.navigation_load -> {
                    val viewModel = ViewModelProvider(this).get(ExternalUserProfileViewModel::class.java)
                    val currentFlag = viewModel.currentFlag

                    // TEMPORARY_DRIVER and PERMANENT go straight to the driver flow.
                    // EXTERNAL_DRIVER is split by role, with transporter and owner taking the
                    // last-request flow. Any other type or role does nothing, yet the tab is still
                    // selected.
                    if(userType == Constant.TEMPORARY_DRIVER || userType  == "PERMANENT") {
                        loadListingFragmentForDriver(userType)
                    } else if (userType == "EXTERNAL_DRIVER") {
                        when (userRole) {
                            "EXTERNAL_TRANSPORTER" ->  {
                                loadListingFragmentForTransAndOwner(userRole)
                            }

                            "EXTERNAL_OWNER" ->  {
                                loadListingFragmentForTransAndOwner(userRole)
                            }

                            "EXTERNAL_DRIVER" -> {
                               loadListingFragmentForDriver(userType)
                            }

                        }
                    }
                    true
                }

                R.id.navigation_profile -> {
                    val viewModel = ViewModelProvider(this).get(ExternalUserProfileViewModel::class.java)
                    // Posts step 2 before navigating. The observer in onCreate reacts only to step
                    // 1, so this does not select the load tab.
                    viewModel.setCurrentFlag(2)
                    // Transporters and owners both open truck management, while an external driver
                    // opens nav_mine. Any other role leaves the screen unchanged, yet the tab
                    // still becomes selected.
                    when (userRole) {
                        "EXTERNAL_TRANSPORTER" -> {
                           navController.navigate(R.id.nav_manage_trucks)
                        }
                        "EXTERNAL_OWNER" -> {
                            navController.navigate(R.id.nav_manage_trucks)
                        }
                        "EXTERNAL_DRIVER" -> {
                            navController.navigate(R.id.nav_mine)
                        }
                    }
                    true
                }

                else -> false
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            when (requestCode) {
                // Only the first result is checked. For a fine and coarse request, a grant of fine
                // alone counts as success and reruns the tracking check, which on Android 11 and
                // up may then ask for background location.
                REQUEST_ID_ACCESS_BACKGROUND_LOCATION -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted Successful.
                    Utils.println("PERMISSION_GRANTED")
                    callEndlessLocationTrackingService()
                } else {
                    // Permission Denied.
                    Utils.println("PERMISSION_NOT_GRANTED")
                    // These rationale flags and the permission checks below only choose which log
                    // line is printed. They do not change what happens next.
                    val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    val showRationale1 = ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    val showRationale2 =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            )
                        } else {
                            false
                        }

                    val granted = PackageManager.PERMISSION_GRANTED

                    val checkBgPermission =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            PermissionChecker.checkCallingOrSelfPermission(
                                this,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        } else {
                            granted
                        }

                    if (!showRationale && !showRationale1 && !showRationale2 &&
                        PermissionChecker.checkCallingOrSelfPermission(
                            this, Manifest.permission.ACCESS_FINE_LOCATION
                        ) == granted &&
                        PermissionChecker.checkCallingOrSelfPermission(
                            this, Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == granted && checkBgPermission == granted
                    ) {
                        Utils.println("Go to setting")
                    } else {
                        Utils.println("showStoragePermissionRationale")
                    }

                    // Open the app's settings screen so the user can grant the permissions there
                    try {
                        // Whatever the log branch, a denial ends here. The activity is finished,
                        // and the app's own page in the system settings is opened so the
                        // permissions can be granted there.
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts(
                                "package",
                                packageName,
                                null
                            )
                        )
                        finish()
                        startActivity(intent)
                    } catch (_: java.lang.Exception) {
                    }
                }

                else -> {}
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * setIntent is not called, so getIntent in onResume still returns the original launch intent.
     * The new intent's screen_id is acted on only here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Utils.println("LoadListActivity onNewIntent ")
        if (intent != null) {
            handleIntent(intent)
        }
    }

    /**
     * Nothing happens unless a screen_id extra is present. An unknown value falls back to
     * nav_home. The extra is removed once read, so the same intent does not navigate twice.
     */
    private fun handleIntent(intent: Intent) {
        Utils.printIntentData("handleIntent LoadListActivity", intent)
        if (intent != null && intent.hasExtra("screen_id")) {
            screen_id = intent.getIntExtra("screen_id", 0)
            // Removing the extra changes the intent object itself. A later handleIntent call with
            // the same intent, such as from onResume, therefore sees no screen_id and does
            // nothing.
            intent.removeExtra("screen_id")
            Utils.println("handleIntent LoadListActivity screen_id - $screen_id")

            if (screen_id == Constant.SCREEN_PROFILE) {
                Utils.println("SCREEN_PROFILE")
                // SCREEN_PROFILE opens the external account screen. SCREEN_INTERSTED opens
                // nav_home with SCREENTYPE 1 in its arguments.
                navController.navigate(R.id.my_account_screen_external)

            } else if (screen_id == Constant.SCREEN_INTERSTED) {
                Utils.println("SCREEN_INTERSTED")
                val bundle = Bundle()
                bundle.putInt(Constant.SCREENTYPE, 1)
                navController.navigate(R.id.nav_home, bundle)
            } else {
                Utils.println("Else")
                navController.navigate(R.id.nav_home)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUESTLOCATION comes from the resolution started in enableLoc. When location was
        // switched on, the tracking check runs again.
        if (requestCode == REQUESTLOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("abc", "OK")
                callEndlessLocationTrackingService()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("abc", "CANCEL")
                // When the user declined, an alert is shown. Its positive button runs
                // checkForLocationSetting again, which can bring the system prompt back, so the
                // loop lasts until location is on or the user picks the negative button.
                Utils.showAlertForGPSDialog(this) { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()
                            checkForLocationSetting()
                        }

                        DialogInterface.BUTTON_NEGATIVE -> {
                            dialog.dismiss()
                        }
                    }
                }

            }
        } else if (requestCode == REQUEST_ID_ACCESS_BACKGROUND_LOCATION) {
            // Only RESULT_OK leads anywhere here, rerunning the tracking check. Any other result
            // is ignored.
            if (resultCode == Activity.RESULT_OK) {
                Log.d("abc", "OK")
                callEndlessLocationTrackingService()
            }
        } else if (requestCode == IGNORE_BATTERY_OPTIMIZATION_REQUEST) {
            if (resultCode == RESULT_OK) {
                Log.d("abc", "OK")
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled battery optimization prompt only shows this toast.
                Utils.ShowToastStr(this, "Battery Optimization Disabled!")
            }
        }
    }

    /**
     * Each provider check has its own try, so a provider that throws counts as off. The prompt is
     * shown only when both GPS and network are off. Example: GPS off with network on gives no
     * prompt, yet startEndlessService will not start tracking.
     */
    fun checkForLocationSetting() {
        try {
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var gps_enabled = false
            var network_enabled = false
            try {
                gps_enabled = manager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: java.lang.Exception) {
            }
            try {
                network_enabled = manager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ex: java.lang.Exception) {
            }
            if (!gps_enabled && !network_enabled) {
                enableLoc()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Builds the Play services client once and connects it, then asks the settings API whether a
     * high accuracy request can be met. When a user decision is needed, the system dialog is
     * started under REQUESTLOCATION. Other status codes are ignored, and any exception is dropped.
     */
    fun enableLoc() {
        try {
            if (googleApiClient == null) googleApiClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).addConnectionCallbacks(object :
                    GoogleApiClient.ConnectionCallbacks {
                    override fun onConnected(bundle: Bundle?) {

                    }

                    override fun onConnectionSuspended(i: Int) {
                        // A suspended connection is reconnected right away.
                        googleApiClient?.connect()
                    }
                }).addOnConnectionFailedListener { connectionResult ->

                }.build()
            googleApiClient?.connect()
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Intervals are in milliseconds: 30 * 1000 gives 30000 ms, a 30 second interval, and
            // the fastest is 5000 ms, 5 seconds.
            locationRequest.interval = (30 * 1000).toLong()
            locationRequest.fastestInterval = (5 * 1000).toLong()
            var settingsBuilder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            // Marks location as required for this request, which changes how the system settings
            // dialog is presented.
            settingsBuilder.setAlwaysShow(true)
            val result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient!!, settingsBuilder.build())
            result.setResultCallback { result ->
                val status = result.status
                if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Starts the system dialog from this activity. A failure to send its
                        // intent is dropped, and no dialog appears.
                        status.startResolutionForResult(this@LoadListingActivity, REQUESTLOCATION)
                    } catch (_: IntentSender.SendIntentException) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the same headers and request body as checkAppVersion to the profile service. On a body
     * responseCode of "200" it saves every profile field to preferences. A field missing from
     * serviceDTO is saved with its default, empty text or false, overwriting any value stored
     * before. The request badge is refreshed afterwards.
     */
    private fun getProfileDetailsForExternal() {
        val apiService = RetrofitImpl.RetrofitService(this)

        val call: Call<JsonObject> =
            apiService.requestUserProfileService(
                Utils.getApiHeaders(this@LoadListingActivity),
                Utils.getReqJsonObje(this@LoadListingActivity)
            )

        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                try {
                    Utils.println("getProfileDetailsForExternal response:-:${response}")
                    Utils.println("getProfileDetailsForExternal response code :-:${response.code()}")
                    // Only HTTP 200 is parsed. A 403 signs the user out, and 400 or any other code
                    // is only logged.
                    if (response.code() == 200) {
                        try {
                            val resp = response.body()

                            Utils.println("getProfileDetailsForExternal response resp:-:$resp")

                            if (resp != null) {
                                var respMessage: String = ""
                                var respCode: String = ""

                                if (resp!!.has("responseMessage")) {
                                    respMessage = resp["responseMessage"].asString
                                    // If responseMessage is present but responseCode is missing,
                                    // this throws, and the inner catch drops the whole response
                                    // without saving anything.
                                    respCode = resp["responseCode"].asString

                                    if (respCode.equals("200")) {
                                        var serviceDto: JsonObject
                                        if (resp.has("serviceDTO")) {
                                            serviceDto = resp["serviceDTO"] as JsonObject
                                        } else
                                            serviceDto = JsonObject()
                                        // A null field keeps its default below, as a missing one.
                                        serviceDto.entrySet().removeAll { it.value.isJsonNull }

                                        // Defaults for fields absent from serviceDTO. Since JSON
                                        // null fields were removed above, a null field also ends
                                        // up with these defaults.
                                        var driverName = ""
                                        var driverNumber = ""
                                        var userId = ""
                                        var isVerified = false
                                        var licenceNum = ""
                                        var expDate = ""
                                        var licenceFrontUrl = ""
                                        var licenceBackUrl = ""
                                        var sector = ""
                                        var companyProfile = ""
                                        var sectorType = ""
                                        var businessSince = ""
                                        var city = ""
                                        var pinCode = ""
                                        var cementCompanyName = ""
                                        var companyName = ""
                                        var driverType = ""
                                        var driverRole = ""
                                        var isBlacklisted = false
                                        var isRaiseRequestToShow = false

                                        if (serviceDto.has("driverName")) {
                                            driverName = serviceDto["driverName"].asString
                                        }

                                        if (serviceDto.has("driverMobileNum")) {
                                            driverNumber = serviceDto["driverMobileNum"].asString
                                        }

                                        if (serviceDto.has("isVerified")) {
                                            isVerified = serviceDto["isVerified"].asBoolean
                                        }

                                        if (serviceDto.has("expDate")) {
                                            expDate = serviceDto["expDate"].asString
                                        }

                                        if (serviceDto.has("licenceNum")) {
                                            licenceNum = serviceDto["licenceNum"].asString
                                        }

                                        if (serviceDto.has("extUserID")) {
                                            userId = serviceDto["extUserID"].asString
                                        }

                                        if (serviceDto.has("licenceFrontURL")) {
                                            licenceFrontUrl = serviceDto["licenceFrontURL"].asString
                                        }

                                        if (serviceDto.has("licenceBackURL")) {
                                            licenceBackUrl = serviceDto["licenceBackURL"].asString
                                        }

                                        if (serviceDto.has("sector")) {
                                            sector = serviceDto["sector"].asString
                                        }

                                        if (serviceDto.has("companyProfile")) {
                                            companyProfile = serviceDto["companyProfile"].asString
                                        }

                                        if (serviceDto.has("sectorType")) {
                                            sectorType = serviceDto["sectorType"].asString
                                        }

                                        if (serviceDto.has("businessSince")) {
                                            businessSince = serviceDto["businessSince"].asString
                                        }

                                        if (serviceDto.has("city")) {
                                            city = serviceDto["city"].asString
                                        }

                                        if (serviceDto.has("pinCode")) {
                                            pinCode = serviceDto["pinCode"].asString
                                        }

                                        if (serviceDto.has("cementCompanyName")) {
                                            cementCompanyName = serviceDto["cementCompanyName"].asString
                                        }

                                        if (serviceDto.has("companyName")) {
                                            companyName = serviceDto["companyName"].asString
                                        }

                                        if (serviceDto.has("driverType")) {
                                            driverType = serviceDto["driverType"].asString
                                        }

                                        if (serviceDto.has("driverRole")) {
                                            driverRole = serviceDto["driverRole"].asString
                                        }

                                        // The key is read exactly as spelled here, so a
                                        // differently spelled key leaves isBlacklisted false.
                                        if (serviceDto.has("isBalckListed")) {
                                            isBlacklisted = serviceDto["isBalckListed"].asBoolean
                                        }

                                        if (serviceDto.has("isRaiseRequestToShow")) {
                                            isRaiseRequestToShow = serviceDto["isRaiseRequestToShow"].asBoolean
                                        }

                                        // Each save fetches the helper again, and the order of
                                        // saves does not matter. DRIVERROLE and
                                        // PREF_KEY_RAISE_REQUEST_TO_SHOW are what
                                        // checkForRequestIcon and the tab handler read next.
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.DRIVER_IS_VERIFIED, isVerified)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.DRIVER_DL_EXP, expDate)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.DRIVER_DL_NO, licenceNum)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.USER_ID, userId)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.LICENCE_FRONT_URL, licenceFrontUrl)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.LICENCE_BACK_URL, licenceBackUrl)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.SECTOR, sector)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.COMPANYPROFILE, companyProfile)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.SECTORTYPE, sectorType)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.BUSINESSSINCE, businessSince)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.CITY, city)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.PINCODE, pinCode)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.CEMENTCOMPANYNAME, cementCompanyName)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.COMPANYNAME, companyName)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.DRIVERTYPE, driverType)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.DRIVERROLE, driverRole)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(Constant.IS_BALCK_LISTED, isBlacklisted)
                                        PreferenceHelper.getOrCreateInstance(this@LoadListingActivity).save(
                                            Constant.PREF_KEY_RAISE_REQUEST_TO_SHOW,
                                            isRaiseRequestToShow
                                        )
                                        Utils.println("getProfileDetailsForExternal response Saved")

                                    }
                                    try {
                                        // Placed inside the responseMessage check but outside the
                                        // responseCode check. The badge is therefore re-evaluated
                                        // from stored values even when the body code is not "200".
                                        checkForRequestIcon()
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                        } catch (ex: java.lang.Exception) {
                        }
                    } else if (response.code() == 400) {
                        Utils.println(" Server Error ")
                    } else if (response.code() == 403) {
                        Utils.println(" Session Expier ")
                        signOutOnTokenExpired()
                    } else {
                        Utils.println(" Unkown errr ")
                    }
                } catch (e: java.lang.Exception) {
                }
            }

            // A network failure is only logged, so the preferences keep their earlier values.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Utils.println("getProfileDetails onFailure :-:${t}")
            }
        })
    }

    /**
     * The badge is visible only when the raise request flag is true and the stored role contains
     * EXTERNAL_DRIVER, ignoring case. Examples: flag true with "external_driver" shows it; flag
     * true with "EXTERNAL_OWNER", or flag false with any role, hides it.
     */
    private fun checkForRequestIcon() {
        val isNeedToShowRequest =
            PreferenceHelper.getOrCreateInstance(this).getValueBoolien(
                Constant.PREF_KEY_RAISE_REQUEST_TO_SHOW, false
            )
        val roleType = PreferenceHelper.getOrCreateInstance(this).getValueString(Constant.DRIVERROLE).toString()

        if (isNeedToShowRequest && roleType.contains("EXTERNAL_DRIVER", true)) {
            relBadgeGenReq.visibility = View.VISIBLE
        } else {
            relBadgeGenReq.visibility = View.GONE
        }
    }

    /**
     * The login flag is saved as false before the shared preferences are cleared. finishAffinity
     * then closes this task's activities before the splash screen starts and the logged out toast
     * is shown. Any exception is dropped.
     */
    override fun signOutOnTokenExpired() {
        try {
            val listingActi = Intent(this, SpalshActivity::class.java)
            PreferenceHelper.getOrCreateInstance(this).save(Constant.IS_LOGED_IN, false)
            Utils.clearSharedPref(this)
            Utils.clearOfflineInvoice(this)
            finishAffinity()
            startActivity(listingActi)
            Utils.ShowToastStr(this, getString(R.string.loged_out))
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Reads the launch intent's ComeFrom extra. The two known values open the matching
     * registration screen and pass the same value on to it. A missing extra, a null value or any
     * other value does nothing.
     */
    fun checkFromROleChange() {
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                if (bundle.containsKey("ComeFrom")) {
                    val roleName: String? = bundle.getString("ComeFrom")

                    if (roleName.equals("TransporterRegistrationScreen")) {
                        val bundle = Bundle()
                        bundle.putString("ComeFrom", "TransporterRegistrationScreen")
                        navController.navigate(R.id.transporterRegistrationFragment, bundle)
                    } else if (roleName.equals("FleetOwnerRegistrationScreen")) {
                        val bundle = Bundle()
                        bundle.putString("ComeFrom", "FleetOwnerRegistrationScreen")
                        navController.navigate(R.id.fleet_owner_registration_frag, bundle)
                    }
                }
            }
        }
    }

    fun startSpalshActivity() {
        val spalshActivity = Intent(this, SpalshActivity::class.java)
        // NEW_TASK together with CLEAR_TASK makes the splash screen start in a fresh task,
        // clearing this task's activities first. finish also closes this one directly.
        spalshActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        spalshActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        spalshActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        finish()
        startActivity(spalshActivity)
    }

    /**
     * Inflates the load graph again with the given start destination and assigns it. Setting a new
     * graph resets the back stack to that start destination. Any exception, such as the host
     * fragment not being found, is dropped.
     */
    fun navigateFirstTabWithClearStack(startingFragment: Int) {
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_load) as NavHostFragment
            val navInflater = navHostFragment.navController.navInflater
            val newGraph = navInflater.inflate(R.xml.mobile_navigation_load)
            newGraph.setStartDestination(startingFragment)
            navController.graph = newGraph
        } catch (e: Exception) {

        }
    }

    /**
     * The trip availability dialog is shown in every case with a current destination. Outside
     * nav_home and nav_notification, the app also navigates to nav_home. A null current
     * destination does nothing.
     */
    private fun loadListingFragmentForDriver(currentFlag: String?) {
        val navController = navController
        val currentDestination = navController.currentDestination

        if (currentDestination != null) {
            if (currentDestination.id == R.id.nav_home || currentDestination.id == R.id.nav_notification) {
                // If already on the nav_home or nav_notification, show the dialog fragment
                val dialogFragment = DialogFragmentForAvailableForTrips.newInstance()
                dialogFragment.show(supportFragmentManager, "dialog")
            } else {
                // Navigate to nav_home
                val dialogFragment = DialogFragmentForAvailableForTrips.newInstance()
                dialogFragment.show(supportFragmentManager, "dialog")

                val bundle = Bundle()
                bundle.putString("fromScreenType", "For $currentFlag")
                navController.navigate(R.id.nav_home)
            }
        }
    }


    /**
     * With a stored last request, nav_home opens in last-request mode. Otherwise nav_video opens.
     * This is the same preference goBack checks on nav_video, so back from there goes to the exit
     * dialog when no last request is stored.
     */
    private fun loadListingFragmentForTransAndOwner(userRole: String?) {
        val lastFragTag = PreferenceHelper.getOrCreateInstance(this)
            .getValueString(Constant.LOAD_LAST_REQUEST)
        if (!lastFragTag.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("fromScreenType", Constant.LISTING_BY_LAST_REQUEST)
            navController.navigate(R.id.nav_home, bundle)
        } else {
            navController.navigate(R.id.nav_video)
        }
    }


}
