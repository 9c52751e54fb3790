package com.ralsazo.driverapp.services

import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.core.app.JobIntentService
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backend.BackendRecords
import com.google.gson.JsonObject
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.geofence.MyGeofenceManager
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import kotlin.concurrent.thread

/** The seeded driver of the backend stand-in, on trip TRIP-1001 (orders 8000001 and 8000002). */
const val DRIVER = "9876543210"
const val TRIP = "TRIP-1001"

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * Process-wide singletons outlive a Robolectric test (and the next test's Application is created
 * before its @Before): tests clear them before and after. JobIntentService caches each service's
 * enqueuer, with the JobScheduler of the first context, in a static map.
 */
fun resetSingletons() {
    PreferenceHelper.setInstance(null)
    ClientFactory.client = null
    MyGeofenceManager.instance = null
    DeviceLocationTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // FileProvider keeps the folders of each authority, those of the first test's app.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // LocalBroadcastManager keeps the receivers of earlier tests' screens.
    LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
}

/** The driver logs in through the login and OTP screens (which stop any tracking service). */
fun BackendRule.logInDriver() {
    logInOnScreens(DRIVER)
    shadowOf(app).clearStartedServices()
}

/** The location points the server saved for the trip during the test. */
fun BackendRule.locations(): List<JsonObject> = BackendRecords.locations(backend, DRIVER, TRIP)

/** A GPS fix [secondsLater] after now (the service asks for fixes at least 60 s and 100 m apart). */
fun fix(latitude: Double, longitude: Double, speedMs: Float, secondsLater: Long = 0): Location =
    Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        speed = speedMs
        time = System.currentTimeMillis() + secondsLater * 1000
        elapsedRealtimeNanos = (SystemClock.elapsedRealtime() + secondsLater * 1000) * 1_000_000
        accuracy = 5f
    }

fun simulate(location: Location) =
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)

/** The service the app starts (Utils.actionOnServiceStart with Actions.START), created: it listens to the GPS. */
fun createTracking(): ServiceController<EndlessBackgroundService> {
    Utils.actionOnServiceStart(app, Actions.START)
    val intent = shadowOf(app).nextStartedService
    assertEquals(Actions.START.name, intent.action)
    return Robolectric.buildService(EndlessBackgroundService::class.java, intent).create()
}

/** Created and given its START command: the send loop runs. */
fun startTracking(): ServiceController<EndlessBackgroundService> = createTracking().startCommand(0, 1)

/**
 * Plays JobScheduler for a JobIntentService: Robolectric's shadow records the job but neither runs
 * it nor keeps its work intent, so the pending job is checked and [work] handed to onHandleWork on
 * a worker thread, as JobIntentService does.
 */
fun BackendRule.runJob(serviceClass: Class<out JobIntentService>, jobId: Int, work: Intent) {
    val scheduler = app.getSystemService(JobScheduler::class.java)
    assertEquals(serviceClass.name, scheduler.getPendingJob(jobId).service.className)
    scheduler.cancel(jobId)
    val service = Robolectric.buildService(serviceClass).create().get()
    val onHandleWork = serviceClass.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
    var failure: Throwable? = null
    val worker = thread { try { onHandleWork.invoke(service, work) } catch (e: Throwable) { failure = e } }
    waitFor("${serviceClass.simpleName} to finish") { !worker.isAlive }
    failure?.let { throw it }
}
