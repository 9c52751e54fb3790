package com.ralsazo.driverapp.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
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
import com.ralsazo.driverapp.BuildConfig
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.exit.AppCloseDialogFragment
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Home of the internal driver (temporary or permanent): toolbar with title, back arrow, language
 * and notification badges over the dashboard graph, with a bottom bar for home, my trips, help and
 * profile. The "screen_id" extra (Constant.SCREEN_*, sent by the splash's deep links) picks the
 * tab, and the tab's screen, shown first.
 */
class DashbordActivity : BaseActivity(), View.OnClickListener {
    private lateinit var toolbar: Toolbar
    private lateinit var toolbar_title: TextView
    private lateinit var relBadgeAlert: RelativeLayout
    private lateinit var relBadgeChangeLanguage: RelativeLayout
    private lateinit var badge_notification_4: TextView
    private lateinit var imgMoveBack: ImageView
    private lateinit var bottomNavigationView: BottomNavigationView
    lateinit var navController: NavController
    private var googleApiClient: GoogleApiClient? = null

    companion object {
        const val REQUESTLOCATION = 199

        /**
         * The tab a screen_id opens and the Constant.SCREENTYPE argument that tab's fragment reads
         * (my trips: 0 ongoing, 1 EPOD done, 2 EPOD pending, 3 all; help: 0 articles, 1 videos),
         * or null for a tab opened as it is. Notifications are a screen of their own, and any
         * other value (0 when there is no extra) stays on home.
         */
        fun tabForScreen(screenId: Int): Pair<Int, Int?> = when (screenId) {
            Constant.SCREEN_MYTRIPS -> Pair(R.id.navigation_my_trips, null)
            Constant.SCREEN_MYTRIPS_ON -> Pair(R.id.navigation_my_trips, 0)
            Constant.SCREEN_MYTRIPS_ED -> Pair(R.id.navigation_my_trips, 1)
            Constant.SCREEN_MYTRIPS_EP -> Pair(R.id.navigation_my_trips, 2)
            Constant.SCREEN_MYTRIPS_AL -> Pair(R.id.navigation_my_trips, 3)
            Constant.SCREEN_HELP -> Pair(R.id.navigation_help, null)
            Constant.SCREEN_HELP_ARTICAL -> Pair(R.id.navigation_help, 0)
            Constant.SCREEN_HELP_VIDEO -> Pair(R.id.navigation_help, 1)
            Constant.SCREEN_PROFILE -> Pair(R.id.navigation_profile, null)
            else -> Pair(R.id.navigation_home, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashbord)
        Utils.AnalyticsLog(this, "activity_dashbord")

        toolbar = findViewById(R.id.toolbar)
        toolbar_title = toolbar.findViewById(R.id.toolbarTitle)
        relBadgeAlert = toolbar.findViewById(R.id.relBadgeAlert)
        relBadgeChangeLanguage = toolbar.findViewById(R.id.relBadgeChangeLanguage)
        badge_notification_4 = toolbar.findViewById(R.id.badge_notification_4)
        imgMoveBack = toolbar.findViewById(R.id.imgMoveBack)
        // Before the graph starts, so the first fragment finds the toolbar it titles.
        setSupportActionBar(toolbar)
        relBadgeAlert.setOnClickListener(this)
        relBadgeChangeLanguage.setOnClickListener(this)
        imgMoveBack.setOnClickListener(this)

        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        bottomNavigationView = findViewById(R.id.nav_view)
        bottomNavigationView.setupWithNavController(navController)

        Utils.appInitTasks(this)
        // A first start only: a recreated activity keeps the screen it was on.
        if (savedInstanceState == null) handleIntent(intent)
        if (Utils.isInternetAvailable(this)) checkAppVersion()
        if (Utils.isInternetAvailable(this)) refreshProfile()
    }

    /**
     * Opens what screen_id asks for: a tab (with its screen), or the notifications screen on its
     * updates or promotional tab.
     */
    private fun handleIntent(intent: Intent?) {
        val screenId = intent?.getIntExtra("screen_id", 0) ?: 0
        Utils.println("DashbordActivity screen_id - $screenId")
        if (screenId == Constant.SCREEN_NOTIFICATION_U || screenId == Constant.SCREEN_NOTIFICATION_P) {
            val notification = Intent(this, NotificationActivity::class.java)
            notification.putExtra(Constant.SCREENTYPE, if (screenId == Constant.SCREEN_NOTIFICATION_P) 1 else 0)
            startActivity(notification)
            return
        }
        val (destination, screenType) = tabForScreen(screenId)
        if (destination == R.id.navigation_home) return
        var bundle: Bundle? = null
        if (screenType != null) {
            bundle = Bundle()
            bundle.putInt(Constant.SCREENTYPE, screenType)
        }
        // The tab replaces home on the stack as a bottom bar tap would, so Back returns to home.
        val options = NavOptions.Builder().setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.startDestinationId, false).build()
        navController.navigate(destination, bundle, options)
    }

    /**
     * The server's version of the app is compared with this build's in VersionCheckCallback: an
     * update prompt, a forced update, or a sign-out when the session has expired (HTTP 403).
     */
    private fun checkAppVersion() {
        try {
            RetrofitImpl.RetrofitService(this)
                .getVersionFromServer(Utils.getApiHeaders(this), Utils.getReqJsonObje(this))
                .enqueue(VersionCheckCallback(BuildConfig.VERSION_CODE, this))
        } catch (e: Exception) {
            Utils.println("checkAppVersion $e")
        }
    }

    /**
     * Keeps the profile's fields that the dashboard reads, as LoadListingActivity does for external
     * drivers: isRaiseRequestToShow (help offers the dealer order request only when the server
     * allows it), and the verified state and licence number the profile tab shows.
     */
    private fun refreshProfile() {
        try {
            RetrofitImpl.RetrofitService(this)
                .requestUserProfileService(Utils.getApiHeaders(this), Utils.getReqJsonObje(this))
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        val reply = response.body() ?: return
                        if (reply["responseCode"]?.asString != "200") return
                        val profile = reply["serviceDTO"] as? JsonObject ?: JsonObject()
                        // A null field keeps its default below, as a missing one.
                        profile.entrySet().removeAll { it.value.isJsonNull }
                        val pref = PreferenceHelper.getInstance(this@DashbordActivity)
                        pref.save(Constant.PREF_KEY_RAISE_REQUEST_TO_SHOW, profile["isRaiseRequestToShow"]?.asBoolean ?: false)
                        pref.save(Constant.DRIVER_IS_VERIFIED, profile["isVerified"]?.asBoolean ?: false)
                        pref.save(Constant.DRIVER_DL_NO, profile["licenceNum"]?.asString ?: "")
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        Utils.println("refreshProfile $t")
                    }
                })
        } catch (e: Exception) {
            Utils.println("refreshProfile $e")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgMoveBack -> onBackPressed()
            R.id.relBadgeAlert -> startActivity(Intent(this, NotificationActivity::class.java))
            R.id.relBadgeChangeLanguage -> {
                val intent = Intent(this, LanguageActivity::class.java)
                // Any screen other than the load listing and registration ones comes back here.
                intent.putExtra("screen", "Dashboard")
                startActivity(intent)
            }
        }
    }

    /**
     * Back pops the screen on top; on the first screen it asks before closing the app (the session
     * is kept).
     */
    override fun onBackPressed() {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        } else {
            AppCloseDialogFragment.newInstance("DASHBORD").show(supportFragmentManager, "dialog")
        }
    }

    /**
     * Setting a title hides the back arrow; a screen under a tab calls setbackVisible after it.
     */
    fun setToolbarTitle(title: String) {
        toolbar_title.text = title
        setbackInVisible()
    }

    fun setbackVisible() {
        imgMoveBack.visibility = View.VISIBLE
    }

    fun setbackInVisible() {
        imgMoveBack.visibility = View.GONE
    }

    /**
     * Starts the graph again at startingFragment, with nothing under it.
     */
    fun navigateFirstTabWithClearStack(startingFragment: Int) {
        try {
            val newGraph = navController.navInflater.inflate(R.xml.mobile_navigation_dashbord)
            newGraph.setStartDestination(startingFragment)
            navController.graph = newGraph
        } catch (e: Exception) {
            Utils.println("navigateFirstTabWithClearStack $e")
        }
    }

    /**
     * A failed call of the dashboard's lists: HTTP 403 means the session is over, anything else is
     * reported.
     */
    fun handleException(json: JsonObject) {
        try {
            if (json.has("code") && json.get("code").asInt == 403) {
                signOutOnTokenExpired()
            } else {
                Utils.ShowToastStr(this, getString(R.string.error_msg))
            }
        } catch (e: Exception) {
            Utils.ShowToastStr(this, getString(R.string.error_msg))
        }
    }

    /**
     * Coarse location, plus background location from Android 10, are both granted.
     */
    fun isLocationPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return false
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * Without location permission, explains why trips need it; Allow asks for foreground
     * location, then background location.
     */
    fun checkBackgroundLocationPermission() {
        if (isLocationPermission()) return
        try {
            val dialog = Dialog(this, R.style.customStyle)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_permission_description)
            dialog.findViewById<Button>(R.id.btn_ok).setOnClickListener {
                dialog.dismiss()
                requestLocationPermissions()
            }
            dialog.findViewById<Button>(R.id.btn_exit).setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
        }
    }

    private fun requestLocationPermissions() {
        val options = Permissions.Options().setRationaleDialogTitle(getString(R.string.info))
            .setSettingsDialogTitle(getString(R.string.permissions_required))
        Permissions.check(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            getString(R.string.ask_permission), options, object : PermissionHandler() {
                override fun onGranted() {
                    // From Android 11 background location is asked for on its own, after the
                    // foreground one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Permissions.check(this@DashbordActivity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                            getString(R.string.ask_permission), options, object : PermissionHandler() {
                                override fun onGranted() {}
                            })
                    }
                }
            })
    }

    /**
     * Asks the system to turn location on (high accuracy); the answer comes to onActivityResult.
     */
    fun enableLoc() {
        try {
            if (googleApiClient == null) googleApiClient = GoogleApiClient.Builder(this).addApi(LocationServices.API).build()
            googleApiClient?.connect()
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            locationRequest.interval = (30 * 1000).toLong()
            locationRequest.fastestInterval = (5 * 1000).toLong()
            val settingsBuilder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            settingsBuilder.setAlwaysShow(true)
            LocationServices.SettingsApi.checkLocationSettings(googleApiClient!!, settingsBuilder.build())
                .setResultCallback { result ->
                    val status = result.status
                    if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(this@DashbordActivity, REQUESTLOCATION)
                        } catch (_: IntentSender.SendIntentException) {
                        }
                    }
                }
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Location left off: say why it is needed, and offer to ask again.
        if (requestCode == REQUESTLOCATION && resultCode == Activity.RESULT_CANCELED) {
            Utils.showAlertForGPSDialog(this) { dialog, which ->
                dialog.dismiss()
                if (which == DialogInterface.BUTTON_POSITIVE) enableLoc()
            }
        }
    }
}
