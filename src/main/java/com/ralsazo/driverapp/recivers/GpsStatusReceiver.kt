package com.ralsazo.driverapp.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

/**
 * Reports GPS provider changes to the server and to analytics. Turning GPS off is reported at
 * once. Turning it on is reported only if GPS is still on 120000 ms later, checked on the main
 * looper, so a quick on-off toggle sends no on alert. Any exception thrown while doing this is
 * caught and dropped.
 */
class GpsStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        Utils.println("BroadcastReceiver GPSReceiver Invoked......." + intent.action)
        try {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            Utils.println("isGpsEnable- " + Utils.isGpsEnable(context))

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Report GPS switched on after a two-minute delay
                Handler(Looper.getMainLooper()).postDelayed({
                    // Each on broadcast posts its own delayed check, so several on broadcasts
                    // within two minutes can each send an alert.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return@postDelayed
                    val alartManager = AlartManager(context)
                    alartManager.sendAlartToServer(Constant.ALART_GPS_ON)
                    Utils.AnalyticsLog(context, Constant.F_A_GPSSWITCHON)
                }, 120000)
            } else {
                // The off alert is sent with no delay and no check for an earlier off alert.
                val alartManager = AlartManager(context)
                alartManager.sendAlartToServer(Constant.ALART_GPS_OFF)
                Utils.AnalyticsLog(context, Constant.F_A_GPSSWITCHOFF)
            }
        } catch (e: Exception) {

        }

    }


}
