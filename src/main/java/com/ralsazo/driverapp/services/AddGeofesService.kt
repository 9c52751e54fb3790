/*
 * A background job that checks whether the device is online and, if so, asks the server for this
 * user's ongoing orders. For ongoing orders, it registers ship-to geofences, stores the first
 * order's transporter details, starts the service action and may switch an external user to
 * internal. With no ongoing orders, external owners and transporters get a second query over all
 * statuses, which ends either in the same conversion step or in a start without a trip.
 * onHandleWork sets the shared workDone latch and blocks on it until the ongoing-orders callback
 * counts it down. Stored driver type and role decide which conversion branch runs.
 */
package com.ralsazo.driverapp.services

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evtetro.sdk.maps.geometry.LatLng
import com.ralsazo.driverapp.geofence.MyGeofenceManager
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

import java.util.HashMap
import java.util.concurrent.CountDownLatch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddGeofesService : JobIntentService() {

    /**
     * Written on the job's worker thread and read inside the Retrofit callback, so it is volatile
     * to make the newest latch visible there; while it is still null, the safe-call countDown does
     * nothing.
     */
    @Volatile
    private var workDone: CountDownLatch? = null

    companion object {
        const val CHANNEL_ID = "channel_002"
        // The unique id for the job within this app.
        const val JOB_ID = 500
        const val TAG = "SetGeofence"

        /**
         * A null context or intent throws on the force-unwrap, and that exception is caught and
         * dropped like any enqueue failure, so no work is queued and the caller is not told.
         */
        fun enqueueService(context: Context?, work: Intent?) {
            try {
                // The same JOB_ID is passed on every call, so all work for this service class is
                // queued under one job id.
                JobIntentService.enqueueWork(context!!, AddGeofesService::class.java, JOB_ID, work!!)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Called when there's no current trip mean no order is in ongoing status
     * */
    private fun startEndlessServiceWithoutTrip(context: Context) {
        // Reached from getOnAllOrdersFfromServer when the all-status query returns no orders or
        // the first order cannot be parsed; stored transporter and invoice details are cleared
        // before the START action is sent.
        Utils.clearTransporterAndInvoiceDetails(context)

        Utils.actionOnServiceStart(this, Actions.START)
    }

    /**
     * add geofence for ongoing orders
     * @param ordersArray orders in ongoing status
     * */
    fun addGeofenceForOnGoingTrips(ordersArray: JsonArray) {
        // Both maps are keyed by diNo as text, so a later order with the same diNo overwrites the
        // earlier one. For example, two orders with diNo 7 leave one entry for "7", holding the
        // second order.
        val trasportersLatLngList = HashMap<String, LatLng>()
        val orderAllocationlistDtoHashMap = HashMap<String, OrderAllocationlistDto>()

        if (ordersArray.size() != 0) {

            for (item in ordersArray) {
                val orderAllocationlistDto = Gson().fromJson(item, OrderAllocationlistDto::class.java)

                //add only if geofence are not loaded
                if (!(orderAllocationlistDto.isGeofenceEntry && orderAllocationlistDto.isGeofenceExit)) {
                    orderAllocationlistDtoHashMap[orderAllocationlistDto.diNo.toString()] = orderAllocationlistDto

                    //add ship to geofence
                    if (!(orderAllocationlistDto.shipToLatitude == 0.0 || orderAllocationlistDto.shipToLongitude == 0.0)) {
                        trasportersLatLngList[orderAllocationlistDto.diNo.toString()] = LatLng(orderAllocationlistDto.shipToLatitude, orderAllocationlistDto.shipToLongitude)
                    }
                }
            }


            // The full ordersArray is saved, including orders filtered out above. String
            // concatenation stores its JSON text, and nothing is saved or replaced when no order
            // has usable coordinates.
            if (!trasportersLatLngList.isEmpty()) {
                //save current orders list for geofence using in receivers
                PreferenceHelper.getInstance(this).save(Constant.ORDER_LIST_GEOFENCE, "" + ordersArray)
                //Replace the ship to geofences
                MyGeofenceManager.getInstance(this).removeGeofences(trasportersLatLngList)

                MyGeofenceManager.getInstance(this).addGeofences(trasportersLatLngList)
            }

        }
    }

    /**
     * Change an external transporter to internal when the driver type is external driver
     * @param order order whose creation date is saved
     * @param appContext context used for preferences
     * */
    fun changeExternalToInternal(order: OrderAllocationlistDto, appContext: Context) {
        // Any exception in here, including one from the preference reads, is caught and ignored,
        // so the caller never sees a failure.
        try {
            val drivertype = PreferenceHelper.getInstance(appContext).getValueString(Constant.DRIVERTYPE)
            val driverrole = PreferenceHelper.getInstance(appContext).getValueString(Constant.DRIVERROLE)


            // Nothing happens unless the stored driver type is exactly EXTERNAL_DRIVER.
            if (drivertype == "EXTERNAL_DRIVER") {

                // The owner and transporter branches do the same steps. An EXTERNAL_DRIVER role
                // asks the server to convert, and any other role, including an empty one, does
                // nothing.
                when (driverrole) {
                    "EXTERNAL_OWNER" -> {
                        val crCreatedDdate = order.crCreatedDdate
                        PreferenceHelper.getInstance(appContext).save(Constant.ORDER_DATE, crCreatedDdate)

                        //Notify the foreground service if the transporter is now internal
                        val isInternalForegroundService = Utils.isInternalFo_Tr(appContext)
                        Utils.println("changeExternalToInternal TR or FO resp isInternalFo_Tr- $isInternalForegroundService")
                        if (isInternalForegroundService) {
                            val intentToForegroundService = Intent()
                            intentToForegroundService.action = Constant.ACTION_FROM_EXTERNAL_TO_INTERNAL
                            // LocalBroadcastManager delivers this intent only to receivers
                            // registered inside this app process.
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intentToForegroundService)
                        }
                    }

                    "EXTERNAL_TRANSPORTER" -> {
                        val crCreatedDdate = order.crCreatedDdate
                        PreferenceHelper.getInstance(appContext).save(Constant.ORDER_DATE, crCreatedDdate)

                        //Notify the foreground service if the transporter is now internal
                        val isInternalForegroundService = Utils.isInternalFo_Tr(appContext)
                        Utils.println("changeExternalToInternal TR or FO resp isInternalFo_Tr- $isInternalForegroundService")
                        if (isInternalForegroundService) {
                            val intentToForegroundService = Intent()
                            intentToForegroundService.action = Constant.ACTION_FROM_EXTERNAL_TO_INTERNAL
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intentToForegroundService)
                        }
                    }

                    "EXTERNAL_DRIVER" -> {

                        //Change external to internal
                        convertExternalToInternal()


                    }
                }

            }
        } catch (ex: Exception) {
        }
    }


    /**
     * Get orders by all status from server
     * */
    fun checkAllOrdersForFOAndTR() {
        Utils.println("checkAllOrdersForFOAndTR")
        val drivertype = PreferenceHelper.getInstance(this).getValueString(Constant.DRIVERTYPE)
        val driverrole = PreferenceHelper.getInstance(this).getValueString(Constant.DRIVERROLE)

        // The EXTERNAL_DRIVER role is left out here, so only owners and transporters get the
        // all-status query.
        if (drivertype == "EXTERNAL_DRIVER" &&
            (driverrole == "EXTERNAL_OWNER" || driverrole == "EXTERNAL_TRANSPORTER")
        ) {
            getOnAllOrdersFfromServer()
        }
    }

    /**
     * Request the server to convert an external driver to internal
     * */
    fun convertExternalToInternal() {

        // The request body comes from Utils.getReqJsonObje, and the auth headers are added
        // separately on the next call.
        val req = Utils.getReqJsonObje(this)
        Utils.println("convertExternalToInternal  req $req")

        RetrofitImpl.RetrofitService(this).requestConvertExternalToInternal(Utils.getApiHeaders(this), req).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Utils.println("convertExternalToInternal onFailure resp $t")

            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                try {


                    val resp = response.body()
                    Utils.println("convertExternalToInternal  resp $resp")

                    // A null body, which Retrofit gives for non-2xx responses, skips everything
                    // below.
                    resp?.let {

                        if (resp.has("responseMessage")) {

                            val responseMessage = resp.get("responseMessage").asString

                            // The success test reads the JSON responseCode as text, not the HTTP
                            // status. If that field is missing, get returns null, and the
                            // exception that follows is swallowed by the catch.
                            if (resp.get("responseCode").asString.equals("200")) {

                                //Mark the external driver as temporary driver

                                PreferenceHelper.getInstance(this@AddGeofesService).save(Constant.DRIVERTYPE, Constant.TEMPORARY_DRIVER)
                                // After this, the empty role matches none of the role branches in
                                // changeExternalToInternal.
                                PreferenceHelper.getInstance(this@AddGeofesService).save(Constant.DRIVERROLE, "")

                                val intentToForegroundService = Intent()
                                intentToForegroundService.action = Constant.ACTION_FROM_EXTERNAL_DRIVER_TO_INTERNAL
                                LocalBroadcastManager.getInstance(this@AddGeofesService).sendBroadcast(intentToForegroundService)
                            }
                        }
                    }
                } catch (ex: Exception) {
                }
            }
        })
    }

    /**
     * Check orders when TR-FO has ongoing order
     * */
    fun getOnAllOrdersFfromServer() {

        // A lazy local delegate, so the Retrofit service is built on its first use in the next
        // line.
        val service: RetrofitImpl by lazy { RetrofitImpl.RetrofitService(this) }
        service.getOrdersForGeofenseService(Utils.getApiHeaders(this), Utils.getReqJsonObjeUserDetailToGetOrderByStatus(this, Constant.ORDERS_ALL)).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Utils.println("AddGeofesService :- " + t.message)


            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // HTTP 403 (session expired) comes without a body, so it is checked first.
                if (response.code() == 403) {
                    // Execution goes on after this: a 403 response has no body, so the block below
                    // is skipped.
                    Utils.stopServiceAndClearSharedPref(this@AddGeofesService)
                }
                val responseBody = response.body()
                responseBody?.let {
                    Utils.println("getOnAllOrdersFfromServer- $responseBody")
                    if (it.has("responseMessage")) {
                        val responseMessage = it.get("responseMessage").asString

                        if (it.get("responseCode").asString.equals("200")) {


                            // A missing serviceDTO or orderAllocationlistDto gives an empty array,
                            // which leads to startEndlessServiceWithoutTrip below.
                            val jsonObject = if (it.has("serviceDTO")) it.get("serviceDTO") as JsonObject else JsonObject()
                            val jsonArrayForAllocation = if (jsonObject.has("orderAllocationlistDto")) jsonObject.get("orderAllocationlistDto") as JsonArray else JsonArray()


                            if (jsonArrayForAllocation.size() > 0) {
                                // Only the first order in the array is used for transporter
                                // details and the conversion check.
                                val orderAllocationlistDto = Gson().fromJson(jsonArrayForAllocation[0], OrderAllocationlistDto::class.java)
                                if (orderAllocationlistDto != null) {
                                    Utils.saveTrasporterDetails(this@AddGeofesService, orderAllocationlistDto)

                                    //Change external to internal
                                    changeExternalToInternal(orderAllocationlistDto, this@AddGeofesService)
                                } else {
                                    startEndlessServiceWithoutTrip(this@AddGeofesService)
                                }
                            } else startEndlessServiceWithoutTrip(this@AddGeofesService)
                        }
                    }
                }
            }

        })


    }

    /**
     * Get all orders for status ongoing
     * */
    fun getOnGoingOrdersFfromServer() {

        // Same query as getOnAllOrdersFfromServer, but filtered by Constant.ORDERS_ONGOING. Its
        // callbacks release the latch that onHandleWork waits on.
        val service: RetrofitImpl by lazy { RetrofitImpl.RetrofitService(this) }
        service.getOrdersForGeofenseService(Utils.getApiHeaders(this), Utils.getReqJsonObjeUserDetailToGetOrderByStatus(this, Constant.ORDERS_ONGOING)).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Utils.println("AddGeofesService :- " + t.message)
                // A network failure still releases the waiting onHandleWork, so the job ends
                // without geofences.
                workDone?.countDown()


            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // HTTP 403 (session expired) comes without a body, so it is checked first.
                if (response.code() == 403) {
                    Utils.stopServiceAndClearSharedPref(this@AddGeofesService)
                }
                val responseBody = response.body()
                responseBody?.let {
                    Utils.println("getOnGoingOrdersFfromServer- $responseBody")
                    if (it.has("responseMessage")) {
                        val responseMessage = it.get("responseMessage").asString

                        if (it.get("responseCode").asString.equals("200")) {


                            val jsonObject = if (it.has("serviceDTO")) it.get("serviceDTO") as JsonObject else JsonObject()
                            val jsonArrayForAllocation = if (jsonObject.has("orderAllocationlistDto")) jsonObject.get("orderAllocationlistDto") as JsonArray else JsonArray()


                            // A non-empty list sets up geofences for every returned order. An
                            // empty list falls back to the all-status query.
                            if (jsonArrayForAllocation.size() > 0) {

                                //Add geofence
                                addGeofenceForOnGoingTrips(jsonArrayForAllocation)

                                // The geofences above use every order, but transporter details and
                                // the conversion step use only the first.
                                val orderAllocationlistDto = Gson().fromJson(jsonArrayForAllocation[0], OrderAllocationlistDto::class.java)
                                if (orderAllocationlistDto != null) {
                                    Utils.saveTrasporterDetails(this@AddGeofesService, orderAllocationlistDto)
                                    Utils.actionOnServiceStart(this@AddGeofesService, Actions.START)

                                    //Change external to internal
                                    changeExternalToInternal(orderAllocationlistDto, this@AddGeofesService)
                                }
                            } else {

                                //Check all order for FO Tr (If trip is already added in server)
                                checkAllOrdersForFOAndTR()
                            }
                        }
                    }
                }
                // Counted down only after every step above has run, including queuing the
                // follow-up requests. Those requests then finish after the job has ended.
                workDone?.countDown()
            }

        })
    }


    /**
     * This starts an asynchronous request and waits until its callback has run, so geofences
     * are set within this job's work; requests started from that callback finish on their own.
     */
    override fun onHandleWork(intent: Intent) {
        Utils.println(" JobIntentService AddGeofesService Called onHandleWork")

        // When offline, nothing is requested and the job returns at once.
        if (Utils.isInternetAvailable(this)) {


            // A count of one matches the single countDown that each ongoing-orders callback makes.
            val latch = CountDownLatch(1)
            workDone = latch
            getOnGoingOrdersFfromServer()
            try {
                // Blocks the JobIntentService worker thread until the callback runs. An interrupt
                // ends the wait early and lets the job finish.
                latch.await()
            } catch (ex: InterruptedException) {
            }
        }
    }


}
