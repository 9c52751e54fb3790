/*
 * Handles geofence transition intents in the background. enqueueGeofenceWork parses the intent
 * into a GeofencingEvent and keeps it in a shared map under the new work request's id. It also
 * stores the marshalled intent as input data and enqueues a one-time request that waits for a
 * network connection. doWork takes the event back, from the map first and the marshalled intent
 * second, and passes entry or exit geofences to processGeofence. processGeofence matches each
 * geofence request id against the diNo of orders saved in preferences. For each match, it posts
 * the hit to the server through Repository, then updates the order and broadcasts it within the
 * app.
 */
package com.ralsazo.driverapp.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.activities.SpalshActivity
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class GeofenceTransitionWorker(var appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {


    companion object {
        /**
         * Log tag for the error logged in doWork.
         */
        const val TAG = "Geofence"

        var gson = Gson()
        /**
         * The same id creates the channel on API 26+ and tags each notification built in
         * sendNotification.
         */
        const val CHANNEL_ID = "channel_01"
        /**
         * doWork reads its event from this map, under its own request id, and falls back to the
         * intent kept in its work input data when the map no longer holds it, e.g. after a
         * process restart. Each event must be put here before its request is enqueued.
         */
        val geofencingEvents = ConcurrentHashMap<UUID, GeofencingEvent>()
        /**
         * Input-data key under which the marshalled intent bytes are stored.
         */
        private const val KEY_EVENT_INTENT = "geofence_event_intent"

        /**
         * Reverses the marshalling in enqueueGeofenceWork. Returns null for null bytes, and the
         * parcel is recycled in finally even when parsing throws.
         */
        private fun restoreEvent(bytes: ByteArray?): GeofencingEvent? {
            if (bytes == null) return null
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                // unmarshall leaves the read position at the end of the data, so it must be
                // rewound before the Intent is read.
                parcel.setDataPosition(0)
                return GeofencingEvent.fromIntent(Intent.CREATOR.createFromParcel(parcel))
            } finally {
                parcel.recycle()
            }
        }
        /**
         * Any failure is swallowed, including a null result from fromIntent hitting the !! below,
         * so no work is enqueued for such an intent.
         */
        fun enqueueGeofenceWork(context: Context, intent: Intent) {
            try {
                val constraints: Constraints =
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                // The no-argument getInstance needs WorkManager to be initialized already.
                val instance = WorkManager.getInstance()
                val parcel = Parcel.obtain()
                intent.writeToParcel(parcel, 0)
                val intentBytes = parcel.marshall()
                parcel.recycle()
                // Data.Builder.build throws IllegalStateException when the serialized data exceeds
                // WorkManager's size limit. The empty fallback leaves the worker with only the
                // in-memory map to find its event.
                val inputData = try {
                    Data.Builder().putByteArray(KEY_EVENT_INTENT, intentBytes).build()
                } catch (e: IllegalStateException) {
                    Data.EMPTY
                }
                val request: WorkRequest =
                    OneTimeWorkRequest.Builder(GeofenceTransitionWorker::class.java)
                        .setConstraints(constraints).setInputData(inputData).build()
                // The request id is assigned by build(), so the event can be stored under it
                // before enqueue. It must be stored first, because the worker may start as soon as
                // the request is queued.
                geofencingEvents[request.id] = GeofencingEvent.fromIntent(intent)!!
                instance.enqueue(request)
                val status = instance.getWorkInfoById(request.id)
            } catch (e: Exception) {

            }

        }
    }

    private fun getGeofenceTransitionDetails(
        geofenceTransition: Int,
        geofences: List<Geofence>
    ): String { // Get the Ids of each geofence that was triggered.
        val geofenceTransitionString = getTransitionString(geofenceTransition)

        // Get the transition details as a String.
        val geofenceIds = ArrayList<String>()
        // For example, geofences "101" and "102" on entry give "<entry constant>: 101, 102".
        for (geofence in geofences) {
            geofenceIds.add(geofence.requestId)
        }
        val geofenceIdsString = TextUtils.join(", ", geofenceIds)

        return "$geofenceTransitionString: $geofenceIdsString"
    }

    /**
     * Maps geofence transition types to their human-readable equivalents.
     *
     * @param transitionType    A transition type constant defined in Geofence
     * @return A String indicating the type of transition
     */
    private fun getTransitionString(transitionType: Int) =
        when (transitionType) {
            // Any type other than exit, dwell included, maps to the entry constant.
            Geofence.GEOFENCE_TRANSITION_ENTER -> Constant.GEOFENCE_ENTRY
            Geofence.GEOFENCE_TRANSITION_EXIT -> Constant.GEOFENCE_EXIT
            else -> Constant.GEOFENCE_ENTRY
        }

    /**
     * Reports each triggered geofence that matches a stored order not yet entered and exited.
     *
     * @param context               The app context.
     * @param geofenceTransition    The ID of the geofence transition.
     * @param triggeringGeofences   The geofence(s) triggered.
     */
    private fun processGeofence(
        context: Context,
        geofenceTransition: Int,
        triggeringGeofences: kotlin.collections.List<Geofence>
    ) {
        try {
            // Keyed by diNo as text, which must equal a geofence's request id for a match.
            val geofenceIds2: MutableMap<String, OrderAllocationlistDto> = HashMap()
            // A missing or unparseable stored value makes the parse or the size call throw. The
            // catch below then ends processing with nothing reported.
            val orderArray = PreferenceHelper.getInstance(context)
                .getValueString(Constant.ORDER_LIST_GEOFENCE)

            val jsonArray: JsonArray =
                Gson().fromJson(orderArray, JsonArray::class.java)
            if (jsonArray.size() != 0) {
                for (count in jsonArray) {
                    // Each array element is parsed into its own order object.
                    val orderAllocationObj: OrderAllocationlistDto =
                        Gson().fromJson(count, OrderAllocationlistDto::class.java)
                    // Only orders without both a recorded entry and exit can be matched below.
                    if (!(orderAllocationObj.isGeofenceEntry && orderAllocationObj.isGeofenceExit)) {
                        // When two orders share a diNo, the later one in the array replaces the
                        // earlier one.
                        geofenceIds2[orderAllocationObj.diNo.toString()] = orderAllocationObj
                    }

                }
            }
            val geofenceTransitionString = getTransitionString(geofenceTransition)
            var geoString = ""
            if (geofenceTransitionString != Constant.GEOFENCE_UNKNOWN) {
                for (geofence in triggeringGeofences) {
                    // Geofences with no matching order are skipped.
                    val fetchOrderDetails = geofenceIds2[geofence.requestId]

                    if (fetchOrderDetails != null) {
                        // The server post runs first and sees the order before sendBroadcast sets
                        // its entry or exit fields.
                        sendDataFromGeoFenceHit(
                            appContext,
                            geofenceTransitionString,
                            fetchOrderDetails
                        )
                        sendBroadcast(context, geofenceTransition, fetchOrderDetails)
                        if (geofenceTransitionString == Constant.GEOFENCE_ENTRY) {
                            geoString = "Entry"
                        } else if (geofenceTransitionString == Constant.GEOFENCE_EXIT) {
                            geoString = "Exit"
                        }
                        val massage =
                            "Geofence $geoString at " + fetchOrderDetails.shipToAddr1
                        val invoice = "For Invoice " + fetchOrderDetails.invoiceNo

                        // The built message is only logged, not shown to the user.
                        Utils.println("massage- $massage invoiceNo- $invoice")
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Posts a notification in the notification bar when a transition is detected.
     * If the user clicks the notification, control goes to the SpalshActivity.
     */
    private fun sendNotification(
        title: String, body: String
    ) {
        // Posts one notification whose tap opens SpalshActivity through a task stack.
        val notificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Create the NotificationChannel, but only on API 26+ because
// the NotificationChannel class is new and not in the support library
            val name: CharSequence =
                appContext.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel that already exists with this id has no effect, so repeating it
            // on each call is harmless.
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(applicationContext, SpalshActivity::class.java)

        // Build a PendingIntent to start the splash Activity.
        val stackBuilder = TaskStackBuilder.create(appContext)
        // Adds the parent activities declared for SpalshActivity in the manifest, so Back from the
        // splash screen follows that chain.
        stackBuilder.addParentStack(SpalshActivity::class.java)
        stackBuilder.addNextIntent(intent)
        // API 31+ requires a mutability flag on every PendingIntent. Request code 0 is reused on
        // each call.
        val pn: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)!!
        } else {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)!!
        }

        val builder = NotificationCompat.Builder(appContext)
        builder.setSmallIcon(R.drawable.ic_app_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    appContext.resources, R.drawable.ic_app_notification
                )
            ).setColor(Color.RED)
            .setContentTitle(title).setContentText(body).setContentIntent(pn)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)
        }
        builder.setAutoCancel(true)
        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, builder.build())

    }


    /**
     * remove() takes the event out of the shared map so it isn't kept after this run. An event
     * that can't be found or restored still counts as success.
     */
    override fun doWork(): Result {
        // With neither a held nor a restorable event there is nothing left to report.
        val geofencingEvent = geofencingEvents.remove(id)
            ?: restoreEvent(inputData.getByteArray(KEY_EVENT_INTENT)) ?: return Result.success()
        // The error code is mapped to its name only for the log line. The work then fails without
        // retry.
        if (geofencingEvent.hasError()) {
            val errorMessage: String = GeofenceErrorMessages.getErrorString(
                appContext, geofencingEvent.errorCode
            )
            Log.e(TAG, errorMessage)

            return Result.failure()
        }

        // Get the transition type.
        val geofenceTransition = geofencingEvent.geofenceTransition


        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) { // Get the geofences that were triggered. A single event can trigger
// multiple geofences.
            val triggeringGeofences = geofencingEvent.triggeringGeofences!!

            // processGeofence catches its own exceptions, so a bad order list does not fail the
            // work.
            processGeofence(appContext, geofenceTransition, triggeringGeofences)

            // Get the transition details as a String.
            val geofenceTransitionDetails = getGeofenceTransitionDetails(
                geofenceTransition, triggeringGeofences
            )
        }

        // Other transition types, such as dwell, also end here with nothing done.
        return Result.success()
    }


    /**
     * Records the current location as "lat,lon" and the hit time on the order, sets the matching
     * flag, and logs an analytics event. It then broadcasts the order and the raw transition type
     * within the app. The changes are made on the object parsed in processGeofence and are not
     * written back to preferences here.
     */
    fun sendBroadcast(
        context: Context,
        transitionType: Int,
        orderObj: OrderAllocationlistDto
    ) {
        var currentLocation = DeviceLocationTracker.getInstance(appContext).location
        when (transitionType) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> {
                if (currentLocation != null) {
                    // For example, latitude 1.5 and longitude 2.25 become "1.5,2.25". With no
                    // known location the field is left unchanged.
                    orderObj.entryLatitudeLongitude = currentLocation.latitude.toString()+","+currentLocation.longitude.toString()
                }
                orderObj.geoFenceEntrytime = Utils.getGeofenseHitFormatedDate()
                orderObj.isGeofenceEntry = true
                Utils.AnalyticsLog(context, Constant.F_A_GEOFENCEENTRY, orderObj.invoiceNo)
            }
            Geofence.GEOFENCE_TRANSITION_EXIT -> {
                if (currentLocation != null) {
                    orderObj.exitLatitudeLongitude = currentLocation.latitude.toString()+","+currentLocation.longitude.toString()
                }
                orderObj.geoFenceExittime = Utils.getGeofenseHitFormatedDate()
                orderObj.isGeofenceExit = true
                Utils.AnalyticsLog(context, Constant.F_A_GEOFENCEEXIT, orderObj.invoiceNo)
            }
        }
        // LocalBroadcastManager delivers this intent only to receivers in this process that are
        // registered for this action.
        val intent = Intent()
        intent.action = Constant.GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT
        // This putExtra call needs the order type to be Parcelable or Serializable.
        intent.putExtra(Constant.GEO_FENSE_HIT_UNHIT_ORDER, orderObj)
        intent.putExtra(Constant.GEO_FENSE_HIT_UNHIT_TYPE, transitionType)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    /**
     * Builds the server request from the driver's stored phone and name, the device's current
     * location and address, and the order's identifiers.
     */
    fun sendDataFromGeoFenceHit(
        context: Context, geofenceTransitionType: String,
        orderDetails: OrderAllocationlistDto?
    ) {
        val repository = Repository(appContext)
        val driverPhone =
            PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)
        val driverName =
            PreferenceHelper.getInstance(context).getValueString(Constant.USERNAME)

        val currentLocation = DeviceLocationTracker.getInstance(context).location

        // With no location, latitude and longitude stay empty, so entryLatitudeLongitude is sent
        // as "," and locationAddress as "".
        var latt = ""
        var lonn = ""
        var address: String? = ""
        if (currentLocation != null) {
            latt = currentLocation.latitude.toString()
            lonn = currentLocation.longitude.toString()
            // If getAddress returns null, address.toString() below sends the text "null".
            address = Utils.getAddress(currentLocation, context)
        }


        val reqObj = JsonObject()
        reqObj.addProperty("driverMobileNo", driverPhone)
        // A null order or a null number gives the text "null" here, because toString works on null
        // receivers.
        reqObj.addProperty("customerMobileNo", orderDetails?.customerMobileNo.toString() + "")
        reqObj.addProperty("diNo", orderDetails?.diNo)
        reqObj.addProperty("invoiceNo", orderDetails?.invoiceNo)
        reqObj.addProperty("tripId", orderDetails?.tripId)
        reqObj.addProperty("driverName", driverName)
        reqObj.addProperty("geofenceType", geofenceTransitionType)
        // This key is used for both entry and exit hits. geofenceType tells them apart.
        reqObj.addProperty("entryLatitudeLongitude", "$latt,$lonn")
        reqObj.addProperty("transporterMobileNo", orderDetails?.trasporterMobileNo)
        reqObj.addProperty("locationAddress", address.toString())


        // The request is wrapped with a service type, and the order data goes under serviceDTO.
        val msg = JsonObject()
        msg.addProperty("serviceType", Constant.SERVICE_TYPE)
        msg.add("serviceDTO", reqObj)
        // Hands the wrapped message to Repository, created fresh for each call.
        repository.sendGeofenceDataFromService(msg)

    }
}
