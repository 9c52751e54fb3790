/*
 * Turns geofence transitions into order updates. Work queued through enqueue reaches onHandleWork
 * on the JobIntentService background thread, which keeps only enter and exit events and hands
 * their fences to processGeofence. processGeofence rebuilds a map of orders from the JSON list
 * stored in PreferenceHelper, matches each triggering fence's request ID to an order's diNo, and
 * for each match first posts a request through Repository and then updates the order and
 * broadcasts it in-process. Both steps read the current device position from the
 * DeviceLocationTracker singleton, so a missing fix only blanks the coordinates and address.
 */
package com.ralsazo.driverapp.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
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
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

class GeofenceTransitionsJobIntentService : JobIntentService() {

    companion object {
        /**
         * Job ID to use when we schedule our work with the job scheduler. Unique identifier for this
         * particular job
         */
        const val JOB_ID = 573

        const val TAG = "Geofence"

        /** Channel ID which is used when creating a notification.  */
        const val CHANNEL_ID = "channel_01"

        /**
         * Convenience method for enqueuing work in to this service.
         */
        fun enqueue(context: Context?, intent: Intent?) {
            try {
                // An intent enqueued while a job with JOB_ID is still pending joins that job's
                // queue, so no transition is dropped. Any exception, including a null context or
                // intent hitting !!, is caught here, so enqueue never throws.
                enqueueWork(context!!, GeofenceTransitionsJobIntentService::class.java, JOB_ID, intent!!)
            } catch (e:Exception){}

        }

        /** Returns whether a job with [JOB_ID] is already pending. */
        fun isJobScheduled(context: Context?):Boolean {
            // Scans every pending job of the system JobScheduler for JOB_ID. A null context makes
            // the cast to JobScheduler throw rather than return false.
            val jobScheduler = context?.getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            var hasBeenScheduled = false
            for (jobInfo in jobScheduler.allPendingJobs) {
                if (jobInfo.id == JOB_ID) {
                    hasBeenScheduled = true
                    break
                }
            }
            return hasBeenScheduled
        }
    }

    /**
     * Gets transition details and returns them as a formatted string.
     *
     * @param geofenceTransition    The ID of the geofence transition.
     * @param triggeringGeofences   The geofence(s) triggered.
     * @return                      The transition details formatted as String.
     */
    private fun getGeofenceTransitionDetails(geofenceTransition: Int, triggeringGeofences: List<Geofence>): String {
        // Example: an enter event for fences "101" and "102" yields the Constant.GEOFENCE_ENTRY
        // text followed by ": 101, 102".
        val geofenceTransitionString = getTransitionString(geofenceTransition)
        val triggeringIDs = ArrayList<String>()
        for (geofence in triggeringGeofences) {
            triggeringIDs.add(geofence.requestId)
        }
        val triggeringGeofencesIdsString = TextUtils.join(", ", triggeringIDs)
        return "$geofenceTransitionString: $triggeringGeofencesIdsString"
    }

    private fun getTransitionString(transitionType: Int): String {
        // Only EXIT maps to GEOFENCE_EXIT. Every other type, dwell included, falls to
        // GEOFENCE_ENTRY.
        return when (transitionType) {
            Geofence.GEOFENCE_TRANSITION_ENTER ->
                Constant.GEOFENCE_ENTRY
            Geofence.GEOFENCE_TRANSITION_EXIT -> {
                Constant.GEOFENCE_EXIT
            }else -> {Constant.GEOFENCE_ENTRY}
        }
    }

    private fun processGeofence(context: Context, geofenceTransition: Int, triggeringGeofences: List<Geofence>) {
        try {
            val geofenceList: HashMap<String, OrderAllocationlistDto> = HashMap()
            val geofenceObjectStr = PreferenceHelper.getInstance(context).getValueString(Constant.ORDER_LIST_GEOFENCE)
            // If Gson returns null for the stored string, size() throws and the outer catch logs
            // it, so the whole event is dropped.
            val geofenceObjectJsonArr = Gson().fromJson(geofenceObjectStr, JsonArray::class.java)
            if (geofenceObjectJsonArr.size() != 0) {
                var orderObj: OrderAllocationlistDto
                for (jObjt in geofenceObjectJsonArr) {
                    orderObj = Gson().fromJson(jObjt, OrderAllocationlistDto::class.java)
                    // Orders not yet both entered and exited are indexed (those AddGeofesService
                    // registers fences for), keyed by diNo as a string, so the exit of an order
                    // already entered is still handled.
                    if(!(orderObj.isGeofenceEntry && orderObj.isGeofenceExit)) {
                        geofenceList[orderObj.diNo.toString()] = orderObj
                    }
                }
            }
            // The string form goes to the server request, while sendBroadcast below still receives
            // the Geofence integer constant.
            val geofenceTransitionType = getTransitionString(geofenceTransition)

            if (geofenceTransitionType != Constant.GEOFENCE_UNKNOWN) {
                var titleMessage = ""
                var notificationDetails = ""
                for (triggerFence in triggeringGeofences) {
                    // Each fence has its own try, so a failure on one order still lets the
                    // remaining triggering fences be handled.
                    try {
                        // Lookup by request ID only works because fences are registered with the
                        // order's diNo as their ID. A fence with no matching order is skipped
                        // silently.
                        val orderObj = geofenceList[triggerFence.requestId]
                        if (orderObj != null) {
                            // The request is built before sendBroadcast sets the entry or exit
                            // flags and times. The order object is a fresh copy from preferences,
                            // and nothing here writes those changes back.
                            sendDataFromGeoFenceHit(this, geofenceTransitionType, orderObj)
                            sendBroadcast(context, geofenceTransition, orderObj)
                            if (geofenceTransitionType == Constant.GEOFENCE_ENTRY) {
                                titleMessage = "Entry"
                            } else if (geofenceTransitionType == Constant.GEOFENCE_EXIT) {
                                titleMessage = "Exit"
                            }
                            // Built only for the log line below. With an entry at shipToAddr1
                            // "Main St" this reads "Geofence Entry at Main St".
                            notificationDetails = "Geofence " + titleMessage + " at " + orderObj.shipToAddr1
                            val invoiceDetails = "For Invoice " + orderObj.invoiceNo
                            Utils.println("massage- $notificationDetails invoiceNo- $invoiceDetails")
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to process geofence " + triggerFence.requestId, e)
                    }
                }
            }
        } catch (e:Exception){
            Log.e(TAG, "Failed to process geofence transition", e)
        }
    }

    private fun sendNotification(notificationDetails: String, invoiceNo: String) {
        val notificationManager: NotificationManager
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // On Android O and later a channel is required. Creating one whose ID already exists
        // leaves the existing channel as it is, so repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(mChannel)
        }

        // Create an explicit content Intent that starts the main Activity.
        val notificationIntent = Intent(applicationContext, SpalshActivity::class.java)

        // Construct a task stack.
        val stackBuilder = TaskStackBuilder.create(this)

        // Add the main Activity to the task stack as the parent.
        stackBuilder.addParentStack(SpalshActivity::class.java)
        // Push the content Intent onto the stack.
        stackBuilder.addNextIntent(notificationIntent)

        var notificationPendingIntent : PendingIntent?= null
        // From Android S a PendingIntent must state its mutability. Earlier versions use
        // FLAG_UPDATE_CURRENT so an existing intent with request code 0 is refreshed.
        notificationPendingIntent = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)!!
        }else{
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)!!
        }
        val builder = NotificationCompat.Builder(this)
        builder.setSmallIcon(2131623936) // required
                .setLargeIcon(BitmapFactory.decodeResource(this.resources, 2131623936))
                .setColor(-65536)
                .setContentTitle(notificationDetails)  // required
                .setContentText(invoiceNo)
                .setContentIntent(notificationPendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)
        }
        // Set autocancel
        builder.setAutoCancel(true)

        // The fixed ID 0 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, builder.build())
    }

    override fun onHandleWork(intent: Intent) {
        // fromIntent yields null for an intent that carries no geofencing data, and the !! then
        // throws out of the work item.
        val geofencingEvent = GeofencingEvent.fromIntent(intent)!!
        // On error the event carries no usable transition, so only the message for the error code
        // is logged.
        if (geofencingEvent.hasError()) {
            val errorMessage = GeofenceErrorMessages.getErrorString(this, geofencingEvent.errorCode)
            Log.e(TAG, errorMessage)
            return
        }

        /* Get the transition type. */
        val geofenceTransition = geofencingEvent.geofenceTransition

        /*
         * Test that the reported transition was of interest.
         */
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            /* Get the geofences that were triggered. A single event can trigger multiple geofences. */
            val triggeringGeofences = geofencingEvent.triggeringGeofences!!
            processGeofence(this, geofenceTransition, triggeringGeofences)

            getGeofenceTransitionDetails(geofenceTransition, triggeringGeofences)
        }
    }

    fun sendBroadcast(context: Context, geofenceTransitionType:Int,orderObj:OrderAllocationlistDto) {
        // The position can be null when the tracker has no fix. The order then keeps its previous
        // coordinates, but the time and flag are still set.
        val deviceLatLng = DeviceLocationTracker.getInstance(this).location
        when (geofenceTransitionType) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> {

                if (deviceLatLng != null) {
                    // Example: latitude 12.5 and longitude 77.6 are stored as "12.5,77.6".
                    orderObj.entryLatitudeLongitude = deviceLatLng?.latitude.toString() + "," + deviceLatLng?.longitude.toString()
                }
                orderObj.geoFenceEntrytime = Utils.getGeofenseHitFormatedDate()
                orderObj.isGeofenceEntry = true
                Utils.AnalyticsLog(context, Constant.F_A_GEOFENCEENTRY,orderObj.invoiceNo)
            }
            Geofence.GEOFENCE_TRANSITION_EXIT -> {
                if (deviceLatLng != null) {
                    orderObj.exitLatitudeLongitude = deviceLatLng?.latitude.toString() + "," + deviceLatLng?.longitude.toString()
                }
                orderObj.geoFenceExittime = Utils.getGeofenseHitFormatedDate()
                orderObj.isGeofenceExit = true
                Utils.AnalyticsLog(context, Constant.F_A_GEOFENCEEXIT, orderObj.invoiceNo)
            }
        }

        // LocalBroadcastManager delivers only to receivers registered inside this process. The
        // order is attached as a Parcelable or Serializable extra along with the raw transition
        // constant.
        val intent = Intent()
        intent.action = Constant.GEO_FENSE_HIT_UNHIT_BROADCAST_INTENT
        intent.putExtra(Constant.GEO_FENSE_HIT_UNHIT_ORDER, orderObj)
        intent.putExtra(Constant.GEO_FENSE_HIT_UNHIT_TYPE, geofenceTransitionType)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }


    fun sendDataFromGeoFenceHit(context:Context,geofenceTransitionType:String,dto: OrderAllocationlistDto?){

        // The Repository is built from the application object on each hit, so nothing from one
        // request carries over to the next.
        val repo = Repository(application)

        val customerMobileNo = PreferenceHelper.getInstance(context).getValueString(Constant.DRIVER_MOBILE_NO)
        val driverName = PreferenceHelper.getInstance(context).getValueString(Constant.USERNAME)
        val deviceLatLng = DeviceLocationTracker.getInstance(context).location
        var enterLatitude =""
        var enterLongitude =""
        var locationAddress: String? =""
        // Without a fix, both coordinates stay empty, so entryLatitudeLongitude is sent as "," and
        // locationAddress as an empty string.
        if (deviceLatLng != null) {
            enterLatitude = deviceLatLng?.latitude.toString()
            enterLongitude = deviceLatLng?.longitude.toString()
            locationAddress =Utils.getAddress(deviceLatLng,context)
        }
        val dtoObject = JsonObject()
        // driverMobileNo, diNo and invoiceNo pass through EncryptHelper.encrypt. The other fields
        // are sent as they are. A null dto turns the "" + dto?.field expressions into the text
        // "null".
        dtoObject.addProperty("driverMobileNo",EncryptHelper.encrypt(customerMobileNo))
        dtoObject.addProperty("customerMobileNo", "" + dto?.customerMobileNo)
        dtoObject.addProperty("diNo",EncryptHelper.encrypt("" + dto?.diNo))
        dtoObject.addProperty("invoiceNo",EncryptHelper.encrypt("" + dto?.invoiceNo))
        dtoObject.addProperty("tripId",dto?.tripId)
        dtoObject.addProperty("driverName",driverName)
        dtoObject.addProperty("geofenceType",geofenceTransitionType)
        // This field carries the current position for both entry and exit events; geofenceType
        // tells them apart.
        dtoObject.addProperty("entryLatitudeLongitude","" + enterLatitude+","+enterLongitude)
        dtoObject.addProperty("transporterMobileNo", dto?.trasporterMobileNo)
        dtoObject.addProperty("locationAddress", locationAddress.toString())
        // The payload is wrapped as {"serviceType": ..., "serviceDTO": {...}} before it is handed
        // to the repository.
        val requestDto = JsonObject()
        requestDto.addProperty("serviceType",Constant.SERVICE_TYPE)
        requestDto.add("serviceDTO",dtoObject)
        repo.sendGeofenceDataFromService(requestDto)

    }
    }
