package com.ralsazo.driverapp.models

import com.evtetro.sdk.maps.geometry.LatLng

/**
 * A geofence drawn on the map. For TYPE_CIRCLE it is the circle of circleRadius metres around
 * circleCentre (GeofenseActivity draws one around the drop).
 */
class GeofenceDetail {
    var active: Boolean = false
    var circleCentre: LatLng? = null
    var circleRadius: Double = 0.0
    var gfLabel: String = ""
    var gfType: String = ""

    companion object {
        const val TYPE_CIRCLE = "circle"
    }
}
