package com.ralsazo.driverapp.recivers

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import com.ralsazo.driverapp.services.EndlessBackgroundService
import com.ralsazo.driverapp.services.TestBackend
import com.ralsazo.driverapp.services.app
import com.ralsazo.driverapp.services.logIn
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.services.startTracking
import com.ralsazo.driverapp.services.waitUntil
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Device alerts raised by the receivers the tracking service registers. */
@RunWith(RobolectricTestRunner::class)
class DeviceAlertsTest {
    private lateinit var backend: TestBackend
    private lateinit var service: ServiceController<EndlessBackgroundService>

    @Before
    fun setUp() {
        resetSingletons()
        backend = TestBackend()
        logIn()
        service = startTracking()
    }

    @After
    fun tearDown() {
        service.destroy()
        backend.close()
        resetSingletons()
    }

    private fun alerts() = backend.all("users/alert").map { it.dto["alertType"].asString }

    @Test
    fun batteryLowAlertTest() {
        // 21 % to 19 % skips 20 %; the alert is sent once while low and again after a recharge.
        for (level in listOf(21, 19, 18, 25, 19)) battery(level)
        waitUntil { alerts().size == 2 }
        Thread.sleep(300)
        assertEquals(listOf(Constant.ALART_BATTERY_LOW, Constant.ALART_BATTERY_LOW), alerts())
        val alert = backend.all("users/alert")[0].dto
        assertEquals("9876543210", EncryptHelper.decrypt(alert["driverMobileNum"].asString))
        assertEquals("TRIP-7", alert["tripId"].asString)
    }

    @Test
    fun gpsOffAlertTest() {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(false)
        waitUntil { Constant.ALART_GPS_OFF in alerts() }
    }

    @Test
    fun shutdownAlertTest() {
        app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
        waitUntil { Constant.ALART_SHUTDOWN in alerts() }
    }

    private fun battery(level: Int) {
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
