package com.ralsazo.driverapp.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by EndlessBackgroundService for ACTION_BATTERY_CHANGED: each battery level goes
 * through BatteryLowReceiver's low-battery alert.
 */
class BattryParsantageReciver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BatteryLowReceiver().onReceive(context, intent)
    }
}
