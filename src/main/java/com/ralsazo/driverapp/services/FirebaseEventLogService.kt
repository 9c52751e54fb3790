/*
 * Logs an analytics event in the background: callers hand an Intent to enqueueReport, and the
 * JobIntentService framework later calls onHandleWork on a worker thread, which passes it to
 * sendReport. The event name comes from the logMessage extra. Its parameters combine driver and
 * ship-from profile values read from PreferenceHelper, an optional invoice number, and an optional
 * HashMap of screen-specific pairs. The FirebaseAnalytics and PreferenceHelper fields start as
 * null, are created on the first report, and are reused by later reports on the same service
 * instance.
 */
package com.ralsazo.driverapp.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.JobIntentService
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

class FirebaseEventLogService : JobIntentService() {

    /**
     * Created in sendReport from the application context and kept for later reports.
     */
    var preferences: PreferenceHelper? = null
    /**
     * Bundle keys for the profile values. Other keys come from Constant or from the caller's
     * HashMap.
     */
    val F_A__Name = "Name"
    val F_A__Mobile = "Mobile"
    val F_A__date_time = "DateTime"
    val F_A_TRANSPRTER_MOBILE_NO = "TransprterMobileNo"
    val F_A_TRANSPRTER_CODE = "TransprterCode"
    val F_A_PLANT_CODE = "PlantCode"
    val F_A_SHIP_FROM_ID = "ShipFromId"

    companion object {
        const val FirebaseAnalytics_MESSAGE = "logMessage"
        /**
         * JobIntentService uses this fixed id to group all work enqueued for this service class.
         */
        const val JOB_ID = 572

        /**
         * Both arguments are force-unwrapped, so a null context or intent throws inside the try
         * and the report is dropped silently.
         */
        fun enqueueReport(context: Context?, intent: Intent?) {
            try {
                enqueueWork(
                    context!!,
                    FirebaseEventLogService::class.java,
                    JOB_ID,
                    intent!!
                )
            } catch (e: Exception) {
            }
        }

        /**
         * The extra key that callers must set to the event name before calling enqueueReport.
         */
        val messageKey: String get() = FirebaseAnalytics_MESSAGE
    }

    var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onHandleWork(intent: Intent) {
        sendReport(intent)
    }

    /**
     * Handles requests by reporting the message to Firebase Analytics
     */
    fun sendReport(intent: Intent) {
        // Any exception raised while building or logging the event is caught, and only its message
        // is printed.
        try {
            val message = intent.getStringExtra(FirebaseAnalytics_MESSAGE)
            var invoiceNo: String? = ""
            var hashmap : HashMap<String, String> = HashMap()
            if (intent.hasExtra(Constant.F_A_INVOICE_NO)) {
                invoiceNo = intent.getStringExtra(Constant.F_A_INVOICE_NO)
            }
            if (intent.hasExtra(Constant.F_A_KAY_HASHMAP)) {
                // Only the HashMap type is checked at runtime. The String type arguments are
                // erased, so the entries are assumed to hold Strings when they are copied into the
                // bundle.
                hashmap = intent.getSerializableExtra(Constant.F_A_KAY_HASHMAP) as HashMap<String, String>
            }
            // The client and the preference helper are each built once per service instance, then
            // reused.
            if (mFirebaseAnalytics == null) mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
            if (preferences == null) preferences = PreferenceHelper(applicationContext)
            var firebaseBundle = Bundle()
            preferences?.let {
                val username = it.getValueString(Constant.USERNAME)
                val driverMobileNo = it.getValueString(Constant.DRIVER_MOBILE_NO)
                val transprterMobileNo = it.getValueString(Constant.TRANSPRTER_MOBILE_NO)
                val transprterCode = it.getValueString(Constant.TRANSPRTER_CODE)
                val shipFromId = it.getValueString(Constant.SHIP_FROM_ID)

                val shipFromZonecode = it.getValueString(Constant.SHIP_FROM_ZONECODE)
                val shipFromZonename = it.getValueString(Constant.SHIP_FROM_ZONENAME)
                val shipFromRegioncode = it.getValueString(Constant.SHIP_FROM_REGIONCODE)
                val shipFromRegionname = it.getValueString(Constant.SHIP_FROM_REGIONNAME)
                val shipFromDepotcode = it.getValueString(Constant.SHIP_FROM_DEPOTCODE)
                val shipFromDepotname = it.getValueString(Constant.SHIP_FROM_DEPOTNAME)
                val shipFromLocationtype = it.getValueString(Constant.SHIP_FROM_LOCATIONTYPE)


                    var plantCode = ""
                // The plant code is the text before the first hyphen of the ship-from id. For
                // example, P12-WH3 gives P12, and an id with no hyphen yields the whole id.
                if (!shipFromId.isNullOrEmpty()) {
                    plantCode = try {
                        shipFromId.split("-")[0]
                    } catch (e: Exception) { "" }
                }
                //current date and time
                firebaseBundle.putString(F_A__date_time, Utils.getCurrentDate())
                // Each profile value is added only when it is non-empty, so a missing preference
                // leaves its key out of the event rather than sending a blank value.
                if (!username.isNullOrEmpty()) firebaseBundle.putString(F_A__Name, username)
                if (!driverMobileNo.isNullOrEmpty()) firebaseBundle.putString(F_A__Mobile, driverMobileNo)
                if (!transprterMobileNo.isNullOrEmpty()) firebaseBundle.putString(F_A_TRANSPRTER_MOBILE_NO, transprterMobileNo)
                if (!transprterCode.isNullOrEmpty()) firebaseBundle.putString(F_A_TRANSPRTER_CODE, transprterCode)
                if (!plantCode.isNullOrEmpty()) firebaseBundle.putString(F_A_PLANT_CODE, plantCode)
                if (!shipFromId.isNullOrEmpty()) firebaseBundle.putString(F_A_SHIP_FROM_ID, shipFromId)
                if (!invoiceNo.isNullOrEmpty()) firebaseBundle.putString(Constant.F_A_INVOICE_NO, invoiceNo)

                if (!shipFromZonecode.isNullOrEmpty()) firebaseBundle.putString(Constant.F_A_SHIP_FROM_ZONECODE, shipFromZonecode)
                if (!shipFromZonename.isNullOrEmpty()) firebaseBundle.putString(Constant.F_A_SHIP_FROM_ZONENAME, shipFromZonename)
                if (!shipFromRegioncode.isNullOrEmpty()) firebaseBundle.putString(Constant.F_A_SHIP_FROM_REGIONCODE, shipFromRegioncode)
                if (!shipFromRegionname.isNullOrEmpty()) firebaseBundle.putString(Constant.F_A_SHIP_FROM_REGIONNAME, shipFromRegionname)
                if (!shipFromDepotcode.isNullOrEmpty()) firebaseBundle.putString(Constant.F_A_SHIP_FROM_DEPOTCODE, shipFromDepotcode)
                if (!shipFromDepotname.isNullOrEmpty()) firebaseBundle.putString(Constant.F_A_SHIP_FROM_DEPOTNAME, shipFromDepotname)
                if (!shipFromLocationtype.isNullOrEmpty()) firebaseBundle.putString(Constant.F_A_SHIP_FROM_LOCATION_TYPE, shipFromLocationtype)

                // Caller entries are applied last, so a HashMap key that matches a profile key
                // such as Name overwrites the value taken from preferences.
                if (hashmap.isNotEmpty()) {  // adding hasmap values of any screen if any.
                    for (mMap in hashmap) { firebaseBundle.putString(mMap.key, mMap.value) } }
            }
            // events are only logged when the base URL points to the production host
            if ("https://prod.api.example/driverapp/mobile/".contains("prod.api.example", true)){
                Utils.println("Build PROD")
                // The bundle is logged under the event name taken from the intent, and it always
                // carries the date-time entry.
                mFirebaseAnalytics?.logEvent(message, firebaseBundle)
            }else {
                Utils.println("Build QA / DEV")
            }
        }catch (e: Exception) {println(e.message)}
    }
}
