package com.ralsazo.driverapp.services

import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** The foreground tracking service: what reaches the server for each fix, and what its replies do. */
@RunWith(RobolectricTestRunner::class)
class EndlessBackgroundServiceTest {
    private lateinit var backend: TestBackend
    private var service: ServiceController<EndlessBackgroundService>? = null

    @Before
    fun setUp() {
        resetSingletons()
        backend = TestBackend()
        logIn()
    }

    @After
    fun tearDown() {
        service?.destroy()
        backend.close()
        resetSingletons()
    }

    @Test
    fun fixReachesServerTest() {
        simulate(fix(19.07, 72.87, speedMs = 10f))
        service = startTracking()

        val request = backend.await("socket/request")
        assertEquals(Constant.SERVICE_TYPE, request.body["serviceType"].asString)
        assertEquals("Bearer token-1", request.headers["authorization"])
        assertEquals("9876543210", EncryptHelper.decrypt(request.dto["driverMobileNo"].asString))
        assertEquals(19.07, request.dto["latitude"].asDouble, 1e-9)
        assertEquals(72.87, request.dto["longitude"].asDouble, 1e-9)
        assertEquals(36.0, request.dto["speed"].asDouble, 0.01)
    }

    @Test
    fun offlineFixGoesThroughAppSyncTest() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        simulate(fix(19.07, 72.87, speedMs = 10f))
        service = startTracking()

        val mutation = backend.await("graphql").body
        assertTrue(mutation["query"].asString.contains("sendOfflineLocation"))
        val input = mutation.getAsJsonObject("variables").getAsJsonObject("locationReqData")
        assertEquals(Constant.SERVICE_TYPE, input["serviceType"].asString)
        val dto = input.getAsJsonObject("serviceDTO")
        assertEquals(setOf("driverMobileNo", "latitude", "longitude", "speed", "time"), dto.keySet())
        assertEquals(19.07, dto["latitude"].asDouble, 1e-9)
        assertTrue(backend.all("socket/request").isEmpty())
    }

    @Test
    fun overspeedIsSentOnceUntilSpeedDropsTest() {
        service = createTracking()
        // 30 m/s = 108 km/h, over the 20 km/h limit; two readings over it send one overspeed fix.
        drive(fix(19.0, 72.0, 30f, 61))
        drive(fix(19.01, 72.0, 30f, 122))
        assertEquals(108.0, backend.await("socket/request").dto["speed"].asDouble, 0.01)
        drive(fix(19.02, 72.0, 30f, 183))
        drive(fix(19.03, 72.0, 3f, 244))
        drive(fix(19.04, 72.0, 30f, 305))
        waitUntil { backend.all("socket/request").size == 2 }
        Thread.sleep(300)
        assertEquals(2, backend.all("socket/request").size)
    }

    @Test
    fun stoppedVehicleIsSentAtZeroSpeedTest() {
        service = createTracking()
        drive(fix(19.0, 72.0, 12f, 61))
        simulate(fix(19.01, 72.0, 0f, 122))
        service!!.startCommand(0, 1)

        val request = backend.await("socket/request")
        assertEquals(19.01, request.dto["latitude"].asDouble, 1e-9)
        assertEquals(0.0, request.dto["speed"].asDouble, 0.0)
    }

    @Test
    fun sessionExpiredStopsServiceTest() {
        backend.replies["socket/request"] = 403 to ""
        simulate(fix(19.07, 72.87, speedMs = 10f))
        service = startTracking()

        waitUntil { shadowOf(app).peekNextStartedService()?.action == Actions.STOP.name }
        assertEquals("", PreferenceHelper.getInstance(app).getValueString(Constant.AUTH_KRY))
        service!!.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun completedTripIsClearedTest() {
        backend.replies["socket/request"] = 200 to """{"responseCode":"404","responseMessage":"TRIP is completed"}"""
        simulate(fix(19.07, 72.87, speedMs = 10f))
        service = startTracking()

        waitUntil { PreferenceHelper.getInstance(app).getValueString(Constant.TRIP_ID).isEmpty() }
        assertEquals("9876543210", PreferenceHelper.getInstance(app).getValueString(Constant.DRIVER_MOBILE_NO))
    }

    /** A moving fix from the GPS, returned once the service has checked it against the limit. */
    private fun drive(location: Location) {
        PreferenceHelper.getInstance(app).removeValue(Constant.LAST_SPEED)
        simulate(location)
        waitUntil { PreferenceHelper.getInstance(app).getValueFloat(Constant.LAST_SPEED) > 0f }
    }
}
