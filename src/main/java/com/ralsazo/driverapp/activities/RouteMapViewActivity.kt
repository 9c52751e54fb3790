/*
 * When the map is ready, the camera moves to the device's location from DeviceLocationTracker. The
 * state is looked up from that location, and LoadListViewModel is asked for the loads near it.
 * Each load with a source position becomes a marker, stored with its load in markerLoads so the
 * info window's tap can find it. Every lifecycle callback is passed on to the MapView after super.
 * Without a location, the map is not moved and no loads are requested.
 */
package com.ralsazo.driverapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.evtetro.sdk.maps.EvtetroMap
import com.evtetro.sdk.maps.MapView
import com.evtetro.sdk.maps.OnMapReadyCallback
import com.evtetro.sdk.maps.annotations.Marker
import com.evtetro.sdk.maps.annotations.MarkerOptions
import com.evtetro.sdk.maps.camera.CameraPosition
import com.evtetro.sdk.maps.geometry.LatLng
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.loadlisting.LoadListViewModel
import com.ralsazo.driverapp.models.LoadModel
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.DataProvider
import com.ralsazo.driverapp.utils.Utils

/**
 * The load search's "Map view" (routeMapViewActivity): the loads near the device, each pinned at
 * its source. A tap on a pin's info window opens SourceMapActivity, the way to that source.
 */
class RouteMapViewActivity : BaseActivity(), OnMapReadyCallback {
    private var mapView: MapView? = null
    /**
     * The info window's click looks up a marker's load here, since the marker itself holds only a
     * position and a title.
     */
    private val markerLoads = HashMap<Marker, LoadModel>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_map_view)
        mapView = findViewById(R.id.mapView)
        // Receives the saved state before the map is requested.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        findViewById<ImageView>(R.id.back_navigate).setOnClickListener { finish() }
    }

    /**
     * Map errors are not shown, and the screen stays as it is.
     */
    override fun onMapError(i: Int, s: String) {
    }

    override fun onMapReady(mapmyIndiaMap: EvtetroMap) {
        val location = DeviceLocationTracker.getInstance(this).location
        if (location == null) {
            Utils.ShowToastStr(this, getString(R.string.try_later))
            return
        }
        mapmyIndiaMap.setCameraPosition(
            CameraPosition.Builder().target(LatLng(location.latitude, location.longitude)).zoom(8.0).build()
        )
        // Each info window is built fresh for its marker: the marker's "source - destination"
        // title, the tap hint, and the share view hidden. A marker not found in markerLoads opens
        // the source map with null extras.
        mapmyIndiaMap.setInfoWindowAdapter { marker ->
            val view = layoutInflater.inflate(R.layout.element_infowindow_layout, null)
            view.findViewById<TextView>(R.id.markerInfoText).text = marker.title
            view.findViewById<TextView>(R.id.txtHlstHime).setText(R.string.tap_to_navigate)
            view.findViewById<View>(R.id.shareWhatsApp).visibility = View.GONE
            view.setOnClickListener {
                val load = markerLoads[marker]
                startActivity(
                    Intent(this, SourceMapActivity::class.java)
                        .putExtra("sourceLatLong", load?.sourceLatLong)
                        .putExtra("sourceName", load?.sourceDesc)
                )
            }
            view
        }
        // Coordinates joined by a comma, so 12.9 and 77.6 give "12.9,77.6". The state name fills
        // two of the request's arguments.
        val currentLatLong = "${location.latitude},${location.longitude}"
        val stateName = Utils.getStateNameFromLocation(this, location.latitude, location.longitude)
        ViewModelProvider(this).get(LoadListViewModel::class.java).requestGetNearByLoadList(
            DataProvider.getReqJsonObjeLoadListingByStateName(this, stateName, currentLatLong, stateName)
        ).observe(this) { jsonObject ->
            if (jsonObject.has("Exception")) {
                Utils.ShowToastStr(this, getString(R.string.error_msg))
            } else if (jsonObject["responseCode"]?.asString != "200") {
                // Any code other than "200", including a missing one, shows the server's
                // responseMessage.
                Utils.ShowToastStr(this, jsonObject["responseMessage"]?.asString)
            } else {
                // A missing or non-object serviceDTO, or a missing or non-array list, is read as
                // empty, so no markers are added.
                val serviceDTO = jsonObject["serviceDTO"] as? JsonObject ?: JsonObject()
                val list = serviceDTO["list"] as? JsonArray ?: JsonArray()
                for (element in list) {
                    val load = Gson().fromJson(element, LoadModel::class.java)
                    // A load without sourceLatLong gets no marker. Otherwise the text before the
                    // comma is the latitude and the text after it the longitude, so "19.07,72.87"
                    // places the pin at 19.07, 72.87.
                    val latLong = load.sourceLatLong?.split(",") ?: continue
                    val markerOptions = MarkerOptions()
                        .position(LatLng(latLong[0].toDouble(), latLong[1].toDouble()))
                    markerOptions.setTitle("${load.sourceDesc} - ${load.destinationDesc}")
                    // The marker returned by addMarker becomes the key for its load.
                    markerLoads[mapmyIndiaMap.addMarker(markerOptions)] = load
                }
                // Also shown when every load in the list lacked a source position.
                if (markerLoads.isEmpty()) Utils.ShowToastStr(this, getString(R.string.no_data_available))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mapView!!.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView!!.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView!!.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        mapView!!.onStop()
    }
}
