/*
 * Keeps reporting the device position to a backend from a foreground service. onCreate posts the
 * ongoing notification and subscribes to GPS updates. A START intent then makes startService take
 * a wake lock, register receivers and run a coroutine loop that sends the freshest location at an
 * interval set by the map-share flag. Locations with a speed also pass through checkSpeedStatus,
 * which sends an extra report after repeated over-limit readings. sendLocation uses Retrofit when
 * online and an AppSync mutation otherwise, and either reply can clear trip details or stop
 * tracking. Clearing isServiceStarted in stopService ends the loops.
 */
package com.ralsazo.driverapp.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log

import androidx.annotation.NonNull
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat

import com.amazonaws.amplify.generated.graphql.SendOfflineLocationMutation
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.apollographql.apollo.GraphQLCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import com.ralsazo.driverapp.recivers.BattryParsantageReciver
import com.ralsazo.driverapp.recivers.GPSReceiver
import com.ralsazo.driverapp.recivers.NetworkReceiver
import com.ralsazo.driverapp.recivers.ShutdownReceiver
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.ServiceState
import com.ralsazo.driverapp.utils.Utils
import com.ralsazo.driverapp.utils.setServiceState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response as RetrofitResponse

import type.LocationRequestInput

class EndlessBackgroundService : Service(), LocationListener {
    var LOG_TAG = "EndlessBackgroundService"
    /**
     * The same receiver instances must be passed to registerReceiver and unregisterReceiver, so
     * they are held as fields for the service's lifetime.
     */
    var battryParsantageReciver = BattryParsantageReciver()
    var networkReceiver = NetworkReceiver()
    var shutdownReceiver = ShutdownReceiver()
    var gpsReceiver = GPSReceiver()

    companion object {
        const val TAG = "EndlessBackgroundService"
        const val JOB_ID = 8127
        fun enqueueWork(context: Context?, work: Intent?) {
            JobIntentService.enqueueWork(
                context!!,
                EndlessBackgroundService::class.java,
                JOB_ID,
                work!!
            )
        }
    }

    /**
     * Acquired in startService with no timeout and released only in stopService, so the CPU stays
     * on between those two calls.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Guards startService against a second start and is the condition of both coroutine loops;
     * each loop stops at its next check after stopService sets this to false.
     */
    private var isServiceStarted = false
    /**
     * Last location delivered by onLocationChanged; sendLocationServer prefers it over
     * DeviceLocationTracker.
     */
    var gpsLocation: Location? = null

    /**
     * Handles replies to the offline AppSync mutation enqueued by sendLocation. Failures are only
     * logged, and the outcome is read from the body's responseCode, compared as a string.
     */
    private val callback = object : GraphQLCall.Callback<SendOfflineLocationMutation.Data>() {
        override fun onFailure(e: ApolloException) {
            Utils.println("AppsyncFailure :- " + e.message)
        }

        override fun onResponse(response: Response<SendOfflineLocationMutation.Data>) {
            val resdata = response.data()

            if (resdata != null) {
                Utils.println("AppsyncSuccess")

                val data = resdata.sendOfflineLocation()
                if (data != null) {
                    val responseMessage = data.responseMessage().toString()
                    val responseCode = data.responseCode().toString()
                    // "200" is only logged. "404" clears transporter and invoice details only when
                    // the message contains "TRIP is completed" in any letter case, and the service
                    // keeps running. "403" stops the service and clears stored preferences. Any
                    // other code is ignored.
                    if (responseCode == "200") {
                        Log.d("AWS Appsync->", " Success Response")
                    } else if (responseCode == "404") {
                        if (responseMessage.contains("TRIP is completed", true)) {
                            Log.d(
                                "AWS Appsync->",
                                " TRIP is completed stopService"
                            )
                            Utils.clearTransporterAndInvoiceDetails(this@EndlessBackgroundService)
                        }
                    } else if (responseCode == "403") {
                        Utils.stopServiceAndClearSharedPref(
                            this@EndlessBackgroundService
                        )
                    }
                }
            }
        }
    }

    /**
     * Estimates speed from two consecutive positions instead of the location's own speed: distance
     * in metres divided by elapsed seconds, times 3.6. The first call only seeds oldLat, oldLon
     * and curTime and returns 0.0. Example: points 500 m apart and 60 s apart give 8.33 m/s,
     * returned as 30.0 km/h (logged as 30.00). On an exception the value computed so far is
     * returned.
     */
    private fun calculateOverSpeed(location: Location): Double {
        var checkSpeed = 0.0
        try {
            var speed = 0F
            var currentdate = System.currentTimeMillis().toDouble()
            val lat = location.latitude
            val lon = location.longitude
            if (oldLat != 0.0 && oldLon != 0.0) {
                val oldlocation = Location("gps")
                oldlocation.latitude = oldLat
                oldlocation.longitude = oldLon
                val distance = location.distanceTo(oldlocation).toDouble()
                val deltaTime = (currentdate - curTime) / 1000
                speed = (distance / deltaTime).toFloat()
            }
            curTime = currentdate
            oldLat = lat
            oldLon = lon
            checkSpeed = 3.6 * speed
            val speedStr = String.format(Utils.local, "%.2f", checkSpeed, Utils.local) + "km/h"
            // Formats to two decimals with Utils.local and parses the text back, so the returned
            // value is rounded, e.g. 30.0012 becomes 30.0.
            checkSpeed = String.format(Utils.local, "%.2f", checkSpeed).toDouble()

            Utils.println(this, "@calculateSpeed Service location checkSpeed-   $speedStr")
        } catch (e: Exception) {
            Utils.println(this, "@calculateSpeed Service location checkSpeed-  errrr $e")
        }
        return checkSpeed
    }

    /**
     * Same distance-over-time estimate as calculateOverSpeed, but it keeps its own previous point
     * in the Tracking fields, so neither estimate disturbs the other. speedTracking is a field
     * that starts at 0, so the first call returns 0.0.
     */
    private fun calculateSpeedForTracking(location: Location): Double {
        var lastSpeedBak = 0.0
        try {

            val currentdate = System.currentTimeMillis().toDouble()
            val lat = location.latitude
            val lon = location.longitude
            if (oldLatTracking != 0.0 && oldLongTracking != 0.0) {
                // calculate speed
                val oldlocation = Location("gps")
                oldlocation.latitude = oldLatTracking
                oldlocation.longitude = oldLongTracking
                val distance = location.distanceTo(oldlocation).toDouble()
                val deltaTime = (currentdate - oldTimeTracking) / 1000
                speedTracking = (distance / deltaTime).toFloat()
            }
            oldTimeTracking = currentdate
            oldLatTracking = lat
            oldLongTracking = lon
            lastSpeedBak = 3.6 * speedTracking

            val speedStr = String.format(Utils.local, "%.2f", lastSpeedBak, Utils.local) + "km/h"
            lastSpeedBak = String.format(Utils.local, "%.2f", lastSpeedBak).toDouble()

            Utils.println(this, "@calculateSpeedTracking Service location checkSpeed-   $speedStr")
            Utils.println(
                this,
                "@calculateSpeedTracking location.latitude " + location.latitude +
                        " location.longitude " + location.longitude +
                        " location.time " + location.time +
                        " location.speed " + location.speed * 3.6 + " "
            )

        } catch (e: Exception) {
            Utils.println(this, "@calculateSpeedTracking Service location checkSpeed-  errrr $e")

        }
        return lastSpeedBak
    }

    var isMapShared = false

    /**
     * Reads the map-share flag from preferences on the main thread. The read is posted, so the
     * delay chosen in startService can still use the value stored by an earlier iteration. An
     * error leaves the previous value in place.
     */
    private fun checkIsMapShared() {
        val mainHandler = Handler(Looper.getMainLooper())

        val workerThread = Runnable {
            try {
                isMapShared =
                    PreferenceHelper.getInstance(this).getValueBoolien(Constant.IS_MAP_SHARED, false)
            } catch (e: Exception) {

            }
        }
        mainHandler.post(workerThread)
    }


    /**
     * Builds the notification that keeps the service in the foreground. From Android O a channel
     * is required, and its id must match the one given to Notification.Builder below. Tapping the
     * notification opens SpalshActivity. From Android S the PendingIntent must declare mutability,
     * so FLAG_IMMUTABLE is used there and no flags are used before.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createNotification(): Notification {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelId = "ENDLESS SERVICE CHANNEL"

            // depending on the Android API that we're dealing with we will have
            // to use a specific method to create the notification
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                notificationChannelId,
                "Location Service notifications channel",
                NotificationManager.IMPORTANCE_HIGH
            ).let {
                it.description = "Location Service channel"
                it.enableLights(true)
                it.lightColor = Color.RED
                it.enableVibration(true)

                it
            }
            notificationManager.createNotificationChannel(channel)


        }
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                Intent(this, SpalshActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        } else PendingIntent.getActivity(
            this,
            0,
            Intent(this, SpalshActivity::class.java),
            0
        )
        val builder: Notification.Builder = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) Notification.Builder(
            this, "ENDLESS SERVICE CHANNEL"
        ) else Notification.Builder(
            this
        )
        // setPriority only matters below Android O; from O onward the channel's IMPORTANCE_HIGH
        // applies instead.
        return builder
            .setContentTitle("Location Tracking")
            .setContentText("Location tracking service is running ")
             .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setTicker("Ticker text")
            .setPriority(Notification.PRIORITY_HIGH).build()
    }

    /**
     * Prefers the last GPS fix from onLocationChanged and falls back to DeviceLocationTracker.
     * gpsLocation is never cleared, so once a fix has arrived it is resent every cycle
     * until a newer one replaces it.
     */
    private fun sendLocationServer() {
        Utils.println("sendLocationServer() start")
        val mainHandler = Handler(Looper.getMainLooper())

        // The lookup and send run on the main thread through mainHandler, even though the caller
        // is an IO coroutine. Any exception is printed and that cycle sends nothing.
        val myRunnable = Runnable {
            try {
                var location: Location? = null

                if (gpsLocation != null) {
                    location = gpsLocation
                    Utils.println("gpsLocation")
                } else {
                    Utils.println("DeviceLocationTracker location")
                    location = DeviceLocationTracker
                        .getInstance(this).location
                }

                if (location != null) {

                    Utils.println(
                        this, "@sendLocationServer location.latitude " + location.latitude +
                                " location.longitude " + location.longitude +
                                " location.time " + location.time +
                                " location.speed " + location.speed * 3.6 + " "
                    )
                    // Location speed is in m/s and is sent in km/h: 12.5 m/s becomes 45.0.
                    var lastSpeedBak = location.speed.toDouble() * 3.6f
                    sendLocation(lastSpeedBak, location)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mainHandler.post(myRunnable)
    }

    /**
     * Starts the reporting loop once per running service; a repeated START returns at the guard.
     * STARTED is recorded through setServiceState before the loop begins. Each pass refreshes
     * isMapShared, launches one send, then waits SEND_LOC_SERVER_INTERVAL, or
     * ON_MAP_SHARE_SEND_LOC_SERVER_INTERVAL while the map is shared. isServiceStarted is checked
     * only after the wait, so a stop takes effect up to one interval later.
     */
    private fun startService() {
        if (isServiceStarted) return

        Utils.println(this, "Starting the foreground service task")
        isServiceStarted = true
        setServiceState(this, ServiceState.STARTED)

        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen is off. acquire() without a
        // timeout holds it until stopService releases it.
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).run {
            newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EndlessBackgroundService::lock").apply {
                acquire()
            }
        }

        // we're starting a loop in a coroutine
        GlobalScope.launch(Dispatchers.IO) {
            while (isServiceStarted) {
                checkIsMapShared()

                // The send is launched as a child coroutine so the loop does not wait for it;
                // sendLocationServer itself only posts work to the main thread.
                launch(Dispatchers.IO) {
                    sendLocationServer()
                }
                Utils.println("GlobalScope isMapShared -   " + isMapShared)
                if (!isMapShared) delay(Constant.SEND_LOC_SERVER_INTERVAL)
                else
                    delay(Constant.ON_MAP_SHARE_SEND_LOC_SERVER_INTERVAL)

            }

            Utils.println("End of the loop for the service")
        }

        // Receivers are registered after the loop is launched. An exception in one registration is
        // swallowed, and the receivers after it are then not registered.
        registerRecivers()
    }

    /**
     * Also runs from onDestroy. It releases the wake lock only if it is held, removes the
     * foreground notification and stops the service. Errors are only logged. Either way,
     * isServiceStarted becomes false, which ends both loops at their next check, and STOPPED is
     * recorded.
     */
    private fun stopService() {
        Utils.println(this, "Stopping the foreground service")
        try {
            wakeLock?.let {
                if (it.isHeld) {
                    it.release()
                }
            }
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            Utils.println(this, "Service stopped without being started: ${e.message}")

        }
        isServiceStarted = false
        setServiceState(this, ServiceState.STOPPED)
    }

    /**
     * A second polling loop, separate from startService's loop. Every 120000 ms (2 minutes) it
     * reads DeviceLocationTracker on the main thread and feeds the location to checkSpeedStatus.
     * The loop exits at once unless isServiceStarted is already true, so it must be called after
     * startService.
     */
    fun checkSpeed() {

        GlobalScope.launch(Dispatchers.IO) {
            while (isServiceStarted) {
                launch(Dispatchers.IO) {
                    val mainHandler = Handler(Looper.getMainLooper())

                    val myRunnable = Runnable {
                        val location = DeviceLocationTracker
                            .getInstance(this@EndlessBackgroundService).location
                        if (location != null)
                            checkSpeedStatus(location)
                        else
                            Utils.println(
                                this@EndlessBackgroundService,
                                "checkSpeed checkSpeedStatus No location available "
                            )
                    }
                    mainHandler.post(myRunnable)
                }
                delay(120000)
            }
        }
    }

    /**
     * Decides whether an over-limit reading is reported. location.speed is in m/s and is
     * multiplied by 3.6 to compare km/h with Utils.getSpeedLimit. count grows on every reading at
     * or above the limit. The stored ISSPEEDSENDTOSERVER flag (default true) allows one report,
     * sent when count reaches 2; after that the flag is stored false and count is reset. While the
     * flag is false, over-limit readings send nothing. Any reading below the limit stores true
     * again but leaves count unchanged.
     */
    fun checkSpeedStatus(location: Location) {
        val checkSpeed = location.speed.toDouble() * 3.6f


        val speedLimit = Utils.getSpeedLimit(this)
        val isspeedsendtoserver =
            PreferenceHelper.getInstance(this)
                .getValueBoolien(Constant.ISSPEEDSENDTOSERVER, true)
        PreferenceHelper.getInstance(this).getValueFloat(Constant.LAST_SPEED)

        var isSendSpeedToServer = true
        // Example with a limit of 80: 85 then 90 sends on 90. A following 95 makes count 1 and
        // sends nothing. 70 re-enables the flag, and because count is still 1, the next 85 sends
        // at once.
        if (checkSpeed >= speedLimit) {
            ++count
            isSendSpeedToServer = isspeedsendtoserver
            if (isspeedsendtoserver) {
                if (count >= 2) {
                    Utils.AnalyticsLog(this, Constant.F_A_OVERSPEED)
                    sendLocation(checkSpeed, location)

                    isSendSpeedToServer = false
                    count = 0
                }
            }
        }

        // The flag and the last speed are saved on every call, so the next call, from
        // onLocationChanged or checkSpeed, sees this call's result.
        PreferenceHelper.getInstance(this)
            .save(Constant.ISSPEEDSENDTOSERVER, isSendSpeedToServer)
        PreferenceHelper.getInstance(this)
            .save(Constant.LAST_SPEED, checkSpeed.toFloat())

    }

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        Utils.println(this, "Some component want to bind with the service")
        // We don't provide binding, so return null
        return null
    }

    /**
     * startForeground is called first, before the permission check, so the service enters the
     * foreground as soon as it is created. Either fine or coarse location permission lets setup
     * continue.
     */
    override fun onCreate() {
        super.onCreate()
        Utils.println(this, "The service has been created".uppercase())
        val notification = createNotification()
        startForeground(1, notification)
        val locationmanger = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without location permission the service stops itself, and onDestroy runs once.
            stopSelf()
            return
        }
        try {
            // GPS_PROVIDER updates are requested with a minimum of 60000 ms and 100 m between
            // them. The request is made on the main thread, so onLocationChanged runs on the main
            // looper. If the request throws, onDestroy is called directly.
            locationmanger.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                60000L,
                100f,
                this
            )

        } catch (e: Exception) {
            onDestroy()
        }
    }

    /**
     * Stops GPS updates, then runs stopService, then unregisters receivers, then sends the
     * RestartSensor broadcast, the same action onTaskRemoved sends. unRegisterRecivers swallows
     * errors, so this also completes when the receivers were never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        Utils.println(this, "The service has been destroyed".uppercase())
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)
        stopService()
        unRegisterRecivers()

        val broadcastIntent = Intent("ac.in.ActivityRecognition.RestartSensor")

        sendBroadcast(broadcastIntent)

    }

    /**
     * Previous points and times for the two speed estimators: oldLat, oldLon and curTime belong to
     * calculateOverSpeed, and the Tracking fields belong to calculateSpeedForTracking. Times are
     * epoch milliseconds stored as Double. A latitude or longitude of 0.0 means there is no
     * earlier point.
     */
    var oldLat = 0.0
    var oldLatTracking = 0.0
    var oldLon = 0.0
    var oldLongTracking = 0.0
    var curTime = 0.0
    var oldTimeTracking = 0.0
    var speedTracking = 0.0f
    /**
     * Counts over-limit readings since the last speed report; checkSpeedStatus sends a report when
     * it reaches 2 and resets it only after sending.
     */
    var count = 0
    /**
     * Every fix is kept for sending, so a stop (speed 0) reaches the server; only fixes that
     * report a non-zero speed are checked against the speed limit.
     */
    override fun onLocationChanged(@NonNull location: Location) {
        Log.i("$LOG_TAG>>GPS", "onLocationChanged")
        gpsLocation = location
        if (location.hasSpeed() && location.speed != 0.0f) {
            val speedKMPH = 3.6f * location.speed
            // checkSpeedStatus reads and writes preferences and may start a network send, so it
            // runs in an IO coroutine rather than on the main looper that delivers this callback.
            GlobalScope.launch(Dispatchers.IO) {
                checkSpeedStatus(location)
            }
        }
    }

    /**
     * The remaining LocationListener callbacks only log; provider status and on/off changes do not
     * alter tracking here.
     */
    override fun onStatusChanged(
        provider: String?,
        status: Int,
        extras: Bundle?
    ) {
        Log.i("$LOG_TAG>>GPS", "onStatusChanged")
    }

    override fun onProviderEnabled(@NonNull provider: String) {
        Log.i("$LOG_TAG>>GPS", "onProviderEnabled")
    }

    override fun onProviderDisabled(@NonNull provider: String) {
        Log.i("$LOG_TAG>>GPS", "onProviderDisabled")
    }

    /**
     * START and STOP intents call startService and stopService. A null intent is treated as a
     * restart by the system and starts the loop. An intent with any other action is only logged.
     * START_NOT_STICKY tells the system not to recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Utils.println(this, "onStartCommand executed with startId: $startId")
        if (intent != null) {
            val action = intent.action
            Utils.println(this, "using an intent with action $action")
            when (action) {
                Actions.START.name -> startService()
                Actions.STOP.name -> stopService()
                else -> Utils.println("This should never happen. No action in the received intent")
            }
        } else {
            Utils.println(
                this,
                "with a null intent. It has been probably restarted by the system."
            )
            startService()
        }
        return START_NOT_STICKY
    }

    /**
     * When the app's task is removed, this schedules the service to be started about 1000 ms later
     * with a one-time ELAPSED_REALTIME alarm, which does not wake a sleeping device. It also sends
     * the RestartSensor broadcast. The scheduled intent carries no action, so onStartCommand
     * treats it as neither START nor STOP. Any error is ignored.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onTaskRemoved(rootIntent: Intent) {

        val restartServiceIntent = Intent(applicationContext,
            EndlessBackgroundService::class.java)

        restartServiceIntent.setPackage(packageName)
        try {
            val restartServicePendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build
                    .VERSION_CODES.S
            )
            {
                PendingIntent.getService(this, 1, restartServiceIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            } else {
                PendingIntent.getService(this, 1, restartServiceIntent,
                    PendingIntent.FLAG_ONE_SHOT);

            }
            applicationContext!!.getSystemService(ALARM_SERVICE)
            val alarmService = applicationContext!!.getSystemService(ALARM_SERVICE
            ) as AlarmManager
            // The indexed assignment is Kotlin's set operator, standing for AlarmManager.set(type,
            // triggerAtMillis, operation).
            alarmService[AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 1000] = restartServicePendingIntent
            val broadcastIntent = Intent("ac.in.ActivityRecognition.RestartSensor");
            sendBroadcast(broadcastIntent)

        } catch (e: Exception) {
        }

    }

    /**
     * Listens for shutdown, location-mode, connectivity and battery-level changes; what each
     * change triggers is decided by its receiver. startService calls this once per start.
     */
    fun registerRecivers() {
        try {

            this.registerReceiver(
                shutdownReceiver,
                IntentFilter(Intent.ACTION_SHUTDOWN)
            )
            this.registerReceiver(gpsReceiver, IntentFilter(LocationManager.MODE_CHANGED_ACTION))
            this.registerReceiver(
                networkReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
            this.registerReceiver(
                battryParsantageReciver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Chooses the transport by connectivity. Online, a JSON body holding serviceType and the
     * serviceDTO from Utils.getJsonFroSocketApi is posted through Retrofit. Offline, an input
     * built by Utils.getInputTypeForSocketApi is sent as SendOfflineLocationMutation through the
     * AppSync client and answered by callback. Both calls are asynchronous and return at once.
     * lastSpeedBak is in km/h.
     */
    fun sendLocation(lastSpeedBak: Double, location: Location) {
        val awsAppSyncClient: AWSAppSyncClient = ClientFactory.getInstance(this);

        Utils.println(this, "sendLocation EndlessBackgroundService - $lastSpeedBak")
        if (Utils.isInternetAvailable(this)) {
            val data= Utils.getJsonFroSocketApi(this,lastSpeedBak, location)
            val requestBody=JsonObject()
            requestBody.addProperty("serviceType",Constant.SERVICE_TYPE)
            requestBody.add("serviceDTO",data)
            val socketApiResponse by lazy { RetrofitImpl.RetrofitService(this) }
            socketApiResponse.requestSendLocationToSocketApi(
                Utils.getApiHeaders(this),requestBody,
            ).enqueue(object : Callback<JsonObject> {
                override fun onFailure(callSocket: Call<JsonObject>, t: Throwable) {
                    Utils.println("AddGeofesService :- " + t.message)
                }

                override fun onResponse(
                    callSocket: Call<JsonObject>,
                    responseSocket: RetrofitResponse<JsonObject>
                ) {
                    // HTTP 403 (session expired) comes without a body, so it is checked first.
                    if (responseSocket.code() == 403) {
                        Utils.stopServiceAndClearSharedPref(this@EndlessBackgroundService)
                    }
                    // A body without responseMessage is ignored. Otherwise "200" is logged, and
                    // "404" with "TRIP is completed" clears transporter and invoice details, as in
                    // callback.
                    val data = responseSocket.body()
                    if (data != null) {
                        Utils.println("requestSendLocationToSocketApi resp - $data")
                        if (data.has("responseMessage")) {
                            val responseMessage =
                                data.get("responseMessage").asString
                            val responseCode = data.get("responseCode").asString
                            if (responseCode=="200") {
                                Utils.println("Success Responce")
                            } else if (responseCode == "404") {
                                if (responseMessage.contains(
                                        "TRIP is completed", true
                                    )
                                ) {
                                    Utils.println(
                                        "TRIP is completed stopService"

                                    )
                                    Utils.clearTransporterAndInvoiceDetails(
                                        this@EndlessBackgroundService
                                    )
                                }
                            }
                        }
                    }
                }
            })

        } else {
            val dataInput =
                Utils.getInputTypeForSocketApi(this, lastSpeedBak, location)

            val requestInput =
                LocationRequestInput.builder().serviceType(Constant.SERVICE_TYPE)
                    .serviceDTO(dataInput).build()


            awsAppSyncClient.mutate(
                SendOfflineLocationMutation.builder().locationReqData(
                    requestInput
                ).build()

            ).enqueue(callback)

        }
    }

    /**
     * Unregisters in the same order as registration. The first failing call ends the sequence, and
     * the exception is swallowed, so this can be called from onDestroy even when registerRecivers
     * never ran.
     */
    fun unRegisterRecivers() {
        try {
            unregisterReceiver(shutdownReceiver)
            unregisterReceiver(gpsReceiver)
            unregisterReceiver(networkReceiver)
            unregisterReceiver(battryParsantageReciver)
        } catch (e: Exception) {
        }
    }
}
