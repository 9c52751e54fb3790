/*
 * Checks the alerts the running tracking service sends to the test server for low battery,
 * location switched off and device shutdown. Each test starts with cleared singletons, a logged-in
 * driver, the trip id saved in preferences and a tracking service given its START command. Alerts
 * are read back from the server's records as their alertType strings, so each test polls the
 * server until the expected alerts are there. tearDown destroys the service before clearing the
 * singletons again.
 */
package com.ralsazo.driverapp.recivers

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import backend.BackendRecords
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.services.DRIVER
import com.ralsazo.driverapp.services.EndlessBackgroundService
import com.ralsazo.driverapp.services.TRIP
import com.ralsazo.driverapp.services.app
import com.ralsazo.driverapp.services.logInDriver
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.services.startTracking
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/** Device alerts raised by the receivers the tracking service registers. */
@RunWith(RobolectricTestRunner::class)
class DeviceAlertsTest {
    @get:Rule
    val server = BackendRule()
    private lateinit var service: ServiceController<EndlessBackgroundService>

    @Before
    fun setUp() {
        // Clearing first means the login, the saved trip id and the service below all use
        // instances made for this test's Application rather than ones left from an earlier test.
        resetSingletons()
        server.logInDriver()
        // The trip id is saved before the service starts; batteryLowAlertTest expects this exact
        // id in the alert's tripId.
        PreferenceHelper.getInstance(app).save(Constant.TRIP_ID, TRIP)
        service = startTracking()
    }

    @After
    fun tearDown() {
        service.destroy()
        resetSingletons()
    }

    /**
     * Alert types in the order the server recorded them; batteryLowAlertTest compares the whole
     * list, so both count and order matter.
     */
    private fun alerts() = BackendRecords.alerts(server.backend).map { it["alertType"].asString }

    @Test
    fun batteryLowAlertTest() {
        // 21 % to 19 % skips 20 %; the alert is sent once while low and again after a recharge.
        for (level in listOf(21, 19, 18, 25, 19)) battery(level)
        server.waitFor("two battery alerts") { alerts().size == 2 }
        // The pause gives an unexpected third alert time to arrive, so the exact two-item
        // comparison below would catch it.
        Thread.sleep(300)
        assertEquals(listOf(Constant.ALART_BATTERY_LOW, Constant.ALART_BATTERY_LOW), alerts())
        // Only the first alert's driver and trip fields are checked.
        val alert = BackendRecords.alerts(server.backend)[0]
        assertEquals(DRIVER, alert["driverMobileNo"].asString)
        assertEquals(TRIP, alert["tripId"].asString)
    }

    @Test
    fun gpsOffAlertTest() {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Switching location off in the LocationManager shadow is what the service is expected to
        // react to with the GPS off alert.
        shadowOf(locationManager).setLocationEnabled(false)
        server.waitFor("the GPS off alert") { Constant.ALART_GPS_OFF in alerts() }
        // Switched on and off again within the two minutes the on alert waits: no on alert follows.
        val before = alerts().size
        shadowOf(locationManager).setLocationEnabled(true)
        // Running the main looper's pending tasks lets the service handle the switch-on before
        // location goes off again.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(locationManager).setLocationEnabled(false)
        // Advancing the main looper two minutes gives any delayed on alert its chance to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        server.waitFor("the second GPS off alert") { alerts().size > before }
        Thread.sleep(300)
        // distinct() lets the off alert appear more than once after the count taken earlier, but
        // any other type, such as an on alert, fails the check.
        assertEquals(listOf(Constant.ALART_GPS_OFF), alerts().drop(before).distinct())
    }

    @Test
    fun shutdownAlertTest() {
        // The shutdown broadcast goes through the app, so only a receiver registered by the
        // running service can turn it into the alert.
        app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
        server.waitFor("the shutdown alert") { Constant.ALART_SHUTDOWN in alerts() }
    }

    private fun battery(level: Int) {
        // With EXTRA_SCALE 100 each level is a percentage; for example, level 19 of 100 is 19 %.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // Idling the main looper delivers each broadcast before the next level is sent, so the
        // service sees the levels in list order.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
