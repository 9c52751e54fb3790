/*
 * Shows a trip on a map between a source and a destination Point taken from the launching Intent:
 * a truck marker at the source, the route, a circular geofence around the destination, and text
 * views for duration, distance, ETA, distance remaining and covered, and time left. onCreate reads
 * the extras and builds the geofence. onMapReady then frames both points, adds the marker and
 * starts the route requests, whose callbacks draw the path and geofence and fill the views. Every
 * request shows the one shared progress dialog, and every response path dismisses it. Lifecycle
 * callbacks forward to the MapView and start or stop location updates and the delayed refresh
 * task.
 */
package com.ralsazo.driverapp.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.JsonObject
import com.ralsazo.driverapp.utils.TransparentProgressDialog
import com.evtetro.sdk.geojson.LineString
import com.evtetro.sdk.geojson.Point
import com.evtetro.sdk.geojson.Polygon
import com.evtetro.sdk.geojson.utils.PolylineUtils
import com.evtetro.sdk.maps.MapView
import com.evtetro.sdk.maps.EvtetroMap
import com.evtetro.sdk.maps.OnMapReadyCallback
import com.evtetro.sdk.maps.annotations.IconFactory
import com.evtetro.sdk.maps.annotations.MarkerOptions
import com.evtetro.sdk.maps.camera.CameraPosition
import com.evtetro.sdk.maps.camera.CameraUpdateFactory
import com.evtetro.sdk.maps.geometry.LatLng
import com.evtetro.sdk.maps.geometry.LatLngBounds
import com.evtetro.sdk.maps.location.LocationComponent
import com.evtetro.sdk.maps.location.LocationComponentActivationOptions
import com.evtetro.sdk.maps.location.LocationComponentOptions
import com.evtetro.sdk.maps.location.engine.LocationEngine
import com.evtetro.sdk.maps.location.engine.LocationEngineCallback
import com.evtetro.sdk.maps.location.engine.LocationEngineRequest
import com.evtetro.sdk.maps.location.engine.LocationEngineResult
import com.evtetro.sdk.maps.location.permissions.PermissionsListener
import com.evtetro.sdk.maps.location.permissions.PermissionsManager
import com.evtetro.sdk.plugin.annotation.Fill
import com.evtetro.sdk.plugin.annotation.FillManager
import com.evtetro.sdk.plugin.annotation.FillOptions
import com.evtetro.sdk.plugin.annotation.Line
import com.evtetro.sdk.plugin.annotation.LineManager
import com.evtetro.sdk.plugin.annotation.LineOptions
import com.evtetro.sdk.plugin.annotation.Symbol
import com.evtetro.sdk.plugin.annotation.SymbolManager
import com.evtetro.sdk.plugin.annotation.SymbolOptions
import com.evtetro.sdk.services.api.OnResponseCallback
import com.evtetro.sdk.services.api.directions.EvtetroDirectionManager
import com.evtetro.sdk.services.api.directions.EvtetroDirections
import com.evtetro.sdk.services.api.directions.models.DirectionsResponse
import com.evtetro.sdk.services.api.directions.models.DirectionsRoute
import com.evtetro.sdk.turf.TurfTransformation
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.mapmyindia.DirectionPolylinePlugin
import com.ralsazo.driverapp.models.GeofenceDetail
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.Utils

import java.text.DecimalFormat
import java.util.Locale

class GeofenseActivity : BaseActivity(), OnMapReadyCallback, PermissionsListener {
    private lateinit var mapView: MapView

    /**
     * Null until onMapReady stores the map; drawPath and enableLocation read it from here.
     */
    private var mapmyIndiaMap: EvtetroMap? = null
    private var symbolManager: SymbolManager? = null
    private var fillManager: FillManager? = null
    private var lineManager: LineManager? = null
    /**
     * The annotations of the geofence currently on screen, kept so the next addGeoFence call can
     * delete them before drawing again.
     */
    private val symbols: MutableList<Symbol> = ArrayList()
    private val fillList: MutableList<Fill> = ArrayList()
    private val lines: MutableList<Line> = ArrayList()
    /**
     * Created by the first drawPath call and reused by later ones, so only one route polyline
     * exists.
     */
    private var directionPolylinePlugin: DirectionPolylinePlugin? = null
    lateinit var source: Point
    lateinit var destination: Point
    /**
     * Profile sent with every route request except getDirectionsNav, which asks for "driving".
     */
    private var profile: String = "trucking"
    private lateinit var geofenceDetail: GeofenceDetail
    /**
     * Resource for the three metric requests; resource_adv, with the same value, is used for the
     * two route requests.
     */
    private var resource: String = "route_adv"
    private var resource_adv: String = "route_adv"
    private var transparentProgressDialog: TransparentProgressDialog? = null

    /**
     * Set from route durations by updateEtaData and updateData; updateRemaingDataFromEta subtracts
     * etaDuration from totalDuration.
     */
    var etaDuration = 0.0
    var totalDuration = 0.0

    private var permissionManager: PermissionsManager? = null
    private var locationComponent: LocationComponent? = null
    private var locationEngine: LocationEngine? = null
    private var location: Location? = null
    /**
     * Runs refersh on the main thread; onResume posts it once after Constant.REFERSH_TIME, and
     * onPause and onDestroy remove it.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val refersh: Runnable = RefreshRunnable()
    /**
     * Stays empty if the Intent lacks the extra or an earlier cast in onCreate throws;
     * updateRemaingTimeFromLapsedTime hands it to Utils.getlapsedTime.
     */
    var invoiceDate = ""


    /**
     * Takes a View parameter so it can act as a click handler; the view itself is not read.
     */
    fun flotingActionButton(view: View) {
        Utils.makeCallToTransporter(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_geofense)
        Utils.AnalyticsLog(this, "activity_geofense")



        // Any failed cast is swallowed, and the assignments after it are skipped, so invoiceDate
        // then stays empty.
        try {
            val intent = intent
            source = intent.getSerializableExtra("Source") as Point
            destination = intent.getSerializableExtra("Destination") as Point

            invoiceDate = intent.getStringExtra("invoiceDate") as String
        } catch (e: Exception) {

        }
        Utils.println("GeofenseActivity source $source    ,Destination $destination  , invoiceDate $invoiceDate")


        // Must run after destination is read, because getGeofenseDetail centres the circle on it.
        geofenceDetail = getGeofenseDetail()

        mapView = findViewById<View>(R.id.map_view) as MapView
        mapView = findViewById<View>(R.id.map_view) as MapView


        // The MapView gets the saved state before the map is requested; onMapReady runs once the
        // map is available.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)

        transparentProgressDialog = TransparentProgressDialog(this@GeofenseActivity, R.drawable.rotate, "")
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }


    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(mapmyIndiaMap: EvtetroMap) {
        this@GeofenseActivity.mapmyIndiaMap = mapmyIndiaMap
        // The managers are created inside the style callback and only when still null, so a
        // repeated map-ready does not make duplicates; addGeoFence relies on them existing.
        mapmyIndiaMap.getStyle { style ->
            mapmyIndiaMap.setPadding(20, 20, 20, 20)
            if (fillManager == null) {
                fillManager = FillManager(mapView, mapmyIndiaMap, style)
            }
            if (lineManager == null) {
                lineManager = LineManager(mapView, mapmyIndiaMap, style)
            }
            if (symbolManager == null) {
                symbolManager = SymbolManager(mapView, mapmyIndiaMap, style)
            }
        }

        // The location component is activated here only when at least one location permission
        // is already granted. The camera, marker, routes and permission request below always run.
        if (ContextCompat.checkSelfPermission(this@GeofenseActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this@GeofenseActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mapmyIndiaMap.getStyle { style ->
                val locationComponentOptions = LocationComponentOptions.builder(this@GeofenseActivity)
                        .trackingGesturesManagement(true)
                        .accuracyColor(ContextCompat.getColor(this@GeofenseActivity, R.color.colorAccent))
                        .build()
                val activationOptions = LocationComponentActivationOptions.builder(this@GeofenseActivity, style)
                        .locationComponentOptions(locationComponentOptions).build()
                mapmyIndiaMap.getLocationComponent().activateLocationComponent(activationOptions)
                mapmyIndiaMap.getLocationComponent().setLocationComponentEnabled(true)
                if (null != mapmyIndiaMap.getUiSettings()) {
                    mapmyIndiaMap.getUiSettings().setZoomGesturesEnabled(true)
                }
                if (null != mapmyIndiaMap.getUiSettings()) {
                    mapmyIndiaMap.getUiSettings().setCompassEnabled(true)
                }
            }
        }


        // The first framing covers just source and destination with 100 px padding on each side;
        // drawPath later re-frames on the decoded route.
        val latlngList = java.util.ArrayList<LatLng>()
        latlngList.add(LatLng(source.latitude(), source.longitude()))
        latlngList.add(LatLng(destination.latitude(), destination.longitude()))

        val latLngBounds = LatLngBounds.Builder().includes(latlngList).build()
        mapmyIndiaMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100, 100, 100, 100))


        // The truck icon is placed at the source point, not at the device location.
        val markerOptions = MarkerOptions().position(LatLng(source.latitude(), source.longitude())).icon(IconFactory.getInstance(this@GeofenseActivity).fromResource(R.drawable.truck_top))
        mapmyIndiaMap.addMarker(markerOptions)


        // Starts two route requests: this one draws the path through the device location, while
        // loadDataFromApi fetches a direct route for the duration and distance views plus the
        // three metric requests.
        getDirectionsForRoute(source, destination, resource_adv)
        loadDataFromApi()
        // On refusal nothing more happens; on a grant onPermissionResult calls enableLocation,
        // which also starts the location engine.
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            enableLocation()
        } else {
            permissionManager = PermissionsManager(this@GeofenseActivity)
            permissionManager!!.requestLocationPermissions(this@GeofenseActivity)
        }
    }

    /**
     * Draws the geofence as a centre symbol, a filled circle and an outline. Each call replaces the
     * previous annotations and keeps the new ones in symbols, fillList and lines. Both route
     * responses call this, so the last one to arrive leaves its set.
     */
    private fun addGeoFence(geofenceDetail: GeofenceDetail) {
        var line: Line? = null
        // Old annotations are deleted through their managers before the lists are cleared;
        // clearing first would lose the references and leave them drawn.
        symbolManager?.delete(symbols)
        symbols.clear()
        fillManager?.delete(fillList)
        fillList.clear()
        lineManager?.delete(lines)
        lines.clear()

        val properties = JsonObject()
        properties.addProperty("GeoFencetype", geofenceDetail.gfLabel)
        // Point.fromLngLat takes longitude first; circleCentre must be non-null or the !! throws.
        var stringPoints: Polygon = TurfTransformation.circle(Point.fromLngLat(geofenceDetail.circleCentre?.longitude!!, geofenceDetail.circleCentre?.latitude!!), geofenceDetail.circleRadius, "meters")

        val position = SymbolOptions().position(geofenceDetail.circleCentre)
        position.icon(com.evtetro.sdk.maps.utils.b.b(ContextCompat.getDrawable(this, R.drawable.ic_geofence_centre)))
        position.data(properties)
        val symbol = symbolManager?.create(position)
        // symbolManager must already exist, else create yields null and the !! throws.
        symbols.add(symbol!!)

        val polygonOutline: MutableList<LatLng> = java.util.ArrayList()
        for (point in stringPoints.coordinates()!![0]) {
            polygonOutline.add(LatLng(point.latitude(), point.longitude()))
        }

        // The fill uses the circle polygon at half opacity and carries the same GeoFencetype
        // property as the symbol and outline.
        val fillOptions = FillOptions().fillColor(Constant.GEOFENCE_COLOR).fillOpacity(0.5f).geometry(stringPoints)
        fillOptions.data(properties)
        val fill = fillManager?.create(fillOptions)
        fillList.add(fill!!)
        // The outline is built from the polygon's outer ring, index 0.
        val list = stringPoints.coordinates()
        val coordinates = list!![0]


        // close the circle outline by repeating its first point
        if (geofenceDetail.gfType.equals(GeofenceDetail.TYPE_CIRCLE, ignoreCase = true)) {
            coordinates.add(coordinates[0])
        }
        val lineString = LineString.fromLngLats(coordinates)
        val lineOptionsOnUpdate = LineOptions()
            .lineColor("#511050") //color
            .lineOpacity(0.9f) //Line opacity
            .geometry(lineString).data(properties)


        line = lineManager?.create(lineOptionsOnUpdate)
        lines.add(line!!)
    }


    /**
     * The first call creates the plugin's polyline, and later calls update it with the current
     * profile; the camera then fits the route with 30 px padding.
     */
    private fun drawPath(geoPoints: List<Point>) {
        val routePoints: ArrayList<LatLng> = ArrayList()
        for (point in geoPoints) {
            val latLng = LatLng(point.latitude(), point.longitude())
            routePoints.add(latLng)
        }
        if (directionPolylinePlugin == null) {
            directionPolylinePlugin = DirectionPolylinePlugin(mapmyIndiaMap!!, mapView, profile)
            directionPolylinePlugin!!.createPolyline(routePoints)
        } else {
            directionPolylinePlugin!!.updatePolyline(profile, routePoints)
        }

        val latLngBounds = LatLngBounds.Builder()
                .includes(routePoints)
                .build()

        if (mapmyIndiaMap != null) {
            mapmyIndiaMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 30))
        }
    }


    /**
     * Fetches a single route from source to destination with no waypoint and no steps; on success
     * it fills the duration and distance views and draws the geofence. On error the geofence is
     * still drawn, while an empty route list only shows a toast.
     */
    private fun getDirections(source: Point, destination: Point, resource: String) {
        progressDialogShow()
        val currentLocale = Locale(LocaleManager.getLanguagePref(this))

        val directionsManager: EvtetroDirectionManager = EvtetroDirectionManager.newInstance(
                EvtetroDirections.builder().origin(source).destination(destination).bannerInstructions(true).language(currentLocale).profile(profile).resource(resource).steps(false).alternatives(false).overview("full").build())
        directionsManager.call(object : OnResponseCallback<DirectionsResponse> {
            override fun onError(errorCode: Int, message: String?) {
                Utils.println("MapmyIndiaDirections onFailure:- " + message)
                Utils.ShowToastStr(this@GeofenseActivity, "Api Failure - " + getString(R.string.no_data_available))
                progressDialogHide()

                addGeoFence(geofenceDetail)
            }

            override fun onSuccess(directionsResponse: DirectionsResponse?) {
                Utils.println("MapmyIndiaDirections:- $directionsResponse")
                val currentRoutes: List<DirectionsRoute> = directionsResponse!!.routes()
                if (currentRoutes.size > 0) {
                    val currentRoute = currentRoutes[0]
                    updateData(currentRoute)
                    addGeoFence(geofenceDetail)
                } else {
                    val output: String = getString(R.string.no_data_available)
                    Utils.ShowToastStr(this@GeofenseActivity, output)
                }
                progressDialogHide()
            }
        })
    }


    /**
     * Requests the route drawn on the map; when DeviceLocationTracker has a last location it is
     * added as a waypoint, so the route passes the device. Error and empty-result handling match
     * getDirections.
     */
    private fun getDirectionsForRoute(source: Point, destination: Point, resource: String) {
        progressDialogShow()
        val mLocation = DeviceLocationTracker.getInstance(this).location
        val currentLocale = Locale(LocaleManager.getLanguagePref(this))

        val evtetroDirectionsBuilder = EvtetroDirections.builder()
                .origin(source)
                .destination(destination)
                .bannerInstructions(true).language(currentLocale)
                .profile(profile)
                .resource(resource)
                .steps(true) // to enable nav instructions
                .alternatives(false) // for alternatives route
                .overview("full")
        // pass the last known location
        if (mLocation != null) {
            evtetroDirectionsBuilder.addWaypoint(Point.fromLngLat(mLocation.longitude, mLocation.latitude))
        }
        evtetroDirectionsBuilder.build()


        val directionsManager = EvtetroDirectionManager.newInstance(evtetroDirectionsBuilder.build())
        directionsManager.call(object : OnResponseCallback<DirectionsResponse> {
            override fun onError(errorCode: Int, message: String?) {
                Utils.println("MapmyIndiaDirections onFailure:- " + message)
                Utils.ShowToastStr(this@GeofenseActivity, "Api Failure - " + getString(R.string.no_data_available))
                progressDialogHide()

                addGeoFence(geofenceDetail)
            }

            override fun onSuccess(directionsResponse: DirectionsResponse?) {
                Utils.println("MapmyIndiaDirections:- $directionsResponse")
                val currentRoutes: List<DirectionsRoute> = directionsResponse!!.routes()
                if (currentRoutes.size > 0) {
                    val currentRoute = currentRoutes[0]
                    // Route geometry is decoded as an encoded polyline with precision 6 into
                    // Points for drawPath.
                    val mGeoPoints: List<Point> = PolylineUtils.decode(currentRoute.geometry()!!, 6)
                    drawPath(mGeoPoints)
                    addGeoFence(geofenceDetail)
                } else {
                    val output: String = getString(R.string.no_data_available)
                    Utils.ShowToastStr(this@GeofenseActivity, output)
                }
                progressDialogHide()
            }
        })
    }


    /**
     * Asks for a driving route with speed annotations, alternatives and route refresh, via the
     * device location when known. The request's origin is the local fixed source, and its
     * destination is the activity's destination field; the local destination is only logged.
     */
    private fun getDirectionsNav() {
        progressDialogShow()
        val mLocation = DeviceLocationTracker.getInstance(this).location
        var source = Point.fromLngLat(72.8930744, 19.0162992)
        var destination = Point.fromLngLat(74.0400664, 18.4215037)

        Utils.println("source - $source")
        Utils.println("destination - $destination")
        Utils.println("currentLocation -$mLocation")

        val evtetroDirectionsBuilder = EvtetroDirections.builder()
                .origin(source)
                .destination(this.destination)
                .annotations("speed")
                .profile("driving")
                .resource("route_adv")
                .steps(true)
                .alternatives(true)
                .bannerInstructions(true)
                .routeRefresh(true)
                .overview("full")
        // pass the last known location
        if (mLocation != null) {
            evtetroDirectionsBuilder.addWaypoint(Point.fromLngLat(mLocation.longitude, mLocation.latitude))
        }
        val directionsManager = EvtetroDirectionManager.newInstance(evtetroDirectionsBuilder.build())
        directionsManager.call(object : OnResponseCallback<DirectionsResponse> {
            override fun onSuccess(directionsResponse: DirectionsResponse?) {
                Utils.println("MapmyIndiaDirections:- $directionsResponse")
                val currentRoutes: List<DirectionsRoute> = directionsResponse!!.routes()
                if (currentRoutes.size > 0) {
                    val currentRoute = currentRoutes[0]
                    val mGeoPoints: List<Point> = PolylineUtils.decode(currentRoute.geometry()!!, 6)
                    drawPath(mGeoPoints)

                    // Unlike the other callbacks, this one draws the path, fills the views and
                    // draws the geofence from the same route.
                    updateData(currentRoute)
                    addGeoFence(geofenceDetail)
                } else {
                    val output: String = getString(R.string.no_data_available)
                    Utils.ShowToastStr(this@GeofenseActivity, output)
                }
                progressDialogHide()
            }

            override fun onError(errorCode: Int, message: String?) {
                Utils.println("MapmyIndiaDirections onFailure:- $message")
                Utils.ShowToastStr(this@GeofenseActivity, "Api Failure - " + getString(R.string.no_data_available))
                progressDialogHide()
                addGeoFence(geofenceDetail)
            }
        })
    }

    /**
     * If getDirections throws, the catch skips the three metric requests, which each need a device
     * location from DeviceLocationTracker.
     */
    fun loadDataFromApi() {
        try {
            getDirections(source, destination, resource_adv)
            setEta()
            setRemainingDiast()
            setCoveredDiast()
        } catch (e: Exception) {
        }
    }

    /**
     * Only runs when the route has both distance and duration. totalDuration is stored before
     * updateRemaingTimeFromLapsedTime reads it.
     */
    private fun updateData(currentRoute: DirectionsRoute) {
        if (currentRoute.distance() != null && currentRoute.duration() != null) {
            totalDuration = currentRoute.duration()!!
            (findViewById<View>(R.id.textView_duration) as TextView).setText(getFormattedDuration(currentRoute.duration()!!))
            (findViewById<View>(R.id.textView_distance) as TextView).setText(getFormattedDistance(currentRoute.distance()!!))
            updateRemaingTimeFromLapsedTime()

        }
    }

    /**
     * Routes from the device location to destination; the flag 1 response sets etaDuration and the
     * ETA view.
     */
    private fun setEta() {
        val location = DeviceLocationTracker.getInstance(this).location
        if (location != null && destination != null) {
            val source = Point.fromLngLat(location.longitude, location.latitude)
            getDirectionsForCalcualtion(source, destination, 1, resource)
        }
    }

    private fun updateEtaData(currentRoute: DirectionsRoute) {
        if (currentRoute.duration() != null) {
            etaDuration = currentRoute.duration()!!
            (findViewById<View>(R.id.textView_eta) as TextView).setText(getFormattedDuration(currentRoute.duration()!!))
        }
    }

    /**
     * Road distance from the device location to destination, shown through flag 2.
     */
    private fun setRemainingDiast() {
        val location = DeviceLocationTracker.getInstance(this).location
        if (location != null) {
            val source = Point.fromLngLat(location.longitude, location.latitude)
            getDirectionsForCalcualtion(source, destination, 2, resource)
        }
    }

    private fun updateRemaingData(currentRoute: DirectionsRoute) {
        (findViewById<View>(R.id.textView_dist_remining) as TextView).setText(getFormattedDistance(currentRoute.distance()!!))

    }

    /**
     * Covered distance is the road route from source to the device location, not a straight line;
     * flag 3 shows it.
     */
    private fun setCoveredDiast() {
        val location = DeviceLocationTracker.getInstance(this).location
        if (location != null) {
            val currentPoint = Point.fromLngLat(location.longitude, location.latitude)
            getDirectionsForCalcualtion(source, currentPoint, 3, resource)
        }
    }

    private fun updateCoveredData(currentRoute: DirectionsRoute) {
        (findViewById<View>(R.id.textView_dist_covered) as TextView).setText(getFormattedDistance(currentRoute.distance()!!))
    }

    // flag: 1 = ETA, 2 = remaining distance, 3 = covered distance
    private fun getDirectionsForCalcualtion(source: Point, destination: Point, flag: Int, resource: String) {
        // Shows the dialog like the other requests; on error only the log is written, and the
        // metric views keep their text.
        progressDialogShow()
        val currentLocale = Locale(LocaleManager.getLanguagePref(this))

        val directionsManager: EvtetroDirectionManager = EvtetroDirectionManager.newInstance(
                EvtetroDirections.builder().origin(source).destination(destination).bannerInstructions(true).profile(profile).resource(resource).steps(true).alternatives(false).overview("full").build())
        directionsManager.call(object : OnResponseCallback<DirectionsResponse> {
            override fun onError(errorCode: Int, message: String?) {
                Utils.println(" getDirectionsForCalcualtion Throwable:- " + message)
                progressDialogHide()
            }

            override fun onSuccess(directionsResponse: DirectionsResponse?) {
                Utils.println(" getDirectionsForCalcualtion:- $directionsResponse")
                val currentRoutes: List<DirectionsRoute> = directionsResponse!!.routes()
                if (currentRoutes.size > 0) {
                    val currentRoute = currentRoutes[0]



                    // Any other flag value updates nothing, but the dialog is still dismissed
                    // below.
                    if (flag == 1) {
                        Utils.println("responce for updateEtaData")
                        updateEtaData(currentRoute)
                    } else if (flag == 2) {
                        Utils.println("responce for updateRemaingData")
                        updateRemaingData(currentRoute)
                    } else if (flag == 3) {
                        Utils.println("responce for updateCoveredData")
                        updateCoveredData(currentRoute)
                    }
                } else {
                    val output: String = getString(R.string.no_data_available)
                    Utils.ShowToastStr(this@GeofenseActivity, output)
                }
                progressDialogHide()
            }
        })
    }

    /**
     * A circle centred on destination. Its radius Constant.GEOFENCE_VIEW_REDIUS is in metres,
     * because addGeoFence passes "meters".
     */
    private fun getGeofenseDetail(): GeofenceDetail {
        val mGeofenceDetail = GeofenceDetail()
        mGeofenceDetail.active = true
        mGeofenceDetail.circleCentre = LatLng(destination.latitude(), destination.longitude())
        mGeofenceDetail.circleRadius = Constant.GEOFENCE_VIEW_REDIUS
        mGeofenceDetail.gfLabel = "Destination"
        mGeofenceDetail.gfType = GeofenceDetail.TYPE_CIRCLE
        return mGeofenceDetail
    }

    /**
     * Under 1 km the raw metres are printed, so 850.0 gives "850.0mtr." Otherwise kilometres are
     * printed with up to two decimals, so 1500.0 gives "1.5" followed by the distance_km string.
     */
    private fun getFormattedDistance(distanceInMeters: Double): String {
        val `val` = distanceInMeters / 1000
        var distance: String? = null
        when {
            `val` < 1 -> {
                distance = "$distanceInMeters" + "mtr."
            }
            else -> {
                distance = DecimalFormat("#.##").format(`val`) + getString(R.string.distance_km)

            }
        }

        return distance
    }

    /**
     * Example: 93780 s gives days 1, hour 7380/3600 = 2 and mint 180/60 = 3, so "1 Day 2 hr 3
     * min". 5400 s gives "1 hr 30min", and 300 s gives "5min". Values are truncated, not rounded.
     */
    private fun getFormattedDuration(durationInSeconds: Double): String {
        val `val` = durationInSeconds % 3600
        val mint = (`val` / 60).toLong()
        val hour = (durationInSeconds % (24 * 3600) / 3600).toLong()
        val days = (durationInSeconds / (24 * 3600)).toLong()
        val mDuration = if (days > 0) (""
                + days + " "
                + (if (days > 1) "Days" else "Day") + " "
                + hour + " hr" + (if (mint > 0) " " + mint + " min" else ""))
        else if (hour > 0) ("" + hour + " hr" + if (mint > 0) " " + mint + "min" else "")
        else "" + mint + "min"
        return mDuration
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    /**
     * locationEngine is set only by enableLocation, so resumes before that skip re-registration
     * and reloading. Updates are removed before being requested again, so the callback is never
     * registered twice.
     */
    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        if (locationEngine != null) {
            if (locationEngine != null) locationEngine!!.removeLocationUpdates(locationEngineCallback)
            if (locationEngine != null) locationEngine!!.requestLocationUpdates(request,
                locationEngineCallback, mainLooper)
            loadDataFromApi()
        }
        mapView.onResume()
        // The runnable is posted once per resume.
        mainHandler.postDelayed(refersh, Constant.Companion.REFERSH_TIME)
    }

    override fun onPause() {
        super.onPause()
        if (locationEngine != null) {
            if (locationEngine != null) locationEngine!!.removeLocationUpdates(locationEngineCallback)
        }
        mapView.onPause()
        mainHandler.removeCallbacks(refersh)
    }

    /**
     * Location updates stop before the superclass and MapView handle onStop.
     */
    override fun onStop() {
        if (locationEngine != null) {
            if (locationEngine != null) locationEngine!!.removeLocationUpdates(locationEngineCallback)
        }
        super.onStop()
        mapView.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (locationEngine != null) {
            locationEngine!!.removeLocationUpdates(locationEngineCallback)
        }
        mapView.onDestroy()
        mainHandler.removeCallbacks(refersh)
    }

    override fun onMapError(errorCode: Int, message: String?) {}

    /**
     * Returns early without either location permission. Inside the style callback it activates and
     * enables the location component, takes its engine into locationEngine, and starts updates on
     * the main looper with request.
     */
    @SuppressLint("MissingPermission")
    private fun enableLocation() {
        val locationComponentOptions = LocationComponentOptions.builder(this)
                .trackingGesturesManagement(true)
                .accuracyColor(ContextCompat.getColor(this, R.color.colorAccent))
                .build()

        // Read before the style callback runs; the callback enables this same reference.
        locationComponent = mapmyIndiaMap?.locationComponent
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        if (mapmyIndiaMap != null) {
            mapmyIndiaMap!!.getStyle { style ->
                val locationComponentActivationOptions = LocationComponentActivationOptions.builder(this, style).locationComponentOptions(locationComponentOptions).build()
                mapmyIndiaMap?.locationComponent?.activateLocationComponent(locationComponentActivationOptions)
                locationComponent?.isLocationComponentEnabled = true
                locationEngine = locationComponent?.locationEngine!!
                locationEngine?.requestLocationUpdates(request, locationEngineCallback, mainLooper)
                locationComponent?.cameraMode = 24
                locationComponent?.renderMode = 4
            }
        }
    }

    override fun onExplanationNeeded(permissionsToExplain: MutableList<String>?) {}
    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            enableLocation()
        }
    }

    /**
     * Moves the camera straight to the device location at zoom 14 with no tilt; it does nothing
     * without a known location and swallows any exception.
     */
    private fun setCameraAndTilt() {
        try {
            val location = DeviceLocationTracker.getInstance(this).location
            if (location != null) {
                val newCameraPosition = CameraPosition.Builder().target(LatLng(location.latitude, location.longitude)).zoom(14.0).tilt(0.0).build()
                mapmyIndiaMap?.cameraPosition = newCameraPosition
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Keeps the newest location in the location field; results without a location and failures are
     * ignored.
     */
    val locationEngineCallback: LocationEngineCallback<LocationEngineResult> = object : LocationEngineCallback<LocationEngineResult> {
        override fun onSuccess(result: LocationEngineResult?) {
            if (result?.lastLocation == null) {
                return
            }
            location = result.lastLocation
        }

        override fun onFailure(exception: Exception) {}
    }
    val request: LocationEngineRequest = LocationEngineRequest.Builder(1000).setPriority(0).build()

    /**
     * transparentProgressDialog is created in onCreate, which must run before any request.
     */
    private fun progressDialogShow() {
        transparentProgressDialog!!.show()
    }

    private fun progressDialogHide() {
        transparentProgressDialog!!.dismiss()
    }

    /**
     * Example: totalDuration 5400 and etaDuration 1800 leave 3600, shown as "1 hr". Zero or
     * negative results show "0min"; on an exception the view keeps its text.
     */
    private fun updateRemaingDataFromEta() {
        try {
            val remainingTimer = totalDuration - etaDuration
            Utils.println("updateData " + totalDuration + " - " + etaDuration + " = " + remainingTimer)
            if (remainingTimer > 0) {
                (findViewById<View>(R.id.textView_time) as TextView).setText(getFormattedDuration(remainingTimer))
            } else {
                (findViewById<View>(R.id.textView_time) as TextView).setText(getFormattedDuration(0.0))
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Subtracts the value Utils.getlapsedTime returns for invoiceDate from totalDuration and shows
     * the result. Anything not above zero shows "0min", and an exception leaves the view
     * unchanged.
     */
    private fun updateRemaingTimeFromLapsedTime() {
        try {
            val lapsedTime = Utils.getlapsedTime(invoiceDate)
            Utils.println("updateRemaingTimeFromLapsedTime lapsedTime - $lapsedTime")
            Utils.println("updateRemaingTimeFromLapsedTime totalDuration - $totalDuration")
            val remainingTimer = totalDuration - lapsedTime
            Utils.println("updateRemaingTimeFromLapsedTime remainingTimer-  $remainingTimer")
            if (remainingTimer > 0) {
                (findViewById<View>(R.id.textView_time) as TextView).setText(getFormattedDuration(remainingTimer))
            } else {
                (findViewById<View>(R.id.textView_time) as TextView).setText(getFormattedDuration(0.0))
            }
        } catch (e: Exception) {

        }
    }


}
