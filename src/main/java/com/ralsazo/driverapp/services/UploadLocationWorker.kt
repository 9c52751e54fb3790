/*
 * Background work that, when the device is online and a driver is logged in, uses the stored
 * driver type and role to decide whether to enqueue CheckApprovedLoadsIntentService.
 */
package com.ralsazo.driverapp.services

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

class UploadLocationWorker (var appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
            try {
                Handler(Looper.getMainLooper()).postDelayed({
                },0)


                Utils.println("UploadLocationWorker doWork ")

                // The logged-in flag defaults to false, so a device that is offline or has no
                // stored login enqueues nothing.
                if(Utils.isInternetAvailable(appContext) && PreferenceHelper.getInstance(appContext).getValueBoolien(Constant.IS_LOGED_IN, false)) {

                    val drivertype = PreferenceHelper.getInstance(appContext).getValueString(Constant.DRIVERTYPE)
                    val driverrole = PreferenceHelper.getInstance(appContext).getValueString(Constant.DRIVERROLE)


                    // Temporary and PERMANENT drivers always trigger the approved-loads check.
                    // External drivers trigger it only when their role is EXTERNAL_DRIVER, and the
                    // owner and transporter roles do nothing.
                    if (drivertype == Constant.TEMPORARY_DRIVER || drivertype == "PERMANENT") {
                    CheckApprovedLoadsIntentService.enqueueWork(appContext, Intent())
                    }else if(drivertype == "EXTERNAL_DRIVER") {
                        when (driverrole){
                            "EXTERNAL_OWNER" -> {

                            }
                            "EXTERNAL_TRANSPORTER" -> {

                            }
                            "EXTERNAL_DRIVER" -> {
                                CheckApprovedLoadsIntentService.enqueueWork(appContext, Intent())
                            }
                        }
                    }
                }
            }catch (e:Exception){
        }
        // Success is returned on every path, including after a caught exception, so WorkManager
        // does not retry this run.
        return Result.success()
    }
}
