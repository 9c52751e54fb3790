/*
 * Sets up the app process. On start it gives the Evtetro account manager four keys from string
 * resources, then creates the map SDK instance. It schedules periodic driver location work only
 * for a logged-in user, and enables the endless background service component. The base context and
 * every configuration change go through LocaleManager. Errors in scheduling, enabling and locale
 * setup are caught and ignored, so startup continues.
 */
package com.ralsazo.driverapp.utils

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.evtetro.sdk.maps.Evtetro
import com.evtetro.sdk.services.account.EvtetroAccountManager
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.services.DriverLocationTrackingWorker
import com.ralsazo.driverapp.services.EndlessBackgroundService
import java.util.concurrent.TimeUnit

open class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Keys are set on the account manager before Evtetro.getInstance(this) runs.
        EvtetroAccountManager.getInstance().init(this)
        EvtetroAccountManager.getInstance()
            .setRestAPIKey(getString(R.string.evtetroKey))
        EvtetroAccountManager.getInstance()
            .setMapSDKKey(getString(R.string.SDKKey))
        EvtetroAccountManager.getInstance()
            .setAtlasClientId(getString(R.string.ClientKey))
        EvtetroAccountManager.getInstance()
            .setAtlasClientSecret(getString(R.string.ClientSecret))
        Evtetro.getInstance(this)

        try {
            val pref = PreferenceHelper.getInstance(this)
            // The flag defaults to false when it is missing, so a user who has never logged in
            // gets no tracking work scheduled here.
            if (pref.getValueBoolien(Constant.IS_LOGED_IN, false)) {
                initWorkManager(this)
            }
        }catch (_:Exception){

        }

        try {
            val service: ComponentName
            service = ComponentName(applicationContext, EndlessBackgroundService::class.java)
            // This runs on every launch. DONT_KILL_APP keeps the running process alive while the
            // component state changes.
            applicationContext.packageManager
                .setComponentEnabledSetting(
                    service,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
        } catch (_: Exception) { }
    }

    fun initWorkManager(context: Context){
        try {
            // The work runs about every 10 minutes. KEEP leaves any job already queued under the
            // same name untouched, so later launches don't restart its schedule.
            val request = PeriodicWorkRequest.Builder(DriverLocationTrackingWorker::class.java, 10, TimeUnit.MINUTES).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "Driver Location Tracking",
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }catch (_:Exception){}
    }

    override fun attachBaseContext(base: Context?) {
        // A null base is passed on as null rather than localized.
        super.attachBaseContext(base?.let { LocaleManager.setLocale(it) })
        try {
            super.attachBaseContext(base?.let { LocaleManager.setLocale(it) })
        }catch (_:Exception){}
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the locale again on this context after each system configuration change.
        LocaleManager.setLocale(this)
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
