/*
 * Turns geofencing failures into fixed status-name strings. It also holds a small map of named
 * coordinates, which is filled once when the object is first used.
 */
package com.ralsazo.driverapp.geofence

import android.content.Context
import android.content.res.Resources
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.GeofenceStatusCodes
import com.evtetro.sdk.maps.geometry.LatLng

object GeofenceErrorMessages {

    /**
     * Keyed by landmark name. The init block below fills it on first access to the object.
     */
    val BAY_AREA_LANDMARKS = HashMap<String, LatLng>()

    init {
        BAY_AREA_LANDMARKS["HOME"] = LatLng(18.225240,76.139525)
        BAY_AREA_LANDMARKS["BUSSTOP"] = LatLng(18.226612, 76.1393979)

    }

    /**
     * Only an ApiException carries a status code, so only it is passed on to the Int overload. Any
     * other exception, and null, yields the unknown-error text.
     */
    fun getErrorString(context: Context, e: Exception?): String {
        return if (e is com.google.android.gms.common.api.ApiException) {
            getErrorString(context, e.statusCode)
        } else {
            "unknown_geofence_error"
        }
    }

    /**
     * Each of the three handled GeofenceStatusCodes returns its constant's name as literal text.
     * Any other code, success included, yields the unknown-error text.
     */
    fun getErrorString(context: Context, errorCode: Int): String {
        val mResources: Resources = context.resources
        return when (errorCode) {
            GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> "GEOFENCE_NOT_AVAILABLE"
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> "GEOFENCE_TOO_MANY_GEOFENCES"
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
            else -> "unknown_geofence_error"
        }
    }
}
