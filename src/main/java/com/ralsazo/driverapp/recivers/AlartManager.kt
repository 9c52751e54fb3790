package com.ralsazo.driverapp.recivers

import android.content.Context
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sends a device alert (Constant.ALART_GPS_ON, ALART_GPS_OFF, ALART_BATTERY_LOW, ALART_SHUTDOWN)
 * to the server: the driver, the alert type, the current trip and, when known, the position.
 */
class AlartManager(val context: Context) {

    fun sendAlartToServer(alartType: String) {
        val request = Utils.getReqJsonObje(context)
        val serviceDTO = request.getAsJsonObject("serviceDTO")
        serviceDTO.addProperty("alertType", alartType)
        serviceDTO.addProperty("tripId", PreferenceHelper.getInstance(context).getValueString(Constant.TRIP_ID))
        val location = DeviceLocationTracker.getInstance(context).location
        if (location != null) {
            serviceDTO.addProperty("latitude", location.latitude)
            serviceDTO.addProperty("longitude", location.longitude)
        }
        Utils.println("sendAlartToServer $alartType")
        // Receivers call this on the main thread; the repository waits for the reply.
        GlobalScope.launch(Dispatchers.IO) {
            Repository(context).sendAlartDataFromService(request)
        }
    }
}
