/*
 * Shows a map with a marker at a place passed in the launching intent and, when the device
 * location is known, a marker at the device's position and a route between the two. onCreate reads
 * the intent extras and the tracker location into currentPoint and destinationPoint, then starts
 * loading the map. onMapReady places the camera, requests directions and adds the markers. The
 * directions callback takes the first route, writes its formatted duration and distance into two
 * text views, and draws its decoded geometry. A progress dialog covers the request, and each
 * lifecycle call is forwarded to the MapView.
 */
package com.ralsazo.driverapp.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.ralsazo.driverapp.utils.TransparentProgressDialog
import com.evtetro.sdk.geojson.Point
import com.evtetro.sdk.geojson.utils.PolylineUtils
import com.evtetro.sdk.maps.MapView
import com.evtetro.sdk.maps.EvtetroMap
import com.evtetro.sdk.maps.annotations.IconFactory
import com.evtetro.sdk.maps.annotations.MarkerOptions
import com.evtetro.sdk.maps.annotations.PolylineOptions
import com.evtetro.sdk.maps.camera.CameraPosition
import com.evtetro.sdk.maps.camera.CameraUpdateFactory
import com.evtetro.sdk.maps.geometry.LatLng
import com.evtetro.sdk.maps.geometry.LatLngBounds
import com.evtetro.sdk.maps.n
import com.evtetro.sdk.services.api.OnResponseCallback
import com.evtetro.sdk.services.api.directions.EvtetroDirectionManager
import com.evtetro.sdk.services.api.directions.EvtetroDirections
import com.evtetro.sdk.services.api.directions.models.DirectionsResponse
import com.evtetro.sdk.services.api.directions.models.DirectionsRoute
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.mapmyindia.DirectionPolylinePlugin
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.Utils
import java.text.DecimalFormat
import java.util.Locale

class SourceMapActivity : BaseActivity(), n,
    com.evtetro.sdk.maps.location.permissions.a {
    /**
     * currentPoint stays unset when the tracker has no location, so every use is guarded with
     * ::currentPoint.isInitialized.
     */
    lateinit var currentPoint: Point
    lateinit var destinationPoint: Point
    private lateinit var back_navigate: ImageView
    /**
     * The same profile string goes both to the directions request and to DirectionPolylinePlugin.
     */
    private var profile: String = "trucking"
    private var resource: String = "route_adv"
    private var resource_adv: String = "route_adv"
    /**
     * Null until onMapReady stores it; drawPath, the marker helpers and setCameraAndTilt all read
     * this field.
     */
    private var mapmyIndiaMap: EvtetroMap? = null
    private var directionPolylinePlugin: DirectionPolylinePlugin? = null
    private var mapView: MapView? = null
    var sourceName = ""
    private var transparentProgressDialog: TransparentProgressDialog? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activty_navigation)

        mapView = findViewById(R.id.mapView)
        // The MapView gets the same saved state here and receives every lifecycle call below;
        // getMapAsync later calls back onMapReady on this activity.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        back_navigate = findViewById(R.id.back_navigate)

        // Created once here; progressDialogShow and progressDialogHide dereference it with !!, so
        // they rely on onCreate having run.
        transparentProgressDialog =
            TransparentProgressDialog(this@SourceMapActivity, R.drawable.ic_gps_loader, "")
        try {
            val currentLocation =
                DeviceLocationTracker.getInstance(this@SourceMapActivity).location
            // getStringExtra gives null for an absent extra, and the cast to String then throws;
            // the catch below swallows it and skips the remaining assignments.
            val sourceLatLong = intent?.getStringExtra("sourceLatLong") as String
            sourceName = intent?.getStringExtra("sourceName") as String

            // "sourceLatLong" is "latitude,longitude"
            if (sourceLatLong.isNotEmpty()) {
                // Example: "12.97,77.59" splits into ["12.97", "77.59"], so index 1 (77.59) is the
                // longitude and index 0 (12.97) the latitude, matching fromLngLat's
                // longitude-first order.
                destinationPoint = Point.fromLngLat(
                    sourceLatLong.split(",")[1].toDouble(),
                    sourceLatLong.split(",")[0].toDouble()
                )
            }

            // currentPoint is set only when the tracker has a location. Without it onMapReady
            // skips the route request and the current location marker.
            currentLocation?.let {
                currentPoint = Point.fromLngLat(it.longitude, it.latitude)
            }

        } catch (e: Exception) {

        }

        back_navigate.setOnClickListener { onBackPressed() }

    }

    override fun onMapError(i: Int, s: String) {
    }

    override fun onMapReady(mapmyIndiaMap: EvtetroMap) {
        // Stored first because setCameraAndTilt and the marker helpers read the field rather than
        // the parameter.
        this.mapmyIndiaMap = mapmyIndiaMap
        mapmyIndiaMap.setPadding(20, 20, 20, 20)
        // This centres on the device; once a route arrives, drawPath moves the camera again to the
        // route's bounds.
        setCameraAndTilt()


        // Without a network no route is requested, but the markers below are still added.
        if (Utils.isNetworkAvailable(this@SourceMapActivity)) {
            if (::currentPoint.isInitialized) {
                getDirectionsForRoute(currentPoint, destinationPoint)
            }
        } else {
            Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show()
        }


        addMarkerOnMap()
        if (::currentPoint.isInitialized) {
            addCurrentMarkerOnMap()
        }

    }

    override fun onExplanationNeeded(permissionsToExplain: List<String>?) {
    }

    override fun onPermissionResult(granted: Boolean) {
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

    /**
     * Point is longitude-first while LatLng takes latitude first, so each point's coordinates are
     * swapped into LatLng order here.
     */
    private fun drawPath(geoWayPoint: List<Point>) {
        val points: MutableList<LatLng> = ArrayList()
        for (i in geoWayPoint.indices) {
            points.add(
                LatLng(
                    geoWayPoint[i].latitude(),
                    geoWayPoint[i].longitude()
                )
            )
        }

        // The plugin is built on the first call and reused on later calls, with updatePolyline
        // replacing its line.
        if (directionPolylinePlugin == null) {
            directionPolylinePlugin = DirectionPolylinePlugin(mapmyIndiaMap!!, mapView!!, profile)
            directionPolylinePlugin!!.createPolyline(points)
        } else {
            directionPolylinePlugin!!.updatePolyline(profile, points)
        }


        // Independently of the plugin, a plain polyline in colour #3bb2d0 with width 4 is also
        // added along the same points.
        mapmyIndiaMap?.addPolyline(
            PolylineOptions()
                .addAll(points)
                .color(Color.parseColor("#3bb2d0"))
                .width(4f)
        )
        // The bounds enclose every decoded point; they are passed with 30 into the camera
        // animation.
        val bounds = LatLngBounds.Builder()
            .includes(points)
            .build()
        mapmyIndiaMap?.animateCamera(CameraUpdateFactory.e(bounds, 30))
    }

    private fun addMarkerOnMap() {
        // The place from the intent extras is the route's destination, and its marker is titled
        // with sourceName.
        val position = LatLng(destinationPoint.latitude(), destinationPoint.longitude())
        val markerOptions: MarkerOptions = MarkerOptions()
            .position(position)
            .icon(
                IconFactory.getInstance(this@SourceMapActivity).fromResource(R.drawable.source_icon)
            )
        markerOptions.setTitle(sourceName)
        mapmyIndiaMap?.addMarker(markerOptions)

    }

    private fun addCurrentMarkerOnMap() {
        val position = LatLng(currentPoint.latitude(), currentPoint.longitude())
        val markerOptions: MarkerOptions = MarkerOptions()
            .position(position)
            .icon(
                IconFactory.getInstance(this@SourceMapActivity)
                    .fromResource(R.drawable.current_location)
            )
        markerOptions.setTitle(getString(R.string.current_location))
        mapmyIndiaMap?.addMarker(markerOptions)
    }

    /**
     * The dialog shows before the asynchronous call and is hidden in both onSuccess and onError.
     * The route uses the user's language preference, step and banner instructions, full overview
     * geometry and no alternatives.
     */
    private fun getDirectionsForRoute(origin: Point, destination: Point) {
        progressDialogShow()
        val locale = Locale(LocaleManager.getLanguagePref(this))

        val directionResponsePlotRoute: EvtetroDirectionManager =
            EvtetroDirectionManager.newInstance(
                EvtetroDirections.builder()
                    .origin(origin)
                    .destination(destination)
                    .bannerInstructions(true)
                    .language(locale)
                    .profile(profile)
                    .resource(resource_adv)
                    .steps(true)
                    .alternatives(false)
                    .overview("full")
                    .build()
            )
        directionResponsePlotRoute.call(object : OnResponseCallback<DirectionsResponse> {
            override fun onSuccess(directionsResponse: DirectionsResponse?) {

                Utils.println("getDirectionsForRoute MapmyIndiaDirections:- ------------------$directionsResponse")
                if (directionsResponse != null) {
                    // Since alternatives are disabled, only the first route is used.
                    val arrayRoutes: List<DirectionsRoute> = directionsResponse.routes()
                    if (arrayRoutes.isNotEmpty()) {
                        val currentRoute = arrayRoutes[0]
                        updateData(currentRoute)

                        var geometry: String = currentRoute.geometry()!!

                        var pointsList: List<Point> =
                            PolylineUtils.decode(geometry, 6)
                        drawPath(pointsList)

                    }
                } else {
                    Utils.ShowToastStr(
                        this@SourceMapActivity,
                        getString(R.string.no_data_available)
                    )
                }




                // Reached on every success path, including an empty routes list, where nothing is
                // drawn.
                progressDialogHide()

            }

            override fun onError(code: Int, e: String) {
                progressDialogHide()
            }
        })
    }

    /**
     * Without a tracker location the camera is left where it is, and any exception is ignored.
     */
    private fun setCameraAndTilt() {
        try {
            val location =
                DeviceLocationTracker.getInstance(this@SourceMapActivity)
                    .location
            if (location != null) {
                val thisCameraPosition =
                    CameraPosition.Builder()
                        .target(LatLng(location.latitude, location.longitude))
                        .zoom(14.toDouble())
                        .tilt(0.toDouble())
                        .build()
                if (mapmyIndiaMap != null) {
                    mapmyIndiaMap!!.setCameraPosition(
                        thisCameraPosition
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Distance is taken as metres. Example: 850 gives km 0.85, below 1, so "850.0mtr."; 12345
     * gives km 12.345, formatted "12.3Km.".
     */
    private fun getFormattedDistance(distance: Double): String {
        val km = distance / 1000
        return if (km < 1) {
            "$distance" + "mtr."
        } else DecimalFormat("#.#").format(km) + "Km."
    }

    /**
     * Duration is taken as seconds. Example: 90061 gives days 1, hr (90061 % 86400) / 3600 = 1 and
     * min (90061 % 3600) / 60 = 1, so "1 Day 1 hr 1 min". 7500 gives hr 2 and min 5, so "2 hr
     * 5min". The day branch puts a space before "min" and the hour branch does not.
     */
    private fun getFormattedDuration(duration: Double): String {
        val hr =
            (duration % (24 * 3600) / 3600).toLong()
        val min =
            (duration % 3600 / 60).toLong()
        val days = (duration / (24 * 3600)).toLong()
        var formattedDuration: String
        if (days > 0) {
            formattedDuration = "" + days + " " + (if (days > 1) "Days" else "Day") + " "
            formattedDuration += "$hr hr${if (min > 0) " $min min" else ""}"
        } else if (hr > 0) {
            formattedDuration = "$hr hr${if (min > 0) " " + min + "min" else ""}"
        } else {
            formattedDuration = "" + min + "min"
        }
        return formattedDuration
    }

    private fun updateData(currentRoute: DirectionsRoute?) {

        // If either value is missing, both text views keep their previous text.
        if ((currentRoute == null) || (currentRoute.distance() == null) || (currentRoute.duration() == null)) {
            return
        }

        findViewById<TextView>(R.id.textView_duration).setText(
            getFormattedDuration(
                currentRoute.duration()!!
            )
        )

        findViewById<TextView>(R.id.textView_distance).setText(
            getFormattedDistance(
                currentRoute.distance()!!
            )
        )
    }

    private fun progressDialogShow() {
        transparentProgressDialog!!.show()

    }

    private fun progressDialogHide() {
        transparentProgressDialog!!.dismiss()
    }


    /**
     * finish is called right after the default back handling.
     */
    override fun onBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
        finish()
    }


}
