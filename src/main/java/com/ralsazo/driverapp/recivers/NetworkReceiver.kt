package com.ralsazo.driverapp.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralsazo.driverapp.utils.Utils

/**
 * Registered by EndlessBackgroundService for CONNECTIVITY_ACTION. No alert type exists for the
 * network: the change is only logged; sendLocation checks the connection itself on every send.
 */
class NetworkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Utils.println("NetworkReceiver isInternetAvailable- " + Utils.isInternetAvailable(context))
    }
}
