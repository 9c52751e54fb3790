package com.ralsazo.driverapp.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

class GpsStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        Utils.println("BroadcastReceiver GPSReceiver Invoked......." + intent.action)
        try {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            Utils.println("isGpsEnable- " + Utils.isGpsEnable(context))

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Report GPS switched on after a two-minute delay
                Handler(Looper.getMainLooper()).postDelayed({
                    val alartManager = AlartManager(context)
                    alartManager.sendAlartToServer(Constant.getAlartGpsOn())
                    Utils.AnalyticsLog(context, Constant.getFAGpsSwitchOn())
                }, 120000)
            } else {
                val alartManager = AlartManager(context)
                alartManager.sendAlartToServer(Constant.getAlartGpsOff())
                Utils.AnalyticsLog(context, Constant.getFAGpsSwitchOff())
            }
        } catch (e: Exception) {

        }

    }


}
