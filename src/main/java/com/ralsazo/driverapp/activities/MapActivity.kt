/*
 * Shows a driver's orders on a map and draws road routes, distances and times between them. The
 * companion list of orders must be filled with setOrders before the screen starts. onMapReady
 * reads that list to place the ship-from pin and one pin per drop, and stores the ship-from point
 * and the farthest drop in shared fields. addRouteDefault then reads those fields to send several
 * directions requests: one draws the route, one fills the duration and distance views, and three
 * short requests compute the ETA, covered and remaining distance. The search box, nearby keyword
 * clicks and the POI-along-route request only add markers and move the camera.
 */
package com.ralsazo.driverapp.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.utils.TransparentProgressDialog
import com.evtetro.sdk.geojson.LineString
import com.evtetro.sdk.geojson.Point
import com.evtetro.sdk.geojson.utils.PolylineUtils
import com.evtetro.sdk.maps.MapView
import com.evtetro.sdk.maps.EvtetroMap
import com.evtetro.sdk.maps.OnMapReadyCallback
import com.evtetro.sdk.maps.UiSettings
import com.evtetro.sdk.maps.annotations.Icon
import com.evtetro.sdk.maps.annotations.IconFactory
import com.evtetro.sdk.maps.annotations.Marker
import com.evtetro.sdk.maps.annotations.MarkerOptions
import com.evtetro.sdk.maps.camera.CameraEvtetroPinUpdateFactory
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
import com.evtetro.sdk.services.api.OnResponseCallback
import com.evtetro.sdk.services.api.alongroute.EvtetroPOIAlongRoute
import com.evtetro.sdk.services.api.alongroute.EvtetroPOIAlongRouteManager
import com.evtetro.sdk.services.api.alongroute.models.POIAlongRouteResponse
import com.evtetro.sdk.services.api.alongroute.models.SuggestedPOI
import com.evtetro.sdk.services.api.autosuggest.model.AutoSuggestAtlasResponse
import com.evtetro.sdk.services.api.autosuggest.model.ELocation
import com.evtetro.sdk.services.api.directions.EvtetroDirectionManager
import com.evtetro.sdk.services.api.directions.EvtetroDirections
import com.evtetro.sdk.services.api.directions.models.DirectionsResponse
import com.evtetro.sdk.services.api.directions.models.DirectionsRoute
import com.evtetro.sdk.services.api.nearby.EvtetroNearby
import com.evtetro.sdk.services.api.nearby.EvtetroNearbyManager
import com.evtetro.sdk.services.api.nearby.model.NearbyAtlasResponse
import com.evtetro.sdk.services.api.nearby.model.NearbyAtlasResult
import com.evtetro.sdk.services.api.textsearch.EvtetroTextSearch
import com.evtetro.sdk.services.api.textsearch.EvtetroTextSearchManager
import com.evtetro.sdk.turf.TurfMeasurement
import com.evtetro.sdk.turf.TurfMisc
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.adapters.AutoSuggestAdapter
import com.ralsazo.driverapp.fragments.map.PoiDialogFragment
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import com.ralsazo.driverapp.mapmyindia.DirectionPolylinePlugin
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.services.DeviceLocationTracker
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.LocaleManager
import com.ralsazo.driverapp.utils.Utils
import java.text.DecimalFormat
import java.util.Locale

/**
 * The activity is its own map-ready callback, location-permission listener, editor-action listener
 * for the search box and item-click listener. The item-click listener treats each clicked item as
 * a nearby-search keyword.
 */
class MapActivity : BaseActivity(), OnMapReadyCallback, PermissionsListener,
        TextView.OnEditorActionListener, OnItemClickListoner {
    /**
     * Button that redraws the default route through addRouteDefault. It is hidden when the order
     * list holds a single order.
     */
    private var mapNavigatio // map Navigation
            : ImageView? = null
    /**
     * Duration in seconds of the last route handled by updateEtaData. updateRemaingDataFromEta
     * subtracts it from totalDuration.
     */
    var etaDuration = 0.0
    /**
     * Largest totalDistance among orders whose ship-to coordinates are both non-zero, found in
     * onMapReady. It starts at 0.0 and is never lowered, so the comparison there keeps the
     * maximum.
     */
    var maxDist = 0.0 // max distance from source to destination
    /**
     * Last fix delivered by locationEngineCallback. A result without a location leaves the
     * previous value.
     */
    private var location: Location? = null
    private var mapView: MapView? = null
    /**
     * Stays null until onMapReady passes its permission check. Methods reach the map through a
     * null test, ?. or a surrounding try block.
     */
    private var mapmyIndiaMap: EvtetroMap? = null
    private var locationComponent: LocationComponent? = null
    /**
     * Taken from the map's location component in enableLocation. The lifecycle methods only
     * restart or remove updates once it is set.
     */
    private var locationEngine: LocationEngine? = null
    private var permissionManager: PermissionsManager? = null
    /**
     * Shows text search results. initReference hides it, and callTextSearchApi shows it only when
     * a search returns at least one place.
     */
    lateinit var recyclerView: RecyclerView
    private lateinit var autoSuggestText: EditText
    lateinit var direction_details_layout: LinearLayout
    private var mLayoutManager: LinearLayoutManager? = null

    /**
     * One dialog is shared by every request in this class. progressDialogShow and
     * progressDialogHide wrap it, and callbacks may dismiss it more than once.
     */
    private var transparentProgressDialog: TransparentProgressDialog? = null
    /**
     * Ship-to point of the order with the largest totalDistance. It is the end of the default
     * route and of the POI route, and getWayPoints leaves it out of the way points.
     */
    var maxLocationLatlong: LatLng? = null
    /**
     * A tap shows a PoiDialogFragment built with this activity.
     */
    lateinit var image_hamburger: ImageView // side menu
    /**
     * A tap recentres the camera on the device location at zoom 14.
     */
    lateinit var image_profile: ImageView
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Orders are restored from the saved state before anything reads arrayListOrders. That way the
     * analytics call at the end, and onMapReady later, see the list the screen showed before it
     * was recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A screen recreated after a turn or in a restored process: the orders it showed.
        @Suppress("UNCHECKED_CAST")
        (savedInstanceState?.getSerializable("orders") as? ArrayList<OrderAllocationlistDto>)?.let { setOrders(it) }
        // The map view and the search views are looked up from this layout.
        setContentView(R.layout.activity_map_lastactivity)
        // Keeps the display on while the map is shown. onDestroy clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mapView = findViewById(R.id.mapView)
        mapNavigatio = findViewById(R.id.mapNavigation)
        image_hamburger = findViewById(R.id.image_hamburger)
        image_hamburger.setOnClickListener {
            PoiDialogFragment.newInstance(this).show(
                    supportFragmentManager,
                    "dialog"
            )
        }
        image_profile = findViewById(R.id.image_profile)
        direction_details_layout = findViewById(R.id.direction_details_layout)
        // The map view must get the saved state before getMapAsync. onMapReady runs later through
        // the callback.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        // Wires the result list and the search box. A missing view only ends that setup early.
        initReference()
        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackPressed()
        }

        image_profile.setOnClickListener { setCameraAndTilt() }
        // The loader dialog has an icon and an empty message.
        transparentProgressDialog = TransparentProgressDialog(this, R.drawable.iconloader, "")
        mapNavigatio?.setOnClickListener { addRouteDefault() }
        // Logs one analytics event for each order in the current list.
        setFaOfMapViewAllInvoices()
    }

    /**
     * Takes the encoded route geometry (precision 6) and asks for places of the given category
     * along it. The markers are added with the category's icon. Only the first 30 km of the route,
     * as trimmed by trimRouteGeometryPath, are sent with a buffer of 1000.
     */
    private fun callPOIAlongRoute(path: String, category: String) {
        val trimmedPath = trimRouteGeometryPath(path)
        Utils.println("POIAlongRouteResponse DirectionsResponse path:- $path")
        Utils.println("fun callPOIAlongRoute")
        // The length test reads the untrimmed path. An empty path sends no request and adds no
        // marker.
        if (path.length != 0) {
            Utils.println("fun callPOIAlongRoute path and $category")
            val poiAlongCall: EvtetroPOIAlongRoute = EvtetroPOIAlongRoute.builder().category(category).path(trimmedPath).buffer(1000).build()
            EvtetroPOIAlongRouteManager.newInstance(poiAlongCall).call(object : OnResponseCallback<POIAlongRouteResponse> {
                override fun onSuccess(response: POIAlongRouteResponse?) {
                    // The dialog is hidden on both success and error, because getDirectionsForPoi
                    // showed it before this call.
                    progressDialogHide()
                    if (response != null) {
                        Utils.println("POIAlongRouteResponse response:- $response")
                        progressDialogHide()
                        val pois: List<SuggestedPOI> = response.suggestedPOIs
                        // Every suggested POI becomes a marker whose title starts with "POI", so
                        // its info window hides the navigation and share buttons.
                        addMarkerPoi(pois, category)
                    } else {
                        Utils.ShowToastStr(this@MapActivity, getString(R.string.no_data_available))
                    }
                }

                override fun onError(code: Int, errorMessage: String?) {
                    progressDialogHide()
                    Utils.println("POIAlongRouteResponse onFailure:- $errorMessage")
                    progressDialogHide()
                }
            })
        } else {
            Utils.println("fun callPOIAlongRoute empty path and $category")
        }
    }

    /**
     * A clicked item must be a String keyword. Any other type throws in the cast, the exception is
     * swallowed, and nothing is searched.
     */
    override fun onItemClick(item: Any, pos: Int) {
        try {
            val element = item as String
            getNearBy(element)
        } catch (e: Exception) {
        }
    }

    /**
     * Only the keyboard's search action runs a text search. It then drops focus and hides the
     * keyboard. Returning false leaves the action unconsumed, so the system's default handling
     * still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            callTextSearchApi(v!!.text.toString())
            autoSuggestText.clearFocus()
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(autoSuggestText.windowToken, 0)
        }
        return false
    }

    /**
     * Searches near the device position taken from DeviceLocationTracker. Without a fix nothing is
     * sent and the dialog is not shown.
     */
    private fun getNearBy(item: String) {
        val deviceLocationHader = DeviceLocationTracker.getInstance(this).location
        deviceLocationHader?.let {
            progressDialogShow()
            val nearbyCall = EvtetroNearby.builder()
                    .setLocation(deviceLocationHader.latitude, deviceLocationHader.longitude)
                    .keyword(item).build()
            EvtetroNearbyManager.newInstance(nearbyCall)
                    .call(object : OnResponseCallback<NearbyAtlasResponse> {
                        override fun onSuccess(nearbyAtlasResponse: NearbyAtlasResponse?) {
                            if (nearbyAtlasResponse != null) {
                                val nearByList: ArrayList<NearbyAtlasResult> = nearbyAtlasResponse.suggestedLocations
                                Utils.println("MapmyIndiaNearby:- $nearbyAtlasResponse")
                                // An empty result adds no markers and shows no message. The dialog
                                // is still hidden below.
                                if (nearByList.size > 0) {
                                    Utils.println("MapmyIndiaNearby nearByList.size :- " + nearByList.size)
                                    addMarker2(nearByList)
                                }
                            } else {
                                Utils.ShowToastStr(this@MapActivity, getString(R.string.no_data_available))
                            }
                            progressDialogHide()
                        }

                        override fun onError(i: Int, s: String) {
                            Utils.println("MapmyIndiaNearby error :- $s")
                            Utils.ShowToastStr(this@MapActivity, "Api Failure - " + getString(R.string.no_data_available))
                            progressDialogHide()
                        }
                    })
        }
    }

    /**
     * Sends the typed query as a free-text search and fills the result list. No progress dialog is
     * used. An empty result leaves the list as it was.
     */
    private fun callTextSearchApi(query: String) {
        val textSearchCall = EvtetroTextSearch.builder().query(query).build()
        EvtetroTextSearchManager.newInstance(textSearchCall).call(object : OnResponseCallback<AutoSuggestAtlasResponse> {
            override fun onSuccess(autoSuggestAtlasResponse: AutoSuggestAtlasResponse?) {
                if (autoSuggestAtlasResponse != null) {
                    val eLocs = autoSuggestAtlasResponse.suggestedLocations
                    if (eLocs.size > 0) {
                        Utils.println("callTextSearchApi onFailure:- ${eLocs.size}")
                        recyclerView.visibility = View.VISIBLE
                        // Each adapter row gets an AutoSuggestPlaceListener built with this
                        // activity.
                        val adapter = AutoSuggestAdapter(eLocs, AutoSuggestPlaceListener(this@MapActivity))
                        recyclerView.adapter = adapter
                    }
                } else {
                    Toast.makeText(this@MapActivity, "Not able to get value, Try again.", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onError(i: Int, s: String) {
                Utils.println("callTextSearchApi onFailure:- $s")
                Utils.ShowToastStr(this@MapActivity, "Api Failure - " + getString(R.string.no_data_available))
            }
        })
    }

    /**
     * Adds a marker at the given coordinates and passes that point with zoom 14 to
     * CameraUpdateFactory.g. Any exception from the map is swallowed.
     */
    private fun addPlaceMarkerForSearchApi(latitude: Double, longitude: Double) {
        try {
            if (mapmyIndiaMap != null) {
                mapmyIndiaMap!!.addMarker(MarkerOptions().position(LatLng(latitude, longitude)))
            }
            if (mapmyIndiaMap != null) {
                mapmyIndiaMap!!.animateCamera(CameraUpdateFactory.g(LatLng(latitude, longitude), 14.0))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Public entry for a chosen search result. The marker is placed by the result's evtetroPin,
     * not by its coordinates.
     */
    fun selectedPlace(eLocation: ELocation) {
        try {
            val pinText = "eLocation: " + eLocation.evtetroPin
            Utils.println("eLocation.placeId - $pinText")
            Utils.println("eLocation.latlong - " + eLocation.latitude + "," + eLocation.longitude)
            // Places without a evtetroPin are not shown on the map.
            if (eLocation.evtetroPin != null) {
                // The "POI " title prefix makes the shared info window strip the prefix and hide
                // navigation and share for this marker.
                mapmyIndiaMap?.addMarker(MarkerOptions().evtetroPin(eLocation.evtetroPin).title("POI " + eLocation.placeName))
                // CameraEvtetroPinUpdateFactory.d receives the same pin and zoom 14.
                mapmyIndiaMap?.animateCamera(CameraEvtetroPinUpdateFactory.d(eLocation.evtetroPin, 14.0))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Routes from the device position to the farthest drop, then searches POIs of the category
     * along that route. Both ends must exist, and the destination must have non-zero latitude and
     * longitude. The origin is not checked for zeros.
     */
    private fun getDirectionsForPoi(category: String) {
        val deviceLocationHader = DeviceLocationTracker.getInstance(this).location
        // Point.fromLngLat takes longitude first, the reverse of the LatLng constructor order.
        val origin = deviceLocationHader?.let { Point.fromLngLat(it.longitude, deviceLocationHader.latitude) }
        Utils.println("POIAlongRouteResponse DirectionsResponse point1 :- $origin")
        val destLatLng: Point? = maxLocationLatlong?.let { Point.fromLngLat(it.longitude, maxLocationLatlong!!.latitude) }
        if (origin != null && destLatLng != null) {
            if (destLatLng.latitude() != 0.0 && destLatLng.longitude() != 0.0) {
                progressDialogShow()
                // Steps are off because only the geometry and the totals are needed here.
                val dirCall = EvtetroDirections.builder().origin(origin).destination(destLatLng).profile(profile).resource(resource_adv).steps(false).alternatives(false).overview("full").build()
                EvtetroDirectionManager.newInstance(dirCall).call(object : OnResponseCallback<DirectionsResponse> {
                    override fun onSuccess(response: DirectionsResponse?) {
                        if (response != null) {
                            val routeList: List<DirectionsRoute> = response.routes()
                            if (routeList.size > 0) {
                                // Clearing the map removes every marker, including the ship-from
                                // and drop pins, before the new route is drawn.
                                mapmyIndiaMap?.clear()
                                val route = routeList[0]
                                // Only the first route is used. updateData fills the duration and
                                // distance views from it.
                                updateData(route)
                                Utils.println("POIAlongRouteResponse DirectionsResponse response:- $response")
                                // The response code is compared as the string "200". Any other
                                // code shows the no-data message.
                                if (response.code() == "200") {
                                    val routes: List<DirectionsRoute?> = response.routes()
                                    Utils.println("POIAlongRouteResponse DirectionsResponse response results:- ${routes.size}")
                                    if (routes.size > 0) {
                                        val routess = routes[0]
                                        if (routess?.geometry() != null) {
                                            val geo = routess.geometry()

                                            if (geo != null) {
                                                // The geometry field keeps this route for later use,
                                                // shared with updateRemaingData.
                                                geometry = geo
                                            }
                                            // The geometry is decoded at precision 6, the same
                                            // precision used by trimRouteGeometryPath and
                                            // getNextPath.
                                            drawPath(com.evtetro.sdk.geojson.utils.PolylineUtils.decode(routess.geometry()!!, 6))
                                            callPOIAlongRoute(routess.geometry()!!, category)
                                        }
                                    } else {
                                        Utils.ShowToastStr(this@MapActivity, getString(R.string.no_data_available))
                                    }
                                } else {
                                    Utils.ShowToastStr(this@MapActivity, getString(R.string.no_data_available))
                                }
                            }
                        }
                        // Runs after any success, even when no routes came back. callPOIAlongRoute
                        // hides the dialog again when its own answer arrives.
                        progressDialogHide()
                    }

                    override fun onError(i: Int, s: String) {
                        progressDialogHide()
                    }
                })
            } else {
                // A destination at 0.0 latitude or longitude counts as a missing ship-to address.
                shipToAdressNotAvailable()
            }
        }
    }

    /**
     * Draws the trip route. It starts at origin, then passes the device position if one is known,
     * then every other drop from getWayPoints, and ends at destination. addRouteDefault passes the
     * ship-from point as origin and the farthest drop as destination. The polyline is drawn, but
     * no text view is updated.
     */
    private fun getDirectionsForRoute(origin: Point?, destination: Point, resourceType: String) {
        progressDialogShow()
        val deviceLocationHader = DeviceLocationTracker.getInstance(this).location
        // Setup the Language
        val language = Locale(LocaleManager.getLanguagePref(this@MapActivity))

        val builder = EvtetroDirections.builder()
                .origin(origin!!)
                .destination(destination)
                .bannerInstructions(true)
                .language(language)
                .profile(profile)
                .resource(resourceType)
                .steps(true)
                .alternatives(false)
                .overview("full")
        // The device position is added as the first way point, before the order way points, so the
        // route passes through where the driver is now.
        if (deviceLocationHader != null) {
            builder.addWaypoint(Point.fromLngLat(deviceLocationHader.longitude, deviceLocationHader.latitude))
        }
        // Way points are added in the order getWayPoints returns them.
        getWayPoints().forEach {
            builder.addWaypoint(it)
        }

        EvtetroDirectionManager.newInstance(builder.build())
                .call(object : OnResponseCallback<DirectionsResponse?> {
                    override fun onSuccess(response: DirectionsResponse?) {
                        Utils.println("getDirectionsForRoute MapmyIndiaDirections:- ------------------$response")
                        if (response != null) {
                            val routes = response.routes()
                            if (routes.isNotEmpty()) {
                                val route = routes[0]
                                // Only the first route is drawn. drawPath creates or updates the
                                // single route polyline.
                                drawPath(com.evtetro.sdk.geojson.utils.PolylineUtils.decode(route.geometry()!!, 6))
                            }
                        } else {
                            Utils.ShowToastStr(this@MapActivity, getString(R.string.no_data_available))
                        }
                        progressDialogHide()
                    }

                    override fun onError(statusCode: Int, message: String) {
                        Utils.println("getDirectionsForRoute MapmyIndiaDirections onFailure:- ------------------$message")
                        Utils.ShowToastStr(this@MapActivity, "Api Failure - " + getString(R.string.no_data_available))
                        progressDialogHide()
                    }
                })

    }

    /**
     * Sends the same trip request as getDirectionsForRoute, but without the device way point. The
     * first route's duration and distance go to updateData. isDrawingRoute is accepted and not
     * read.
     */
    @SuppressLint("RestrictedApi")
    private fun getDirections(origin: Point?, destination: Point, isDrawingRoute: Boolean, resourceType: String) {
        progressDialogShow()
        val language = Locale(LocaleManager.getLanguagePref(this@MapActivity))
        val builder = EvtetroDirections.builder()
                .origin(origin!!)
                .destination(destination)
                .bannerInstructions(true)
                .language(language)
                .profile(profile)
                .resource(resourceType)
                .steps(true)
                .alternatives(false)
                .overview("full")
        // Way points come from getWayPoints, so both trip requests visit the same drops.
        getWayPoints().forEach {
            builder.addWaypoint(it)
        }

        EvtetroDirectionManager.newInstance(builder.build())
                .call(object : OnResponseCallback<DirectionsResponse?> {
                    override fun onSuccess(response: DirectionsResponse?) {
                        Utils.println("getDirections MapmyIndiaDirections:- ------------------$response")
                        if (response != null) {
                            val routes = response.routes()
                            if (routes.size > 0) {
                                val route = routes[0]
                                // updateData also refreshes the remaining-time view.
                                updateData(route)
                            }
                        } else {
                            Utils.ShowToastStr(this@MapActivity, getString(R.string.no_data_available))
                        }
                        // This request and getDirectionsForRoute share one dialog, which the first
                        // callback to run dismisses.
                        progressDialogHide()
                    }

                    override fun onError(statusCode: Int, message: String) {
                        Utils.println("getDirections MapmyIndiaDirections onFailure:- ------------------$message")
                        Utils.ShowToastStr(this@MapActivity, "Api Failure - " + getString(R.string.no_data_available))
                        progressDialogHide()
                    }
                })
    }

    /**
     * Starts every route and distance request for the current orders. Any exception is swallowed,
     * so a failure leaves the screen as it was.
     */
    private fun addRouteDefault() {
        try {
            var source: Point? = null
            var dest: Point? = null
            // dest holds the ship-from point and source the farthest drop. Both route requests
            // below take dest as origin, so the route runs from ship-from to the farthest drop.
            dest = shipFromPoint?.let { Point.fromLngLat(it.longitude, shipFromPoint!!.latitude) }
            source = maxLocationLatlong?.let { Point.fromLngLat(it.longitude, maxLocationLatlong!!.latitude) }
            val directionListSize = arrayListOrders.size
            // With a single order, onMapReady calls this method itself, so the navigation button
            // is hidden.
            if (directionListSize == 1) {
                mapNavigatio?.visibility = View.GONE
            }
            // A missing ship-from or farthest-drop point shows the try-later message, and no route
            // is requested.
            if (source == null || dest == null) {
                shipToAdressNotAvailable()
            } else {
                if (dest.latitude() != 0.0 && dest.longitude() != 0.0) {
                    if (source.latitude() != 0.0 && source.longitude() != 0.0) {
                        if (arrayListOrders.size == 1) {
                            getDirectionsForRoute(dest, source, resource_adv)
                            mapNavigatio?.visibility = View.GONE
                        } else {
                            mapNavigatio?.visibility = View.VISIBLE
                            getDirectionsForRoute(dest, source, resource_adv)
                        }
                        // This second request fills the duration and distance views. The first
                        // request only draws the line.
                        getDirections(dest, source, false, resource_adv)
                    } else {
                        shipToAdressNotAvailable()
                    }
                } else {
                    shipFromAdressNotAvailable()
                }
            }
            // The three distance requests run even when the route checks above failed. Each has
            // its own non-zero test on the point it uses.
            if (dest != null && dest.latitude() != 0.0 && dest.longitude() != 0.0) {
                setCoveredDist(dest)
            }
            if (source != null && (source.latitude() != 0.0) && (source.longitude() != 0.0)) {
                setRemainingDist(source)
            }
            if (source != null && (source.latitude() != 0.0) && (source.longitude() != 0.0)) {
                setEta(source)
            }
        } catch (e: Exception) {
        }
    }

    // flag 3: covered distance
    private fun setCoveredDist(origin: Point) {
        // Route from the ship-from point to the device is sent with flag 3. Without a device fix
        // nothing is sent.
        val deviceLocationHader = DeviceLocationTracker.getInstance(this).location
        deviceLocationHader?.let {
            val sDest = Point.fromLngLat(deviceLocationHader.longitude, deviceLocationHader.latitude)
            getDirectionsForCalcualtion(origin, sDest, 3, resource)
        }
    }

    // flag 2: remaining distance
    private fun setRemainingDist(source: Point) {
        // Route from the device to the farthest drop is sent with flag 2. Without a device fix
        // nothing is sent.
        val deviceLocationHader = DeviceLocationTracker.getInstance(this).location
        deviceLocationHader?.let {
            val dest = Point.fromLngLat(deviceLocationHader.longitude, deviceLocationHader.latitude)
            getDirectionsForCalcualtion(dest, source, 2, resource)
        }
    }

    // flag 1: ETA
    private fun setEta(dest: Point) {
        // Route from the device to the given point is sent with flag 1. addRouteDefault passes the
        // farthest drop.
        val deviceLocationHader = DeviceLocationTracker.getInstance(this).location
        deviceLocationHader?.let {
            val sourcese = Point.fromLngLat(deviceLocationHader.longitude, deviceLocationHader.latitude)
            getDirectionsForCalcualtion(sourcese, dest, 1, resource)
        }
    }

    /**
     * Sends a plain two-point request with no way points and no language. It uses the resource
     * field, not resource_adv. The answer goes to a DirectionsResponseCallback built with the flag
     * and this activity, and that callback decides what to update. origin must not be null.
     */
    private fun getDirectionsForCalcualtion(origin: Point?, destination: Point, directionResourceType: Int, resourceType: String) {
        progressDialogShow()
        val builder = EvtetroDirections.builder()
        EvtetroDirectionManager.newInstance(builder
                .origin(origin!!)
                .destination(destination)
                .bannerInstructions(true)
                .profile(profile)
                .resource(resourceType)
                .steps(true)
                .alternatives(false)
                .overview("full").build())
                .call(DirectionsResponseCallback(directionResourceType, this))

    }

    /**
     * Builds one marker per nearby result, placed by evtetroPin with an icon chosen from the
     * result's keywords. All markers are added in a single call. A result whose options throw is
     * skipped.
     */
    private fun addMarker2(nearByList: ArrayList<NearbyAtlasResult>) {
        val markerOptionsDefault = ArrayList<MarkerOptions>()
        for (nearByValue in nearByList) {
            Utils.println("---Markers- eloc - " + nearByValue.evtetroPin + " placeAddress - " + nearByValue.placeAddress +
                    "keywords - " + nearByValue.keywords + " categoryCode-  placeName - " + nearByValue.placeName + " type - " + nearByValue.type + " code - ")
            try {
                markerOptionsDefault.add(MarkerOptions()
                        .icon(getMarkerOptions(nearByValue.keywords))
                        .evtetroPin(nearByValue.evtetroPin)
                        .title("POI " + nearByValue.placeName))
            } catch (e: Exception) {
            }
        }
        if (mapmyIndiaMap != null) {
            // The listener passed to addMarkers has type EvtetroMap.r. Its onSuccess recentres on
            // the device at zoom 10.
            mapmyIndiaMap!!.addMarkers(markerOptionsDefault,
                    object : EvtetroMap.r {
                        override fun onFailure() {
                            Utils.println("-----------add marker fail------------")
                        }

                        override fun onSuccess() {
                            Utils.println("-----------add marker onSuccess------------")
                            setCameraAndTilt20(10.0)
                        }
                    })
        }
    }

    /**
     * Adds each POI found along the route as its own marker, all with the icon for the requested
     * category. Titles are "POI" followed directly by the place name. A marker that throws,
     * including when the map is null, is skipped.
     */
    private fun addMarkerPoi(pois: List<SuggestedPOI>, category: String) {
        Utils.println("POIAlongRouteResponse pois size :- " + pois.size)
        for (marker in pois) {
            Utils.println("POIAlongRouteResponse marker.address)   :- " + marker.address)
            Utils.println("POIAlongRouteResponse marker.brandCode) :- " + marker.brandCode)
            Utils.println("POIAlongRouteResponse marker.city)      :- " + marker.city)
            Utils.println("POIAlongRouteResponse marker.distance)  :- " + marker.distance)
            Utils.println("POIAlongRouteResponse marker.district)  :- " + marker.district)
            Utils.println("POIAlongRouteResponse marker.district)  :- " + marker.district)
            Utils.println("POIAlongRouteResponse marker.eLat)      :- " + marker.eLat)
            Utils.println("POIAlongRouteResponse marker.eLng)      :- " + marker.eLng)
            Utils.println("POIAlongRouteResponse marker.placeId)   :- " + marker.evtetroPin)
            Utils.println("POIAlongRouteResponse marker.poi)       :- " + marker.poi)
            Utils.println("POIAlongRouteResponse addMarker.subLocality)- " + marker.subLocality)
            try {
                mapmyIndiaMap!!.addMarker(MarkerOptions()
                        .icon(getMarkerOptions(category))
                        .evtetroPin(marker.evtetroPin)
                        .title("POI" + marker.poi))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only the first keyword decides the icon. An empty list, or a first keyword not listed, gives
     * the default pin. For example, ["FINATM", "HOTRES"] gives ic_atm, because "HOTRES" is never
     * read.
     */
    fun getMarkerOptions(keywords: List<String>): com.evtetro.sdk.maps.annotations.Icon {
        var keyword = ""
        if (keywords.isNotEmpty()) {
            keyword = keywords[0]
        }
        var icon: com.evtetro.sdk.maps.annotations.Icon = IconFactory.getInstance(this).fromResource(R.drawable.pin)
        // Each listed code maps to one of four drawables: hotels, ic_atm, hospital_plus or petrol.
        when (keyword) {
            "HOTRES" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "HOTPRE" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "PREHRG" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODRDS" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "HOTNOP" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODIND" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "HOTHRG" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "HOTHST" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "HOTYTH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "NOPHRG" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "PRENRT" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "HOTALL" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)

            "FODCNV" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODBAK" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODNGT" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODTEA" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODCOF" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODCON" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODOTL" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODFFD" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODOTH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODPUB" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "FODPLZ" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)

            "FINATM" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.ic_atm)

            "HSPEYH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPENT" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPMAT" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPMNH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPURO" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPVTH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPAUR" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPORH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPCAN" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPDNH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPHRH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPCHD" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HLTHSP" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPNAT" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPDPT" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
            "HSPHMH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)

            "TRNPMP" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.petrol)
        }
        return icon
    }

    /**
     * Single-code version used for POI-along-route markers. It knows four codes, and any other
     * code gives the default pin.
     */
    fun getMarkerOptions(keyword: String): Icon {
        var icon = IconFactory.getInstance(this).fromResource(R.drawable.pin)
        when (keyword) {
            "TRNPMP" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.petrol)
            "FINATM" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.ic_atm)
            "FODOTH" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hotels)
            "HLTHSP" -> icon = IconFactory.getInstance(this).fromResource(R.drawable.hospital_plus)
        }
        return icon
    }

    /**
     * Draws a decoded route and fits the camera to it. Points become LatLng in
     * latitude-then-longitude order. One polyline plugin is kept per activity: the first route
     * creates it, and later routes update it with the same profile.
     */
    private fun drawPath(waypoints: List<Point>) {
        val decodedPath = ArrayList<LatLng>()
        try {
            for (point in waypoints) {
                decodedPath.add(LatLng(point.latitude(), point.longitude()))
            }
        } catch (e: Exception) {
        }
        try {
            // Creating the plugin needs both the map and the map view. If either is null the
            // unwrap throws inside the try, and nothing is drawn.
            if (directionPolylinePlugin == null) {
                // First route: create the polyline plugin
                directionPolylinePlugin = DirectionPolylinePlugin(mapmyIndiaMap!!, mapView!!, profile)
                directionPolylinePlugin!!.createPolyline(decodedPath)
            } else {
                // A route was drawn before: update it with the new coordinates
                directionPolylinePlugin!!.updatePolyline(profile, decodedPath)
            }
        } catch (e: Exception) {
        }
        // The bounds cover every decoded point. They are passed with 30 to CameraUpdateFactory.e.
        val latLngBounds = LatLngBounds.Builder().includes(decodedPath).build()
        if (mapmyIndiaMap != null) {
            mapmyIndiaMap!!.animateCamera(CameraUpdateFactory.e(latLngBounds, 30))
        }
    }


    /**
     * Needs both distance and duration. If either is missing, nothing changes. The duration in
     * seconds becomes totalDuration, which the remaining-time view is then computed from.
     */
    private fun updateData(currentRoute: DirectionsRoute) {
        Utils.println("route.duration() - " + currentRoute.duration())
        try {
            if (currentRoute.distance() != null && currentRoute.duration() != null) {
                totalDuration = currentRoute.duration()!!
                (findViewById<View>(R.id.textView_duration) as TextView).text = getFormattedDuration(currentRoute.duration()!!)
                (findViewById<View>(R.id.textView_distance) as TextView).text = getFormattedDistance(currentRoute.distance()!!)
                Utils.println("updateData s-d duration  - " + currentRoute.duration())
                updateRemaingTimeFromLapsedTime()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The ETA view is filled from the duration. etaDuration is stored only when both distance and
     * duration exist. A missing duration throws inside the try, leaving both unchanged.
     */
    internal fun updateEtaData(currentRoute: DirectionsRoute?) {
        if (currentRoute != null) {
            try {
                (findViewById<View>(R.id.textView_eta) as TextView).text = getFormattedDuration(currentRoute.duration()!!)
                if (currentRoute.distance() != null && currentRoute.duration() != null) {
                    etaDuration = currentRoute.duration()!!
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows the route distance as the covered distance. A missing distance throws inside the try,
     * and the view is left as it was.
     */
    internal fun updateCoveredData(currentRoute: DirectionsRoute) {
        try {
            (findViewById<View>(R.id.textView_dist_covered) as TextView).text = getFormattedDistance(currentRoute.distance()!!)
        } catch (e: Exception) {
        }
    }

    /**
     * Encoded route geometry at precision 6, written by getDirectionsForPoi and updateRemaingData.
     * It stays empty until one of them gets a route.
     */
    var geometry: String = ""
    /**
     * A null geometry keeps the previous value. The distance is shown as the remaining distance.
     */
    internal fun updateRemaingData(currentRoute: DirectionsRoute?) {
        if (currentRoute != null) {
            try {
                val geo = currentRoute.geometry()

                if(geo != null){
                    geometry= geo
                }
                (findViewById<View>(R.id.textView_dist_remining) as TextView).text = getFormattedDistance(currentRoute.distance()!!)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Remaining time is totalDuration minus etaDuration, never shown below zero. For example, 5400
     * s minus 1800 s gives 3600 s, shown as "1 hr"; 1800 minus 2400 shows "0min".
     */
    private fun updateRemaingDataFromEta() {
        try {
            val remainingTimer = totalDuration - etaDuration
            Utils.println("updateData $totalDuration - $etaDuration = $remainingTimer")
            if (remainingTimer > 0) {
                (findViewById<View>(R.id.textView_time) as TextView).text = getFormattedDuration(remainingTimer)
            } else {
                (findViewById<View>(R.id.textView_time) as TextView).text = getFormattedDuration(0.0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Whole-trip duration in seconds from the last route passed to updateData.
     */
    var totalDuration = 0.0
    /**
     * Subtracts the value Utils.getlapsedTime returns for invoiceTimeOfMaxDist from totalDuration,
     * clamped at zero. For example, 7200 minus 3000 leaves 4200, shown as "1 hr 10min".
     */
    private fun updateRemaingTimeFromLapsedTime() {
        try {
            val lapsedTime = Utils.getlapsedTime(invoiceTimeOfMaxDist)
            Utils.println("updateRemaingTimeFromLapsedTime lapsedTime - $lapsedTime")
            Utils.println("updateRemaingTimeFromLapsedTime totalDuration - $totalDuration")
            val remainingTimer = totalDuration - lapsedTime
            Utils.println("updateRemaingTimeFromLapsedTime remainingTimer-  $remainingTimer")
            if (remainingTimer > 0) {
                (findViewById<View>(R.id.textView_time) as TextView).text = getFormattedDuration(remainingTimer)
            } else {
                (findViewById<View>(R.id.textView_time) as TextView).text = getFormattedDuration(0.0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Type 1 adds the ship-from pin (drawable A). Type 2 adds a drop pin (drawable B) and records
     * its invoice number and date under the new marker. Any other type adds no marker. Every call
     * replaces the map's one info window adapter, so the adapter from the last call serves all
     * markers.
     */
    private fun addMarkerOnMap(shipPoint: LatLng, address: String, invoiceNo: Long, invoiceDate: String, i: Int) {

        Utils.println("pin type valu of i  :- $i")

        if (i == 1) {
            try {
                val markerOptions = MarkerOptions().position(shipPoint)
                        .icon(IconFactory.getInstance(this).fromResource(R.drawable.dropped_pin_a))

                markerOptions.title = address
                if (mapmyIndiaMap != null) {
                    mapmyIndiaMap!!.addMarker(markerOptions)
                }
            } catch (e: Exception) {
            }
        } else if (i == 2) {
            try {
                val markerOptions = MarkerOptions().position(shipPoint)
                        .icon(IconFactory.getInstance(this).fromResource(R.drawable.dropped_pin_b))
                markerOptions.title = address
                if (mapmyIndiaMap != null) {
                    // Only drop pins are recorded, so a tapped ship-from or POI marker falls back
                    // to the invoice captured by the call that installed the adapter.
                    pinInvoices[mapmyIndiaMap!!.addMarker(markerOptions)] = invoiceNo to invoiceDate
                }
            } catch (e: Exception) {
            }
        }
        if (mapmyIndiaMap != null) {
            mapmyIndiaMap!!.setInfoWindowAdapter {
                // A new info window view is inflated for every marker shown.
                val view = layoutInflater.inflate(R.layout.element_infowindow_layout, null)
                val txtHlstAddrs = view?.findViewById<TextView>(R.id.markerInfoText)!!
                val txtHlstHime = view?.findViewById<TextView>(R.id.txtHlstHime)!!
                val txtNavigation = view?.findViewById<ImageView>(R.id.txtNavigation)!!
                val shareWhatsApp = view?.findViewById<ImageView>(R.id.shareWhatsApp)!!
                var invoiceStr: String? = ""
                try {
                    invoiceStr = it.title
                    // The marker kind is read from the title text by substring match. A "POI"
                    // title loses that text and hides navigation and share, and so does a
                    // "shipFrom" title below.
                    if (invoiceStr != null && invoiceStr.contains("POI")) {
                        invoiceStr = it.title?.replace("POI", "")
                        txtNavigation.visibility = View.GONE
                        shareWhatsApp.visibility = View.GONE
                    }

                    if (invoiceStr != null && invoiceStr.contains("shipFrom")) {
                        invoiceStr = it.title?.replace("shipFrom", "")
                        try {
                            txtNavigation.visibility = View.GONE
                            shareWhatsApp.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                }
                txtHlstAddrs.text = "" + invoiceStr

                val pinLatLong = it.position // pin Lat long
                // The adapter is shared by all pins: a drop's own invoice, else this call's.
                val (pinInvoiceNo, pinInvoiceDate) = pinInvoices[it] ?: (invoiceNo to invoiceDate)


                Utils.println("pin type on click window valu of i  :- $i")
                txtNavigation.setOnClickListener {
                    Utils.println("pin type on click navigation valu of i  :- $i")
                    // i here is the value captured when this adapter was installed, not the tapped
                    // marker's type.
                    if (i == 2) {
                        if (shipFromPoint != null) {
                            val source: Point?
                            var dest: Point? = null // shipFromPoint
                            source = pinLatLong?.let { Point.fromLngLat(it.longitude, pinLatLong.latitude) }
                            // Navigation needs the ship-from point and the tapped pin, and both
                            // must have non-zero latitude and longitude. Otherwise the no-data
                            // message is shown.
                            if (shipFromPoint != null) {
                                dest = Point.fromLngLat(shipFromPoint!!.longitude, shipFromPoint!!.latitude)
                            }

                            if (source != null && dest != null) {
                                if (source.latitude() != 0.0 && source.longitude() != 0.0) {
                                    if (dest.latitude() != 0.0 && dest.longitude() != 0.0) {
                                        // The ship-from point is passed as the geofence source and
                                        // the tapped pin as its destination, with that pin's
                                        // invoice date.
                                        startGeofenseActivity(dest, source, pinInvoiceDate)
                                    } else {
                                        Utils.ShowToastStr(this@MapActivity, getString(R.string.no_data_available))
                                    }
                                } else {
                                    Utils.ShowToastStr(this@MapActivity, getString(R.string.no_data_available))
                                }
                            }
                            Utils.println("point1 :- $source")
                            Utils.println("point2 :- $dest")
                        }
                    }

                }

                // Shares the tapped drop's invoice number, or the captured one for other markers.
                shareWhatsApp.setOnClickListener { Utils.shareWhatsApp(this@MapActivity, pinInvoiceNo) }
                // The returned view is what the map shows as the info window.
                view
            }
        }
    }

    // Hard-coded sample orders
    fun getOrders(): ArrayList<OrderAllocationlistDto> {
        // Three orders share one ship-from point. Their totalDistance values are 105, 350 and 351,
        // so onMapReady would pick the third order as the farthest drop. The second and third
        // orders share diNo 2.
        val orderList = ArrayList<OrderAllocationlistDto>()
        val order1 = OrderAllocationlistDto()
        order1.diNo = 1
        order1.invoiceNo = 1
        order1.shipFromLatitude = 19.0162992
        order1.shipFromLongitude = 72.8930744
        order1.shipFromName = "Mumbai"
        order1.shipToLongitude = 74.0400664
        order1.shipToLatitude = 18.4215037
        order1.shipToAddr1 = "Pune"
        order1.customerName = "Test Customer One"
        order1.totalDistance = (105).toDouble()
        order1.invoiceDate = "Mar 17, 2021, 6:00:00 PM"
        val order2 = OrderAllocationlistDto()
        order2.diNo = 2
        order2.invoiceNo = 2
        order2.shipFromLatitude = 19.0162992
        order2.shipFromLongitude = 72.8930744
        order2.shipFromName = "Mumbai"
        order2.shipToLongitude = 75.8485767
        order2.shipToLatitude = 17.6614569
        order2.shipToAddr1 = "Solapur"
        order2.customerName = "Test Customer Two"
        order2.invoiceDate = "Mar 17, 2021, 7:00:00 PM"
        order2.totalDistance = (350).toDouble()
        val order3 = OrderAllocationlistDto()
        order3.diNo = 2
        order3.invoiceNo = 3
        order3.shipFromLatitude = 19.0162992
        order3.shipFromLongitude = 72.8930744
        order3.shipFromName = "Mumbai Mahape"
        order3.shipToLongitude = 76.0094119
        order3.shipToLatitude = 18.1928171
        order3.shipToAddr1 = "Osmanabad"
        order3.customerName = "Test Customer Three"
        order3.invoiceDate = "Mar 17, 2021, 7:00:00 PM"
        order3.totalDistance = (351).toDouble()
        orderList.add(order1)
        orderList.add(order2)
        orderList.add(order3)
        return orderList
    }

    /**
     * Builds the stops between ship-from and the farthest drop from the orders sorted by
     * OrderDistanceComparator. A stop is kept only if both coordinates are positive and it is not
     * already in the list. A second pass removes any point equal to the ship-from point or the
     * farthest drop by coordinates.
     */
    fun getWayPoints(): ArrayList<Point> {
        val adlistWithoutMaxL: ArrayList<Point> = ArrayList()
        for (itemO in arrayListOrders.sortedWith(OrderDistanceComparator())) {
            val destLatLngW = Point.fromLngLat(itemO.shipToLongitude, itemO.shipToLatitude)
            if (!destLatLngW.equals(maxLocationLatlong) && !adlistWithoutMaxL.contains(destLatLngW)) {
                // Zero or negative latitude or longitude drops the point, so only coordinates with
                // both values above zero can become way points.
                if (destLatLngW.latitude() > 0 && destLatLngW.longitude() > 0) {
                    adlistWithoutMaxL.add(destLatLngW)
                }
            }
        }
        val duplPoint: HashSet<Point> = HashSet()
        // For example, with the three sample orders, the farthest drop is removed here, leaving
        // the other two drops.
        for (i in adlistWithoutMaxL) { // get duplicate point if present
            if (i.latitude() == shipFromPoint?.latitude && i.longitude() == shipFromPoint?.longitude) {
                duplPoint.add(i)
            }
            if (i.latitude() == maxLocationLatlong?.latitude && i.longitude() == maxLocationLatlong?.longitude) {
                duplPoint.add(i)
            }
        }
        // removeAll with a set removes every copy of each matched point.
        adlistWithoutMaxL.removeAll(duplPoint) // remove duplicate data

        return adlistWithoutMaxL
    }

    /**
     * One analytics event named "activity_map" is logged per order, with its invoice number.
     */
    fun setFaOfMapViewAllInvoices() {
        try {
            for (itemO in arrayListOrders) {
                Utils.AnalyticsLog(this, "activity_map", itemO.invoiceNo)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Internal so that code outside this class in the module can close the shared dialog. Any
     * exception from dismiss is swallowed.
     */
    internal fun progressDialogHide() {
        try {
            transparentProgressDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    private fun progressDialogShow() {
        try {
            transparentProgressDialog?.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Removing the callback before requesting again keeps it registered only once when the screen
     * resumes. The refresh runnable is posted after Constant.REFERSH_TIME and removed in onPause
     * and onDestroy.
     */
    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        if (locationEngine != null) {
            locationEngine?.removeLocationUpdates(locationEngineCallback)
            locationEngine?.requestLocationUpdates(request, locationEngineCallback, mainLooper)
        }
        mapView?.onResume()
        mainHandler.postDelayed(refersh, Constant.REFERSH_TIME)
    }

    /**
     * Location updates and the refresh runnable stop while paused. onResume starts them again.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (locationEngine != null) {
                locationEngine?.removeLocationUpdates(locationEngineCallback)
            }
            mapView?.onPause()
            mainHandler.removeCallbacks(refersh)
        } catch (ignored: java.lang.Exception) {
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * The map view saves its own state, and the order list is stored under "orders", the key
     * onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
        outState.putSerializable("orders", arrayListOrders)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        locationEngine?.removeLocationUpdates(locationEngineCallback)
        mapView?.onStop()
    }

    /**
     * The shared order list is reset to empty, so a later start needs setOrders again. A recreated
     * screen restores its orders from the saved state instead.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            locationEngine?.removeLocationUpdates(locationEngineCallback)
            mapView?.onDestroy()
            mainHandler.removeCallbacks(refersh)
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setOrders(ArrayList<OrderAllocationlistDto>())

        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * After a permission result, the map is requested again if a location permission is now
     * granted. onMapReady then runs past its permission check.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (PermissionsManager.areLocationPermissionsGranted(this)) mapView?.getMapAsync(this)
    }

    override fun onExplanationNeeded(permissionsToExplain: List<String>?) {}
    /**
     * A grant reported through the SDK's permission manager sets up the location component and
     * location engine.
     */
    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            enableLocation()
        }
    }

    override fun onMapError(i: Int, s: String) {
        Log.d("App onMapError :", s)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(mapmyIndiaMap: EvtetroMap) {
        // Without fine or coarse location permission the map is not stored yet: the permission is
        // asked for, and onRequestPermissionsResult sets the map up once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionManager = PermissionsManager(this@MapActivity)
            permissionManager!!.requestLocationPermissions(this)
            return
        }
        // On the first call the engine is still null, so this call has no effect. enableLocation
        // starts updates once the engine exists.
        locationEngine?.requestLocationUpdates(request, locationEngineCallback, mainLooper)
        this.mapmyIndiaMap = mapmyIndiaMap
        mapmyIndiaMap.setPadding(20, 20, 20, 20)
        setCameraAndTilt()
        // The list must hold at least one order, because the first order supplies the ship-from
        // point and name.
        val itemO = arrayListOrders.get(0)
        // The "shipFrom" prefix tells the info window to hide navigation and share for this pin.
        val shipFromAdd = "shipFrom" + itemO.shipFromName
        shipFromPoint = LatLng(itemO.shipFromLatitude, itemO.shipFromLongitude)
        if (shipFromPoint?.latitude != 0.0 && shipFromPoint?.longitude != 0.0) {
            addMarkerOnMap(shipFromPoint!!, shipFromAdd, itemO.invoiceNo, itemO.invoiceDate, 1)
        }
        Utils.println("shipFromPoint :- $shipFromPoint")
        Utils.println("shipFromPoint shipFromAddrss:- $shipFromAdd")
        for (item in arrayListOrders) {
            Utils.println("item.invoiceNo :- " + item.invoiceNo)
            Utils.println("item.invoiceDate :- " + item.invoiceDate)
            Utils.println("item.shipToLatitude :- " + item.shipToLatitude)
            Utils.println("item.shipToLongitude :- " + item.shipToLongitude)
            Utils.println("item.shipToAddr1 :- " + item.shipToAddr1)
            Utils.println("item.totalDistance :- " + item.totalDistance)
            // Using >= lets a later order with an equal distance replace an earlier one. For
            // example, totals of 105, 350 and 351 end with the 351 order's ship-to point and
            // invoice date.
            if (item.totalDistance >= maxDist) {
                if (item.shipToLatitude != 0.0 && item.shipToLongitude != 0.0) {
                    maxDist = item.totalDistance
                    invoiceTimeOfMaxDist = item.invoiceDate
                    maxLocationLatlong = LatLng(item.shipToLatitude, item.shipToLongitude)
                }
            }
            Utils.println("maxDist:- $maxDist")
            Utils.println("item.maxLocationLatlong :- " + maxLocationLatlong)
            if (item.shipToLatitude != 0.0 && item.shipToLongitude != 0.0) {
                val shipToPoint = LatLng(item.shipToLatitude, item.shipToLongitude)
                val invoices = getString(R.string.invoice_no)
                // A drop's title is the customer name, a line break, the invoice label and the
                // invoice number.
                addMarkerOnMap(shipToPoint, item.customerName + " \n " + invoices + item.invoiceNo, item.invoiceNo, item.invoiceDate, 2)
            }
        }
        // A single order is routed at once. With more orders, the navigation button starts the
        // route.
        if (arrayListOrders.size == 1) {
            addRouteDefault()
        }
        Utils.println("maxLocationLatlong :- $maxLocationLatlong")
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val customLocationComponentOptions = LocationComponentOptions.builder(this)
                .trackingGesturesManagement(true)
                .accuracyColor(ContextCompat.getColor(this, R.color.my_circle_color))
                .build()
        // The location component can only be activated once the map style is loaded, so activation
        // runs in the style callback.
        mapmyIndiaMap.getStyle { style ->
            val locationComponentActivationOptions = LocationComponentActivationOptions.builder(this@MapActivity, style)
                    .locationComponentOptions(customLocationComponentOptions)
                    .build()
            mapmyIndiaMap.getLocationComponent().activateLocationComponent(locationComponentActivationOptions)
            mapmyIndiaMap.getLocationComponent().setLocationComponentEnabled(true)
        }
        var uiSettings: UiSettings?
        uiSettings = mapmyIndiaMap.getUiSettings()
        uiSettings?.setZoomGesturesEnabled(true)
        uiSettings = mapmyIndiaMap.getUiSettings()
        uiSettings?.setCompassEnabled(true)
        // enableLocation then takes the location engine from the component and starts location
        // updates.
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            enableLocation()
        } else {
            permissionManager = PermissionsManager(this@MapActivity)
            permissionManager!!.requestLocationPermissions(this)
        }
    }

    /**
     * Activates and enables the map's location component, takes its location engine and starts
     * updates with request on the main looper. The camera and render modes are set to 24 and 4.
     * All of this runs only once the style is loaded.
     */
    @SuppressLint("MissingPermission")
    private fun enableLocation() {
        val customLocationComponentOptions = LocationComponentOptions.builder(this)
                .trackingGesturesManagement(true)
                .accuracyColor(ContextCompat.getColor(this, R.color.my_circle_color))
                .build()
        locationComponent = mapmyIndiaMap?.locationComponent
        // Only continue when a location permission is granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mapmyIndiaMap != null) {
                mapmyIndiaMap!!.getStyle { style ->
                    val locationComponentActivationOptions = LocationComponentActivationOptions.builder(this@MapActivity, style)
                            .locationComponentOptions(customLocationComponentOptions)
                            .build()
                    if (mapmyIndiaMap != null) {
                        val locationComponent = mapmyIndiaMap!!.locationComponent
                        locationComponent?.activateLocationComponent(locationComponentActivationOptions)
                    }
                    locationComponent?.isLocationComponentEnabled = true
                    locationEngine = locationComponent?.locationEngine!!
                    locationEngine?.requestLocationUpdates(request, locationEngineCallback, mainLooper)
                    locationComponent?.cameraMode = 24
                    locationComponent?.renderMode = 4
                }
            }
        }
    }

    /**
     * Handler on the main looper that schedules refersh.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted by onResume after Constant.REFERSH_TIME and removed in onPause and onDestroy.
     */
    val refersh: Runnable = NoOpRunnable()

    /**
     * High-accuracy request built with 1000 as its interval. onResume, onMapReady and
     * enableLocation share this same request.
     */
    val request: LocationEngineRequest = LocationEngineRequest
            .Builder(1000)
            .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
            .build()
    /**
     * Keeps the latest fix in location and ignores null results and failures. The lifecycle
     * methods add and remove this same instance.
     */
    val locationEngineCallback: LocationEngineCallback<LocationEngineResult> =
            object : LocationEngineCallback<LocationEngineResult> {
                override fun onSuccess(result: LocationEngineResult?) {
                    if (result?.lastLocation != null) {
                        location = result.lastLocation
                    }
                }

                override fun onFailure(exception: Exception) {
                }
            }

    /**
     * Takes metres. Under 1000 m the raw value is shown with "mtr.", for example 850.0 gives
     * "850.0mtr.". Otherwise kilometres with at most two decimals are followed by the km string,
     * for example 12340.0 gives "12.34".
     */
    private fun getFormattedDistance(distance: Double): String {
        val finalDist = distance / 1000
        return if (finalDist < 1) {
            distance.toString() + "mtr."
        } else {
            val df = DecimalFormat("#.##")
            df.format(finalDist) + getString(R.string.km)
        }
    }

    /**
     * Takes seconds and splits them into days, hours and minutes, dropping leftover seconds. For
     * example, 90061 gives "1 Day 1 hr 1 min", 3900 gives "1 hr 5min", and 59 gives "0min".
     */
    private fun getFormattedDuration(duration: Double): String {
        val min = (duration % 3600 / 60).toLong()
        val hours = (duration % 86400 / 3600).toLong()
        val days = (duration / 86400).toLong()
        return if (days > 0L) {
            "$days ${if (days > 1L) "Days" else "Day"} $hours hr${if (min > 0L) " $min min" else ""}"
        } else if (hours > 0L) {
            "$hours hr${if (min > 0L) " ${min}min" else ""}"
        } else {
            "${min}min"
        }
    }


    /**
     * Shows the try-later message, the same text as shipToAdressNotAvailable.
     */
    fun shipFromAdressNotAvailable() {
        Utils.ShowToastStr(this@MapActivity, getString(R.string.try_later))
    }

    fun shipToAdressNotAvailable() {
        Utils.ShowToastStr(this@MapActivity, getString(R.string.try_later))
    }

    /**
     * Sets the camera straight to the device position at the given zoom with no tilt, without
     * animation. With no fix, or no map, the camera stays where it is.
     */
    private fun setCameraAndTilt20(d: Double) {
        try {
            val locationmanager = DeviceLocationTracker.getInstance(this)
            val location = locationmanager.location
            if (location != null) {
                val position = CameraPosition.Builder()
                        .target(LatLng(location.latitude, location.longitude))
                        .zoom(d)
                        .tilt(0.0)
                        .build()
                if (mapmyIndiaMap != null) mapmyIndiaMap!!.cameraPosition = position
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Its single View parameter is the shape Android requires for a handler named in a layout's
     * onClick attribute. It calls Utils.makeCallToTransporter.
     */
    fun flotingActionButton(view: View) {
        Utils.makeCallToTransporter(this)
    }

    /**
     * Same as setCameraAndTilt20 with zoom fixed at 14.
     */
    private fun setCameraAndTilt() {
        try {
            val locationmanager = DeviceLocationTracker.getInstance(this)
            val location = locationmanager.location
            if (location != null) {
                val position = CameraPosition.Builder()
                        .target(LatLng(location.latitude, location.longitude))
                        .zoom(14.0)
                        .tilt(0.0)
                        .build()
                if (mapmyIndiaMap != null) mapmyIndiaMap!!.cameraPosition = position
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets up the vertical result list, hidden at first, and makes this activity handle the search
     * box's editor actions. An exception ends setup early.
     */
    private fun initReference() {
        try {
            recyclerView = findViewById(R.id.recyclerview)
            autoSuggestText = findViewById(R.id.searchView)
            mLayoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = mLayoutManager
            recyclerView.visibility = View.GONE
            autoSuggestText.setOnEditorActionListener(this)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * The receiving activity must read the extras under the keys "Source", "Destination" and
     * "invoiceDate".
     */
    fun startGeofenseActivity(source: Point, destination: Point, invoiceDate: String) {
        val intent = Intent(this, GeofenseActivity::class.java)
        intent.putExtra("Source", source)
        intent.putExtra("Destination", destination)
        intent.putExtra("invoiceDate",invoiceDate)
        startActivity(intent)
    }

    // Keeps only the first 30 km of the route geometry
    fun trimRouteGeometryPath(geometry: String): String {
        // Length is measured in kilometres at precision 6. For example, a 45 km route keeps only
        // its first 30 km, while a 20 km route is returned as it is.
        var geometry: String = geometry
        if (TurfMeasurement.length(LineString.fromPolyline(geometry, 6), "kilometers") > 30.0) {
            geometry = TurfMisc.lineSliceAlong(LineString.fromPolyline(geometry, 6), 0.0, 30.0, "kilometers").toPolyline(6)
        }
        return geometry
    }

    /**
     * Cuts the route from the given position to its last coordinate and returns it encoded at
     * precision 6. The position is passed to Point.fromLngLat as longitude first.
     */
    fun getNextPath(geometry: String, lat: Double, lng: Double): String {
        val tempStrList = LineString.fromPolyline(geometry, 6).coordinates()
        val sliceLineString = TurfMisc.lineSlice(
                Point.fromLngLat(lng, lat),
                tempStrList[tempStrList.size - 1],
                LineString.fromPolyline(geometry, 6)
        )
        return sliceLineString.toPolyline(6)
    }

    fun getPoiCategories(keyword: String): String{
        when(keyword){
            "TRNPMP" ->{ //Petrol pump
            }
            "HLTHSP" ->{ // Hospital
            }
            "FODOTH" ->{ //restaurant
            }
            "FINATM" ->{ //ATM
            }
        }
        return ""
    }

    /**
     * The order list is held in the companion, so it is shared by every instance of this activity
     * and outlives any one screen.
     */
    companion object {
        var arrayListOrders = ArrayList<OrderAllocationlistDto>()

        /**
         * Replaces the shared list instead of copying it. It must be called before this activity
         * starts, and onDestroy resets it to an empty list. A recreated screen gets its orders
         * back from its saved state.
         */
        fun setOrders(orderLsit: ArrayList<OrderAllocationlistDto>) {
            arrayListOrders = orderLsit
        }

    }

    /**
     * Ship-from point of the first order, set in onMapReady. addRouteDefault, getWayPoints and the
     * info window navigation read it.
     */
    var shipFromPoint: LatLng? = null
    /**
     * Maps each drop marker to its invoice number and date, so the shared info window can find the
     * tapped drop's invoice.
     */
    private val pinInvoices = HashMap<Marker, Pair<Long, String>>()
    /**
     * Created by the first drawPath call and reused for every later route.
     */
    private var directionPolylinePlugin: DirectionPolylinePlugin? = null
    /**
     * Vehicle profile passed to every directions request and to the polyline plugin.
     */
    private var profile = "trucking"
    /**
     * resource is used by the three distance requests, and resource_adv by the route requests.
     * Both start as the same value.
     */
    private var resource = "route_adv"
    private var resource_adv = "route_adv"
    /**
     * Invoice date of the farthest order. updateRemaingTimeFromLapsedTime measures elapsed time
     * from it.
     */
    var invoiceTimeOfMaxDist = ""
}
