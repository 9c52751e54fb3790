/*
 * On each broadcast it calls Utils.isInternetAvailable and throws away the result, so any effect
 * comes from that call.
 */
package com.ralsazo.driverapp.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralsazo.driverapp.utils.Utils

class InternetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Utils.isInternetAvailable(context)
    }
}
