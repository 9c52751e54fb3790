package com.ralsazo.driverapp.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralsazo.driverapp.utils.Utils

/**
 * Target of the PendingIntent MyGeofenceManager registers its fences with: Play services delivers
 * each geofence transition here, and it is handed on to GeofenceTransitionsJobIntentService, which
 * reports it to the server off the main thread.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Utils.println("GeofenceBroadcastReceiver onReceive")
        GeofenceTransitionsJobIntentService.enqueue(context, intent)
    }
}
