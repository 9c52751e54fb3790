/*
 * Turns battery broadcasts into a single low-battery alert. It works out the charge percentage
 * from level and scale. At or below 20 it sends an alert to the server and logs an analytics
 * event, and it keeps a preference flag so that later broadcasts do not send the alert again. The
 * flag is cleared once the level is above 20.
 */
package com.ralsazo.driverapp.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils

class BatteryLowReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, batteryStatus: Intent) {

        // chargePlug holds the battery level and temperature holds the scale, whatever their names
        // say.
        val chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1).toFloat()
        val temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toFloat()
        // Float division, so a level of 15 on a scale of 100 gives 15.0. If both extras are
        // missing, -1 * 100 / -1 gives 100, and the else branch clears the flag.
        val level100 = (chargePlug * 100) / temperature

        // At or below 20 % the alert is sent once; a level above 20 % allows the next one.
        if (level100 <= 20f) {
            val alartSend = PreferenceHelper.getInstance(context).getValueBoolien(Constant.ALART_BATTERY_LOW, false)
            if (!alartSend) {
                PreferenceHelper.getInstance(context).save(Constant.ALART_BATTERY_LOW, true)
                val alartManager = AlartManager(context)
                alartManager.sendAlartToServer(Constant.ALART_BATTERY_LOW)
                Utils.AnalyticsLog(context, Constant.F_A_BATTERY_LOW)
            }
        } else {
            PreferenceHelper.getInstance(context).save(Constant.ALART_BATTERY_LOW, false)
        }

    }
}
