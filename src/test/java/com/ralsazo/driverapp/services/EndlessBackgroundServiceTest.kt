/*
 * Runs the foreground tracking service with simulated GPS fixes and checks what reaches the
 * server. Online and offline fixes arrive with speed in km/h, and an overspeed fix is sent once
 * per stretch over the limit. A stopped vehicle is sent at zero speed, the service stops itself
 * when the session has ended on the server, and the trip id is cleared once all its orders are
 * checked out. Some tests simulate a fix and then start the service; the speed tests create it and
 * feed fixes through drive, which waits for the service to record each speed in LAST_SPEED. The
 * service field is nullable so tearDown destroys only a service a test built.
 */
package com.ralsazo.driverapp.services

import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.os.Looper
import backend.BackendRecords
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** The foreground tracking service: what reaches the server for each fix, and what its replies do. */
@RunWith(RobolectricTestRunner::class)
class EndlessBackgroundServiceTest {
    @get:Rule
    val server = BackendRule()
    private var service: ServiceController<EndlessBackgroundService>? = null

    @Before
    fun setUp() {
        resetSingletons()
        server.logInDriver()
    }

    @After
    fun tearDown() {
        service?.destroy()
        resetSingletons()
    }

    @Test
    fun fixReachesServerTest() {
        // 10 m/s is expected on the server as 36 km/h (10 × 3.6).
        val fix = fix(19.07, 72.87, speedMs = 10f)
        simulate(fix)
        service = startTracking()

        server.waitFor("the fix on the server") { server.locations().isNotEmpty() }
        val point = server.locations()[0]
        assertEquals(19.07, point["latitude"].asDouble, 1e-9)
        assertEquals(72.87, point["longitude"].asDouble, 1e-9)
        assertEquals(36.0, point["speed"].asDouble, 0.01)
        // The server must keep the fix's own time, which fix() sets to now plus secondsLater.
        assertEquals(fix.time, point["time"].asLong)
    }

    @Test
    fun offlineFixGoesThroughAppSyncTest() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the device reports no connection, which is what sends this
        // fix the offline way.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val fix = fix(19.07, 72.87, speedMs = 10f)
        simulate(fix)
        service = startTracking()

        // Offline, only the SendOfflineLocation mutation is sent; it carries the same data.
        server.waitFor("the offline fix on the server") { server.locations().isNotEmpty() }
        val point = server.locations()[0]
        assertEquals(19.07, point["latitude"].asDouble, 1e-9)
        assertEquals(36.0, point["speed"].asDouble, 0.01)
        assertEquals(fix.time, point["time"].asLong)
    }

    @Test
    fun overspeedIsSentOnceUntilSpeedDropsTest() {
        // Only created, not given START: the service listens to the GPS, and each reading goes
        // through the speed check.
        service = createTracking()
        // 30 m/s = 108 km/h, over the 20 km/h limit; two readings over it send one overspeed fix.
        drive(fix(19.0, 72.0, 30f, 61))
        drive(fix(19.01, 72.0, 30f, 122))
        server.waitFor("the overspeed fix") { server.locations().isNotEmpty() }
        // 30 m/s × 3.6 = 108 km/h.
        assertEquals(108.0, server.locations()[0]["speed"].asDouble, 0.01)
        // A third fast reading in the same stretch is expected to send nothing more.
        drive(fix(19.02, 72.0, 30f, 183))
        // 3 m/s is 10.8 km/h, under the limit, so this reading ends the fast stretch.
        drive(fix(19.03, 72.0, 3f, 244))
        drive(fix(19.04, 72.0, 30f, 305))
        server.waitFor("the second overspeed fix") { server.locations().size == 2 }
        // The pause gives an unexpected third fix time to arrive before the exact list check.
        Thread.sleep(300)
        // The test expects the first send at the second fast reading (latitude 19.01) and the
        // second at the first fast reading after the drop (19.04).
        assertEquals(listOf(19.0 + 0.01, 19.04), server.locations().map { it["latitude"].asDouble })
    }

    @Test
    fun destroyedServiceChecksNoMoreFixesTest() {
        // Destroyed right after creation, so the fix below arrives at a service that no longer
        // runs.
        createTracking().destroy()
        simulate(fix(19.0, 72.0, 30f, 61))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        // LAST_SPEED is expected to stay 0, which shows the fix after destroy was never checked.
        assertEquals(0f, PreferenceHelper.getInstance(app).getValueFloat(Constant.LAST_SPEED))
    }

    @Test
    fun stoppedVehicleIsSentAtZeroSpeedTest() {
        service = createTracking()
        // A moving reading is recorded first, so the next reading is a change from moving to
        // stopped.
        drive(fix(19.0, 72.0, 12f, 61))
        simulate(fix(19.01, 72.0, 0f, 122))
        // Only a START command starts the send loop; the test expects it to send the zero-speed
        // fix at 19.01.
        service!!.startCommand(0, 1)

        server.waitFor("the stop on the server") { server.locations().isNotEmpty() }
        assertEquals(19.01, server.locations()[0]["latitude"].asDouble, 1e-9)
        assertEquals(0.0, server.locations()[0]["speed"].asDouble, 0.0)
    }

    @Test
    fun sessionExpiredStopsServiceTest() {
        // The session ends on the server (signed out elsewhere); the device still holds the token.
        val signOut = Repository(app).requestSignOut(Utils.getReqJsonObje(app))
        // The returned value is polled until the sign-out reply has arrived and the session is
        // over before tracking starts.
        server.waitFor("the sign-out") { signOut.value != null }
        simulate(fix(19.07, 72.87, speedMs = 10f))
        service = startTracking()

        // The service is expected to answer the rejected session by starting itself with STOP.
        server.waitFor("the STOP command") { shadowOf(app).peekNextStartedService()?.action == Actions.STOP.name }
        assertFalse(PreferenceHelper.getInstance(app).getValueBoolien(Constant.IS_LOGED_IN, false))
        // Delivers that STOP intent to the same service so the test can check that it stops
        // itself.
        service!!.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun completedTripIsClearedTest() {
        PreferenceHelper.getInstance(app).save(Constant.TRIP_ID, TRIP)
        // Both orders of the trip are checked out on the server.
        for (diNo in listOf(8000001L, 8000002L)) BackendRecords.order(server.backend, diNo).addProperty("tripStatus", "EPODPENDING")
        simulate(fix(19.07, 72.87, speedMs = 10f))
        service = startTracking()

        // The trip id reads as empty once cleared, while the driver's mobile number must stay
        // saved.
        server.waitFor("the trip to be cleared") { PreferenceHelper.getInstance(app).getValueString(Constant.TRIP_ID).isEmpty() }
        assertEquals(DRIVER, PreferenceHelper.getInstance(app).getValueString(Constant.DRIVER_MOBILE_NO))
    }

    /** A moving fix from the GPS, returned once the service has checked it against the limit. */
    private fun drive(location: Location) {
        // Removing the stored speed first makes the wait below pass only on this fix's check, not
        // on the value left by the previous reading.
        PreferenceHelper.getInstance(app).removeValue(Constant.LAST_SPEED)
        simulate(location)
        // The wait needs a speed above 0, so drive cannot be used for a 0 m/s fix;
        // stoppedVehicleIsSentAtZeroSpeedTest simulates that fix directly.
        server.waitFor("the speed check") { PreferenceHelper.getInstance(app).getValueFloat(Constant.LAST_SPEED) > 0f }
    }
}
