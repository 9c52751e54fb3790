package com.ralsazo.driverapp.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralsazo.driverapp.utils.Constant

/**
 * Registered by EndlessBackgroundService for ACTION_SHUTDOWN: tells the server the phone is
 * switching off, so tracking stops.
 */
class ShutdownReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AlartManager(context).sendAlartToServer(Constant.ALART_SHUTDOWN)
    }
}
