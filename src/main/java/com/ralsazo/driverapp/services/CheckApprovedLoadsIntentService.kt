package com.ralsazo.driverapp.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.interfaces.RetrofitImpl
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.Utils

/**
 * Enqueued by UploadLocationWorker for a driver: reads the driver's interested loads and, when
 * some are approved (loadStatus Constant.LOAD_STATUS_ACCEPTED), sends where he is for those
 * interests (DataProvider.getReqObjForLastLocation, uberization/updateVehicleLastLocation), so the
 * load's plant sees its truck coming. Both calls run one after the other on the job's thread.
 */
class CheckApprovedLoadsIntentService : JobIntentService() {

    companion object {
        const val JOB_ID = 574

        fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(context, CheckApprovedLoadsIntentService::class.java, JOB_ID, work)
        }
    }

    override fun onHandleWork(intent: Intent) {
        try {
            val service = RetrofitImpl.RetrofitService(this)
            val interests = service.requestGetMyInterestListing(Utils.getApiHeaders(this), Utils.getReqJsonObje(this))
                .execute().body() ?: return
            if (!interests.has("responseCode") || interests["responseCode"].asString != "200") return
            val serviceDTO = interests["serviceDTO"] as? JsonObject ?: return
            val approved = JsonArray()
            for (element in serviceDTO.getAsJsonArray("list") ?: JsonArray()) {
                val interest = element.asJsonObject
                if (interest.has("loadStatus") && interest["loadStatus"].asString == Constant.LOAD_STATUS_ACCEPTED) {
                    approved.add(interest["loadIntId"])
                }
            }
            Utils.println("CheckApprovedLoadsIntentService approved interests - $approved")
            if (approved.size() > 0) {
                service.requestUpdateVehicleLastLocation(
                    Utils.getApiHeaders(this), DataProvider.getReqObjForLastLocation(approved, this)
                ).execute()
            }
        } catch (e: Exception) {
            Utils.println("CheckApprovedLoadsIntentService - $e")
        }
    }
}
