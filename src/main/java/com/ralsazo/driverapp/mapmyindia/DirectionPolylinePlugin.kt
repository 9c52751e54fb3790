package com.ralsazo.driverapp.mapmyindia

import androidx.core.content.ContextCompat
import com.evtetro.sdk.maps.EvtetroMap
import com.evtetro.sdk.maps.MapView
import com.evtetro.sdk.maps.annotations.Polyline
import com.evtetro.sdk.maps.annotations.PolylineOptions
import com.evtetro.sdk.maps.geometry.LatLng
import com.ralsazo.driverapp.R

/**
 * Draws the route of a directions reply (profile "trucking", "driving", ...) as one line on the
 * map. updatePolyline replaces that line, so the map holds one route line at a time.
 */
class DirectionPolylinePlugin(private val map: EvtetroMap, private val mapView: MapView, private var profile: String) {
    private var polyline: Polyline? = null

    fun createPolyline(points: List<LatLng>) {
        polyline = map.addPolyline(
            PolylineOptions()
                .addAll(points)
                .color(ContextCompat.getColor(mapView.context, R.color.route_line))
                .width(ROUTE_WIDTH)
        )
    }

    fun updatePolyline(profile: String, points: List<LatLng>) {
        this.profile = profile
        polyline?.let { map.removePolyline(it) }
        createPolyline(points)
    }

    companion object {
        const val ROUTE_WIDTH = 5f
    }
}
