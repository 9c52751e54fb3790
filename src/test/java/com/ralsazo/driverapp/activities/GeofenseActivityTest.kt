/*
 * Runs the ongoing-trips map and the geofence screen against DashboardServer, with a fixed device
 * location simulated before each test. The test taps the navigate button in the last marker's info
 * window, takes the intent MapActivity started and launches GeofenseActivity with it. It then
 * waits until two more toasts have appeared than before the launch. Next it checks that the map
 * holds exactly one symbol, one fill and one line. These are the drop marker, a ring whose points
 * all lie within 2 m of GEOFENCE_VIEW_REDIUS from the drop, and a closed outline.
 */
package com.ralsazo.driverapp.activities

import android.location.Location
import android.view.View
import com.evtetro.sdk.geojson.Point
import com.ralsazo.driverapp.DashboardServer
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.services.fix
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.services.simulate
import com.ralsazo.driverapp.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A drop pin's navigate button on the ongoing trips' map opens GeofenseActivity, which
 * draws the geofence circle around the drop although its route requests are refused.
 */
@RunWith(RobolectricTestRunner::class)
class GeofenseActivityTest {
    @get:Rule
    val server = DashboardServer()

    @Before
    fun device() {
        // Clears shared singleton state before this test's location fix is simulated.
        resetSingletons()
        simulate(fix(18.25, 73.95, 0f))
    }

    @Test
    fun navigateFromADropDrawsItsGeofence() {
        server.logIn(DashboardServer.PERMANENT_DRIVER)
        MapActivity.setOrders(server.ongoingOrders())
        val mapScreen = server.start(MapActivity::class.java)
        val map = mapScreen.map(R.id.mapView)
        // Assumes the drop is the last marker added to the ongoing-trips map.
        val drop = map.markers.last()
        map.infoWindowAdapter.getInfoWindow(drop).findViewById<View>(R.id.txtNavigation).performClick()
        val intent = server.nextActivity(mapScreen)
        // The Destination extra must equal a point built from the drop's longitude and latitude,
        // passed in that order.
        assertEquals(Point.fromLngLat(drop.position.longitude, drop.position.latitude), intent.getSerializableExtra("Destination"))

        // The baseline is taken before the launch, so toasts shown earlier by the map screen are
        // not counted.
        val toasts = ShadowToast.shownToastCount()
        val geofence = server.launch<GeofenseActivity>(intent).map(R.id.map_view)
        // Each of the two refused route requests shows one toast, so the count has to grow by at
        // least two.
        server.waitFor("both refused routes") { ShadowToast.shownToastCount() >= toasts + 2 }
        assertEquals(listOf(1, 1, 1), listOf(geofence.symbols.size, geofence.fills.size, geofence.lines.size))
        assertEquals("Api Failure - " + mapScreen.getString(R.string.no_data_available), ShadowToast.getTextOfLatestToast())
        assertEquals(drop.position, geofence.symbols[0].latLng)
        // coordinates()[0] is the fill polygon's outer ring.
        val ring = geofence.fills[0].geometry.coordinates()[0]
        val metres = FloatArray(1)
        // More than 8 points rules out a coarse shape. distanceBetween writes the distance into
        // metres[0], and each point must be within 2 m of the radius.
        assertTrue(ring.size > 8 && ring.all {
            Location.distanceBetween(drop.position.latitude, drop.position.longitude, it.latitude(), it.longitude(), metres)
            Math.abs(metres[0] - Constant.GEOFENCE_VIEW_REDIUS) < 2
        })
        val outline = geofence.lines[0].geometry.coordinates()
        // The outline counts as closed only when its first and last points are equal.
        assertEquals(outline.first(), outline.last())
    }
}
