package com.ralsazo.driverapp.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by EndlessBackgroundService for LocationManager.MODE_CHANGED_ACTION: sends the GPS
 * on / off alert as GpsStatusReceiver does.
 */
class GPSReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        GpsStatusReceiver().onReceive(context, intent)
    }
}
