/*
 * Opens MapActivity for the seeded permanent driver's ongoing orders and checks what lands on its
 * map. That covers one ship-from pin plus a drop pin per order, share and dial intents, the
 * route's waypoints and trimmed path, and the pins kept across a turn, a restored process and a
 * late location grant. Orders reach the screen through the static MapActivity.setOrders before
 * DashboardServer starts it, so setOrders must be called first. The Activity.map helper fetches
 * the EvtetroMap after the screen's own setup. device() resets singletons and feeds a simulated
 * location fix before each test.
 */
package com.ralsazo.driverapp.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.evtetro.sdk.geojson.LineString
import com.evtetro.sdk.geojson.Point
import com.evtetro.sdk.maps.EvtetroMap
import com.evtetro.sdk.maps.MapView
import com.evtetro.sdk.maps.OnMapReadyCallback
import com.evtetro.sdk.maps.geometry.LatLng
import com.evtetro.sdk.turf.TurfMeasurement
import com.ralsazo.driverapp.DashboardServer
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.fragments.map.PoiDialogFragment
import com.ralsazo.driverapp.models.OrderAllocationlistDto
import com.ralsazo.driverapp.services.app
import com.ralsazo.driverapp.services.fix
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.services.simulate
import com.ralsazo.driverapp.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The map the screen's MapView hands over (the screen's own onMapReady has run first). */
fun Activity.map(mapViewId: Int): EvtetroMap {
    // getMapAsync hands the map over through the callback. If onMapError is called instead, map
    // stays null and map!! throws.
    var map: EvtetroMap? = null
    findViewById<MapView>(mapViewId).getMapAsync(object : OnMapReadyCallback {
        override fun onMapReady(evtetroMap: EvtetroMap) { map = evtetroMap }
        override fun onMapError(code: Int, message: String?) {}
    })
    // Without this idle the callback would still be queued and map would still be null at the
    // return.
    shadowOf(Looper.getMainLooper()).idle()
    return map!!
}

/**
 * The ongoing trips' map of the seeded driver, opened as the ongoing-trips tab opens
 * it (OnGoingFragment.goToMapActivity: the orders through MapActivity.setOrders, then
 * Intent(activity, MapActivity)). The device is between Pune and Satara.
 */
@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    @get:Rule
    val server = DashboardServer()

    @Before
    fun device() {
        // Resetting singletons stops orders or sessions from an earlier test carrying over. The
        // simulated fix gives the screen a current device location.
        resetSingletons()
        simulate(fix(18.25, 73.95, 0f))
    }

    private fun openMap(orders: ArrayList<OrderAllocationlistDto>): MapActivity {
        // setOrders must come before start, because the screen takes its orders from this static
        // list.
        MapActivity.setOrders(orders)
        return server.start(MapActivity::class.java)
    }

    private fun ongoingOrders(): ArrayList<OrderAllocationlistDto> {
        // Logging in first makes the ongoing orders come back for that driver.
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        return server.ongoingOrders()
    }

    @Test
    fun ongoingOrdersShowTheShipFromAndDropPins() {
        val orders = ongoingOrders()
        val activity = openMap(orders)
        // partition splits on the icon: the dropped_pin_a markers are the ship-from side and every
        // other marker is a drop. single() fails unless exactly one ship-from pin exists.
        val (shipFrom, drops) = activity.map(R.id.mapView).markers.partition { it.icon.resourceId == R.drawable.dropped_pin_a }
        assertEquals("shipFrom" + orders[0].shipFromName, shipFrom.single().title)
        // Drop pins must follow the orders list in order, each placed at its ship-to coordinates.
        assertEquals(orders.map { LatLng(it.shipToLatitude, it.shipToLongitude) }, drops.map { it.position })
        // Each drop title is the customer name, then space-newline-space, then the invoice_no
        // label and the invoice number.
        assertEquals(orders.map { it.customerName + " \n " + activity.getString(R.string.invoice_no) + it.invoiceNo }, drops.map { it.title })
        assertTrue(drops.all { it.icon.resourceId == R.drawable.dropped_pin_b })
    }

    @Test
    fun routeSearchAndNearbyEndInTheScreensErrorPath() {
        val activity = openMap(ongoingOrders())
        val map = activity.map(R.id.mapView)
        // refused waits until the total toast count reaches the given number, then checks that the
        // latest toast is the API-failure text. The totals are cumulative: 2 after the two route
        // requests, 3 after the text search, 4 after the nearby search.
        fun refused(what: String, toasts: Int) {
            server.waitFor(what) { ShadowToast.shownToastCount() == toasts }
            assertEquals("Api Failure - " + activity.getString(R.string.no_data_available), ShadowToast.getTextOfLatestToast())
        }
        activity.findViewById<View>(R.id.mapNavigation).performClick()
        refused("the two route requests", 2)
        // Setting the text and firing IME_ACTION_SEARCH runs the text search without a soft
        // keyboard.
        activity.findViewById<EditText>(R.id.searchView).apply { setText("Satara") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        refused("the text search", 3)
        activity.findViewById<View>(R.id.image_hamburger).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The hamburger opens PoiDialogFragment under the tag dialog. Tapping its first row starts
        // the nearby search.
        val poi = activity.supportFragmentManager.findFragmentByTag("dialog") as PoiDialogFragment
        poi.recyclerView_poi.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        refused("the nearby search", 4)

        val logged = ShadowLog.getLogs().map { it.msg }
        // Both failures must be logged with the SDK message. After them the POI dialog is gone, no
        // polyline is drawn, the distance text is empty and the latest dialog is closed.
        assertTrue(logged.containsAll(listOf("callTextSearchApi onFailure:- SDK not initialised", "MapmyIndiaNearby error :- SDK not initialised")))
        assertFalse(poi.isAdded)
        assertTrue(map.polylines.isEmpty())
        assertEquals("", activity.findViewById<TextView>(R.id.textView_distance).text.toString())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun eachDropPinSharesItsOwnInvoice() {
        val orders = ongoingOrders()
        val activity = openMap(orders)
        val map = activity.map(R.id.mapView)
        val drops = map.markers.filter { it.icon.resourceId == R.drawable.dropped_pin_b }
        // zip pairs each drop pin with the order at the same index, so this relies on pins
        // following the orders list. Each pin's share button must start an ACTION_SEND whose text
        // ends with that order's invoice number.
        drops.zip(orders).forEach { (pin, order) ->
            map.infoWindowAdapter.getInfoWindow(pin).findViewById<View>(R.id.shareWhatsApp).performClick()
            val share = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, share.action)
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(order.invoiceNo.toString()))
        }
    }

    @Test
    fun aTurnedMapKeepsItsPinsAndItsOpenSheet() {
        val activity = openMap(ongoingOrders())
        // The pin count before the turn is the baseline. The recreated activity from server.turn
        // must show the same count, find the POI dialog again by its tag, and still run the nearby
        // search.
        val pins = activity.map(R.id.mapView).markers.size
        activity.findViewById<View>(R.id.image_hamburger).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val turned = server.turn(activity)
        assertEquals(pins, turned.map(R.id.mapView).markers.size)
        val poi = turned.supportFragmentManager.findFragmentByTag("dialog") as PoiDialogFragment
        poi.recyclerView_poi.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        server.waitFor("the nearby search") { ShadowToast.getTextOfLatestToast() == "Api Failure - " + turned.getString(R.string.no_data_available) }
    }

    @Test
    fun aRestoredProcessShowsTheSameOrders() {
        val orders = ongoingOrders()
        MapActivity.setOrders(orders)
        val saved = Bundle()
        // The lifecycle runs all the way to destroy so that saved holds what the screen wrote in
        // onSaveInstanceState.
        Robolectric.buildActivity(MapActivity::class.java).setup().saveInstanceState(saved).pause().stop().destroy()
        // The new process has no orders in memory
        MapActivity.setOrders(ArrayList())
        // Because the static list is now empty, orders.size + 1 pins (the drops plus the
        // ship-from) can only come from the restored bundle.
        val restored = Robolectric.buildActivity(MapActivity::class.java).setup(saved).get()
        assertEquals(orders.size + 1, restored.map(R.id.mapView).markers.size)
    }

    @Test
    fun withoutLocationTheMapAsksForItAndShowsThePinsOnceAllowed() {
        val orders = ongoingOrders()
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // With both location permissions denied, the map must show no pins and the screen must ask
        // for exactly these two, in this order.
        shadowOf(app).denyPermissions(*location)
        val activity = openMap(orders)
        assertTrue(activity.map(R.id.mapView).markers.isEmpty())
        assertEquals(location.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(app).grantPermissions(*location)
        // Granting in the shadow and then delivering the result by hand acts as the user allowing
        // access. The pins must then appear without reopening the screen.
        activity.onRequestPermissionsResult(0, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(orders.size + 1, activity.map(R.id.mapView).markers.size)
    }

    @Test
    fun callButtonDialsTheTransporter() {
        val orders = ongoingOrders()
        // The first order's transporter is saved beforehand, and the call button must dial that
        // order's trasporterMobileNo.
        Utils.saveTrasporterDetails(app, orders[0])
        val activity = openMap(orders)
        activity.findViewById<View>(R.id.fab_call_transporter).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + orders[0].trasporterMobileNo, dial.dataString)
    }

    @Test
    fun routeRunsFromShipFromThroughTheNearerDropsToTheFarthest() {
        // drop builds an order sharing one ship-from point, each with its own ship-to point and
        // totalDistance.
        fun drop(distance: Double, latitude: Double, longitude: Double) = OrderAllocationlistDto().apply {
            shipFromLatitude = 19.0163; shipFromLongitude = 72.8931
            shipToLatitude = latitude; shipToLongitude = longitude; totalDistance = distance
        }
        val pune = drop(105.0, 18.4215, 74.0401)
        val solapur = drop(350.0, 17.6615, 75.8486)
        val osmanabad = drop(351.0, 18.1928, 76.0094)
        // The orders go in unsorted. osmanabad has the largest totalDistance (351), so it must
        // become maxLocationLatlong, the route's end. The rest become waypoints nearer first: pune
        // (105), then solapur (350).
        val activity = openMap(arrayListOf(osmanabad, solapur, pune))
        // map() is called only for its wait: it idles the looper so the screen's map setup has
        // filled the route fields before they are read.
        activity.map(R.id.mapView)
        assertEquals(LatLng(osmanabad.shipToLatitude, osmanabad.shipToLongitude), activity.maxLocationLatlong)
        assertEquals(listOf(pune, solapur).map { Point.fromLngLat(it.shipToLongitude, it.shipToLatitude) }, activity.getWayPoints())
    }

    @Test
    fun alongRoutePathKeepsTheFirst30Km() {
        val activity = openMap(arrayListOf(OrderAllocationlistDto()))
        // 0.675 degrees of latitude is about 75 km, 0.108 about 12 km
        fun northward(degrees: Double) = LineString.fromLngLats(listOf(Point.fromLngLat(73.0, 18.0), Point.fromLngLat(73.0, 18.0 + degrees))).toPolyline(6)
        val trimmed = LineString.fromPolyline(activity.trimRouteGeometryPath(northward(0.675)), 6)
        // A path of about 75 km comes back cut to 30 km, within 0.01 km. A path of about 12 km is
        // already under 30 km and must come back as the identical string.
        assertEquals(30.0, TurfMeasurement.length(trimmed, "kilometers"), 0.01)
        assertEquals(northward(0.108), activity.trimRouteGeometryPath(northward(0.108)))
    }
}
