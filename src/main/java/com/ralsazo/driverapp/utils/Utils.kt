package com.ralsazo.driverapp.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.view.WindowCompat
import androidx.core.widget.doAfterTextChanged
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralsazo.driverapp.BuildConfig
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.services.EndlessBackgroundService
import com.ralsazo.driverapp.services.FirebaseEventLogService
import com.ralsazo.driverapp.services.UploadLocationWorker
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import type.ServiceDTOInput

/**
 * App-wide helpers. Members are not @JvmStatic, so Java calls them through Utils.INSTANCE.
 */
object Utils {

    private const val TAG = "DriverApp"
    private const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="

    // Date patterns of values the server sends: invoiceDate (also used, with "-", in offline
    // invoice file names), authTokenExpiryTime, and the UTC orderPlacedDate of dealer requests.
    private const val INVOICE_DATE_FORMAT = "dd/MM/yyyy"
    private const val AUTH_EXPIRY_FORMAT = "yyyy-MM-dd HH:mm:ss"
    private const val UTC_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    // Cement is sold in 50 kg bags, so one tonne (MT) is 20 bags.
    private const val BAGS_PER_MT = 20

    // Speed limit (km/h) of the current trip's vehicle, saved with the transporter details.
    private const val VEHICLE_SPEED_LIMIT_KEY = "VEHICLE_SPEED_LIMIT"

    /** Fixed locale for numbers and dates, so "%.2f" always writes a dot and months are English. */
    val local: Locale = Locale.ENGLISH

    /** Marker meaning "no role picked" in the role selection LiveData. */
    const val noROle = "NO_ROLE"

    /** Language code to the label shown for it, in the order of the language grid. */
    val languages: Map<String, String> = linkedMapOf(
        "en" to "English",
        "hi" to "हिंदी",
        "mr" to "मराठी",
        "bn" to "বাংলা",
        "te" to "తెలుగు",
        "ta" to "தமிழ்",
        "kn" to "ಕನ್ನಡ",
        "or" to "ଓଡିଆ",
        "gu" to "ગુજરાતી",
        "pa" to "ਪੰਜਾਬੀ",
        "ml" to "മലയാളം"
    )

    fun getLanguageList(): ArrayList<String> = ArrayList(languages.values)

    /** Language code to the suffix of the "Language_<suffix>" analytics event. */
    fun getLanguagesFirebaseEvents(): Map<String, String> = mapOf(
        "en" to "English",
        "hi" to "Hindi",
        "mr" to "Marathi",
        "bn" to "Bengali",
        "te" to "Telugu",
        "ta" to "Tamil",
        "kn" to "Kannada",
        "or" to "Odia",
        "gu" to "Gujarati",
        "pa" to "Punjabi",
        "ml" to "Malayalam"
    )

    fun getEncryptionKey(): String = BuildConfig.ENCRYPTION_KEY

    fun getAESEncryptionKey(): String = BuildConfig.SERVER_ENCRYPTION_KEY

    // region logging and messages
    fun println(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    fun println(context: Context?, msg: Any?) {
        println(msg)
    }

    fun printLog(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @Suppress("DEPRECATION")
    fun printIntentData(tag: String, intent: Intent?) {
        val extras = intent?.extras?.let { bundle -> bundle.keySet().associateWith { bundle.get(it) } }
        println("$tag: action=${intent?.action} data=${intent?.data} extras=$extras")
    }

    fun ShowToastStr(context: Context?, msg: String?) {
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    /** Enqueues the event for FirebaseEventLogService. */
    fun AnalyticsLog(context: Context?, event: String) {
        AnalyticsLog(context, event, Intent())
    }

    fun AnalyticsLog(context: Context?, event: String, invoiceNo: Long) {
        AnalyticsLog(context, event, Intent().putExtra(Constant.F_A_INVOICE_NO, invoiceNo.toString()))
    }

    fun AnalyticsLog(context: Context?, event: String, params: HashMap<String, String>) {
        AnalyticsLog(context, event, Intent().putExtra(Constant.F_A_KAY_HASHMAP, params))
    }

    private fun AnalyticsLog(context: Context?, event: String, intent: Intent) {
        FirebaseEventLogService.enqueueReport(context, intent.putExtra(FirebaseEventLogService.FirebaseAnalytics_MESSAGE, event))
    }
    // endregion

    // region device state
    @Suppress("DEPRECATION")
    fun isInternetAvailable(context: Context?): Boolean =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true

    fun isNetworkAvailable(context: Context): Boolean = isInternetAvailable(context)

    fun isGpsEnable(context: Context?): Boolean =
        (context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    fun isLocationEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    @Suppress("DEPRECATION")
    fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }

    fun checkBatteryOptimization(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

    /** The device id sent as iMEINum: Settings.Secure.ANDROID_ID. */
    @SuppressLint("HardwareIds")
    fun getIMEINo(context: Context?): String? =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
    // endregion

    // region screen helpers
    fun disableClik(disable: Boolean, activity: Activity) {
        if (disable) activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun hideKeyboard(context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow((context as? Activity)?.window?.decorView?.windowToken, 0)
    }

    fun openKeyboard(activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(activity.currentFocus, InputMethodManager.SHOW_IMPLICIT)
    }

    fun afterTextChanged(editText: EditText, afterTextChanged: (String) -> Unit) {
        editText.doAfterTextChanged { afterTextChanged(it.toString()) }
    }

    /** White status bar with dark icons. */
    fun setStatusTextColor(context: Context, window: Window) {
        window.statusBarColor = ContextCompat.getColor(context, R.color.white)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * Saves [mode] under THEME_TYPE and applies it: 1 and 2 are AppCompatDelegate's
     * MODE_NIGHT_NO and MODE_NIGHT_YES, and the app's own 4 means follow the system.
     */
    fun setDarkLightMode(context: Context, mode: Int) {
        PreferenceHelper.getInstance(context).save(Constant.THEME_TYPE, mode)
        AppCompatDelegate.setDefaultNightMode(if (mode == 4) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else mode)
    }

    /** Start-up work of the home screen: applies the theme saved by setDarkLightMode. */
    fun appInitTasks(activity: Activity) {
        val mode = PreferenceHelper.getInstance(activity).getValueInt(Constant.THEME_TYPE)
        if (mode != 0) setDarkLightMode(activity, mode)
    }

    fun getAddImagrRequestOptionGlide(@DrawableRes placeholder: Int): RequestOptions =
        RequestOptions().placeholder(placeholder).error(placeholder)

    fun getRolesList(activity: Activity): List<String> =
        listOf(R.string.driver, R.string.fleet_owner, R.string.transporter).map { activity.getString(it) }

    /** Titles of the terms tabs: driver, transporter and fleet owner terms. */
    fun getTermsRolesList(activity: Activity): List<String> =
        listOf(R.string.driver, R.string.transporter, R.string.fleet_owner).map { activity.getString(it) }

    fun showForceUpdateDialog(activity: Activity) = showUpdateDialog(activity, true)

    fun showNewUpdateDialogWithCancel(activity: Activity) = showUpdateDialog(activity, false)

    /** Update opens the app's Play Store page; a forced update then closes the app. */
    private fun showUpdateDialog(activity: Activity, force: Boolean) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.update_available)
            .setMessage(R.string.update_message)
            .setCancelable(!force)
            .setPositiveButton(R.string.update) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL + activity.packageName)))
                if (force) activity.finishAffinity()
            }
        if (!force) builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    fun showAlertForGPSDialog(activity: Activity, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.gps_off_message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, listener)
            .setNegativeButton(R.string.cancel, listener)
            .show()
    }

    fun makeCallToTransporter(activity: Activity) {
        val mobileNo = PreferenceHelper.getInstance(activity).getValueString(Constant.TRANSPRTER_MOBILE_NO)
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobileNo")))
    }

    /**
     * Shares the live-tracking link of the invoice through WhatsApp (any share target when
     * WhatsApp is missing) and marks the map as shared, so locations are sent more often.
     */
    fun shareWhatsApp(context: Context, invoiceNo: Long) {
        PreferenceHelper.getInstance(context).save(Constant.IS_MAP_SHARED, true)
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, Constant.SHARE_MAP_URL + invoiceNo)
        try {
            context.startActivity(Intent(intent).setPackage("com.whatsapp"))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent.createChooser(intent, null))
        }
    }

    /**
     * DRIVERAPP_YOUTUBE_LINK holds the guide videos as JSON, language code to type to video id:
     * {"en": {"Login": "<id>", "Ongoing": "<id>", ...}, "hi": {...}}. A language without videos
     * falls back to "en"; no video gives "".
     */
    fun getYoutubeUrlByLangAndType(lang: String, type: String): String {
        val links = JsonParser.parseString(Constant.DRIVERAPP_YOUTUBE_LINK.ifEmpty { "{}" }).asJsonObject
        return (links.getAsJsonObject(lang) ?: links.getAsJsonObject("en"))?.get(type)?.asString ?: ""
    }

    /** The 11-character video id of a YouTube link; any other text is returned as it is. */
    fun getYoutubeId(url: String): String =
        Regex("(?:v=|youtu\\.be/|embed/|shorts/)([\\w-]{11})").find(url)?.groupValues?.get(1) ?: url
    // endregion

    // region server requests
    /** Headers of every call but login: the stored "Bearer <token>" and the driver's mobile. */
    fun getApiHeaders(context: Context): Map<String, String> {
        val pref = PreferenceHelper.getInstance(context)
        return mapOf(
            "Authorization" to pref.getValueString(Constant.AUTH_KRY),
            "userName" to pref.getValueString(Constant.DRIVER_MOBILE_NO)
        )
    }

    fun getReqJsonObje(context: Context): JsonObject = envelope(driverDto(context))

    fun getReqJsonObjeUserDetailToGetOrderByStatus(context: Context, tripStatus: String): JsonObject =
        envelope(driverDto(context).apply { addProperty("tripStatus", tripStatus) })

    fun getReqJsonObjeForBannesAndVideosAndTips(context: Context): JsonObject =
        envelope(driverDto(context).apply { addProperty("lang", LocaleManager.getLanguagePref(context)) })

    /** serviceDTO of a location update sent online: the keys and values of getInputTypeForSocketApi. */
    fun getJsonFroSocketApi(context: Context, speed: Double, location: Location): JsonObject =
        getInputTypeForSocketApi(context, speed, location).let { dto ->
            JsonObject().apply {
                addProperty("driverMobileNo", dto.driverMobileNo())
                addProperty("latitude", dto.latitude())
                addProperty("longitude", dto.longitude())
                addProperty("speed", dto.speed())
                addProperty("time", dto.time())
            }
        }

    /**
     * serviceDTO of a location update sent offline through AppSync: the driver's mobile
     * (encrypted, as in every request), the position, the speed in km/h and the fix's time in
     * epoch milliseconds.
     */
    fun getInputTypeForSocketApi(context: Context, speed: Double, location: Location): ServiceDTOInput =
        ServiceDTOInput.builder()
            .driverMobileNo(EncryptHelper.encrypt(PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)))
            .latitude(location.latitude)
            .longitude(location.longitude)
            .speed(speed)
            .time(location.time.toString())
            .build()

    private fun driverDto(context: Context) = JsonObject().apply {
        addProperty("driverMobileNum", EncryptHelper.encrypt(PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)))
    }

    private fun envelope(serviceDTO: JsonObject) = JsonObject().apply {
        addProperty("serviceType", Constant.SERVICE_TYPE)
        add("serviceDTO", serviceDTO)
    }
    // endregion

    // region stored trip and session data
    fun isInternalFo_Tr(context: Context): Boolean =
        PreferenceHelper.getInstance(context).getValueString(Constant.ORDER_DATE).isNotEmpty()

    private fun tripDetails(order: OrderAllocationlistDto) = mapOf(
        Constant.TRANSPRTER_NAME to order.transporterName,
        Constant.TRANSPRTER_EMAIL to order.transporterEmail,
        Constant.TRANSPRTER_MOBILE_NO to order.trasporterMobileNo,
        Constant.TRANSPRTER_CODE to order.trasporterCode,
        Constant.TRIP_ID to order.tripId,
        Constant.SHIP_FROM_ID to order.shipFromId,
        Constant.SHIP_FROM_ZONECODE to order.shipFromZoneCode,
        Constant.SHIP_FROM_ZONENAME to order.shipFromZoneName,
        Constant.SHIP_FROM_REGIONCODE to order.shipFromRegionCode,
        Constant.SHIP_FROM_REGIONNAME to order.shipFromRegionName,
        Constant.SHIP_FROM_DEPOTCODE to order.shipFromDepotCode,
        Constant.SHIP_FROM_DEPOTNAME to order.shipFromDepotName,
        Constant.SHIP_FROM_LOCATIONTYPE to order.shipFromLocationType,
        VEHICLE_SPEED_LIMIT_KEY to order.vehicleSpeedLimit.toString()
    )

    fun saveTrasporterDetails(context: Context, order: OrderAllocationlistDto) {
        val pref = PreferenceHelper.getInstance(context)
        tripDetails(order).forEach { (key, value) -> pref.save(key, value) }
    }

    fun saveInvoices(context: Context, orders: List<OrderAllocationlistDto>) {
        PreferenceHelper.getInstance(context).save(Constant.INVOICE_LIST, Gson().toJson(orders))
    }

    /** Forgets the finished trip: what saveTrasporterDetails and saveInvoices stored, and map sharing. */
    fun clearTransporterAndInvoiceDetails(context: Context) {
        val pref = PreferenceHelper.getInstance(context)
        (tripDetails(OrderAllocationlistDto()).keys + Constant.INVOICE_LIST + Constant.IS_MAP_SHARED).forEach { pref.removeValue(it) }
    }

    /** Forgets the previous driver's profile and trip when another number logs in. */
    fun clearDriverDetailsStorage(context: Context) {
        val pref = PreferenceHelper.getInstance(context)
        listOf(
            Constant.DRIVER_ADDRESS, Constant.DRIVER_DL_NO, Constant.DRIVER_DL_EXP, Constant.DRIVER_PHOTO_PATH,
            Constant.LICENCE_FRONT_URL, Constant.LICENCE_BACK_URL, Constant.DRIVER_IS_VERIFIED,
            Constant.ORDER_LIST_GEOFENCE, Constant.ORDER_DATE
        ).forEach { pref.removeValue(it) }
        clearTransporterAndInvoiceDetails(context)
    }

    /** Speed limit of the current trip's vehicle, else Constant.SPEED_LIMIT. */
    fun getSpeedLimit(context: Context): Double =
        PreferenceHelper.getInstance(context).getValueString(VEHICLE_SPEED_LIMIT_KEY).toDoubleOrNull()?.takeIf { it > 0 }
            ?: Constant.SPEED_LIMIT.toDouble()

    fun clearSharedPref(context: Context) = PreferenceHelper.getInstance(context).clearSharedPreference()

    /** Folder of the driver's offline invoice PDFs, named after the stored mobile number. */
    fun getOfflineDirFile(context: Context): File =
        File(context.filesDir, PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO))

    /** Deletes every saved invoice PDF; it does not need the mobile number, which may be cleared already. */
    fun clearOfflineInvoice(context: Context) {
        context.filesDir.walkBottomUp().filter { it.isFile && it.name.endsWith(".pdf") }.forEach { it.delete() }
    }
    // endregion

    // region background service and work
    fun actionOnServiceStart(context: Context, action: Actions) {
        ContextCompat.startForegroundService(context, serviceIntent(context, action))
    }

    fun stopService(context: Context, action: Actions) {
        context.startService(serviceIntent(context, action))
    }

    private fun serviceIntent(context: Context, action: Actions) =
        Intent(context, EndlessBackgroundService::class.java).setAction(action.name)

    /** The session is over (HTTP 403): stop tracking and forget the stored data. */
    fun stopServiceAndClearSharedPref(context: Context) {
        stopService(context, Actions.STOP)
        clearSharedPref(context)
    }

    /**
     * The app's periodic work: MyApplication's "Driver Location Tracking", and beside it the
     * approved-loads check (UploadLocationWorker), kept across starts the same way. 15 minutes is
     * WorkManager's minimum period.
     */
    fun initWorkManager(context: Context) {
        runCatching {
            (context.applicationContext as MyApplication).initWorkManager(context)
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "Upload Location",
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(UploadLocationWorker::class.java, 15, TimeUnit.MINUTES).build()
            )
        }
    }

    fun scheduleEndlessJob(context: Context) = initWorkManager(context)
    // endregion

    // region location
    fun getAddress(location: Location, context: Context?): String? =
        context?.let { geocode(it, location.latitude, location.longitude)?.getAddressLine(0) }

    fun getStateNameFromLocation(context: Context, latitude: Double, longitude: Double): String =
        geocode(context, latitude, longitude)?.adminArea ?: ""

    @SuppressLint("MissingPermission")
    fun getCurrentAddress(context: Context): Address? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) } ?: return null
        return geocode(context, location.latitude, location.longitude)
    }

    /** First Geocoder result, or null when there is none or the lookup fails. */
    @Suppress("DEPRECATION")
    private fun geocode(context: Context, latitude: Double, longitude: Double): Address? =
        runCatching { Geocoder(context, local).getFromLocation(latitude, longitude, 1)?.firstOrNull() }.getOrNull()
    // endregion

    // region numbers and validation
    fun getMTQuantityFromBag(bags: Double): Double = bags / BAGS_PER_MT

    fun getBagQuantityFromMt(mt: Double): Double = mt * BAGS_PER_MT

    /** Rounded to two decimals. */
    fun getFormattedAmount(amount: Double): Double = Math.round(amount * 100) / 100.0

    /** Ten digits, the first above Constant.MOBILE_NO_START_DIGIT. */
    fun isValidPhoneNumber(number: String): Boolean =
        Regex("[${Constant.MOBILE_NO_START_DIGIT + 1}-9][0-9]{9}").matches(number)

    fun getFolderSizeLabel(file: File): String {
        val kb = file.walkTopDown().filter { it.isFile }.sumOf { it.length() } / 1024.0
        return if (kb < 1024) String.format(local, "%.2f KB", kb) else String.format(local, "%.2f MB", kb / 1024)
    }
    // endregion

    // region dates and slots
    /** Timestamp for file names. */
    fun getDateTime(): String = format("yyyyMMdd_HHmmss", Date())

    fun getCurrentDate(): String = format("dd/MM/yyyy HH:mm:ss", Date())

    fun getGeofenseHitFormatedDate(): String = getCurrentDate()

    /** Today plus [plusDays], in Constant.LOAD_DATE_FORMAT like the load date pickers. */
    fun getCurrentDateForGetLoad(plusDays: Int = 0): String =
        format(Constant.LOAD_DATE_FORMAT, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, plusDays) }.time)

    fun getCurrentDateOnly(): String = getCurrentDateForGetLoad()

    fun getDateFromMillisecForVideos(millis: Long): String = format("dd MMM yyyy", Date(millis))

    fun getInvoiceFormatedDate(invoiceDate: String): String =
        runCatching { format("dd MMM yyyy", parse(INVOICE_DATE_FORMAT, invoiceDate)) }.getOrDefault(invoiceDate)

    /** Seconds since the invoice date. */
    fun getlapsedTime(invoiceDate: String): Long =
        (System.currentTimeMillis() - parse(INVOICE_DATE_FORMAT, invoiceDate).time) / 1000

    /** Whole days until the temporary user's token expires; negative once it has. */
    fun getDaysToLogoutTempUser(expiryTime: String): Int =
        TimeUnit.MILLISECONDS.toDays(parse(AUTH_EXPIRY_FORMAT, expiryTime).time - System.currentTimeMillis()).toInt()

    fun convertUtcToLocal(utcDate: String): String = runCatching {
        val utc = SimpleDateFormat(UTC_DATE_FORMAT, local).apply { timeZone = TimeZone.getTimeZone("UTC") }
        format("dd MMM yyyy, hh:mm a", utc.parse(utcDate)!!)
    }.getOrDefault(utcDate)

    /** "Morning", "Afternoon" or "Night", by the slot start times TIME_SLOT_*. */
    fun getCurrentSlot(): String = arrayOf("Night", "Morning", "Afternoon", "Night")[slotsStarted()]

    /** 2: the morning slot of today is over; 3: morning and afternoon are over. */
    fun getCurrentSlotToDisableSlot(): Int = slotsStarted()

    /** How many of today's slots (06, 14 and 22 h) have started. */
    private fun slotsStarted(): Int {
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        return listOf(Constant.TIME_SLOT_MORNING, Constant.TIME_SLOT_AFTERNOON, Constant.TIME_SLOT_NIGHT)
            .count { hour >= it.substringBefore(':').toInt() }
    }

    private fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, local).format(date)

    private fun parse(pattern: String, text: String): Date = SimpleDateFormat(pattern, local).parse(text)!!
    // endregion
}
