package com.ralsazo.driverapp.services

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

/**
 * The periodic "Driver Location Tracking" work (MyApplication.initWorkManager,
 * Utils.initWorkManager). While the user is logged in, each run enqueues AddGeofesService, which
 * fetches the ongoing trips, refreshes their geofences and (re)starts EndlessBackgroundService, so
 * tracking resumes after the service or the process was stopped.
 */
class DriverLocationTrackingWorker(var appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Utils.println("DriverLocationTrackingWorker doWork")
        if (PreferenceHelper.getInstance(appContext).getValueBoolien(Constant.IS_LOGED_IN, false)) {
            AddGeofesService.enqueueService(appContext, Intent())
        }
        return Result.success()
    }
}
