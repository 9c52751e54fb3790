package com.ralsazo.driverapp.activities

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.services.fix
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.services.simulate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The load-listing graph's route map (routeMapViewActivity = SourceMapActivity): the load's
 * source and the device are pinned; the route request is refused and only hides the wait.
 */
@RunWith(RobolectricTestRunner::class)
class SourceMapActivityTest {
    @Before
    fun setUp() {
        resetSingletons()
        simulate(fix(18.25, 73.95, 0f))
        ExternalUserScreens.Backend.reset()
        ExternalUserScreens.openOtherDestinationsEmpty()
    }

    @Test
    fun routeMapPinsTheSourceAndTheDevice() {
        ExternalUserScreens.signIn("EXTERNAL_OWNER")
        val host = Robolectric.buildActivity(LoadListingActivity::class.java).setup().get()
        ExternalUserScreens.idle()
        host.findNavController(R.id.nav_host_fragment_activity_load)
            .navigate(R.id.routeMapViewActivity, bundleOf("sourceLatLong" to "18.5204,73.8567", "sourceName" to "Pune Plant"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SourceMapActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(SourceMapActivity::class.java, intent).setup().get()
        val map = screen.map(R.id.mapView)
        assertEquals(listOf("Pune Plant", screen.getString(R.string.current_location)), map.markers.map { it.title })
        assertEquals(listOf(R.drawable.source_icon, R.drawable.current_location), map.markers.map { it.icon.resourceId })
        ExternalUserScreens.waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(emptyList<Any>(), map.polylines)
    }
}
