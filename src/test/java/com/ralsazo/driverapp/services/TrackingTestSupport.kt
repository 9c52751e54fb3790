package com.ralsazo.driverapp.services

import android.Manifest
import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.JobIntentService
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralsazo.driverapp.geofence.MyGeofenceManager
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * TEST-ONLY SERVER, kept minimal on purpose: the backend stand-in (stubs/, data layer) was not on
 * this branch when these tests were written. It records every request and answers from [replies]
 * (path suffix -> HTTP status and body), else with a plain 200 envelope. Switch these tests to
 * the backend stand-in once merged; the paths used here are listed in the report of wp-svc.
 */
class TestBackend : AutoCloseable {
    class Request(val path: String, val headers: Map<String, String>, val body: JsonObject) {
        val dto: JsonObject get() = body.getAsJsonObject("serviceDTO")
    }

    val requests = CopyOnWriteArrayList<Request>()
    val replies = ConcurrentHashMap<String, Pair<Int, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add(Request(path, headers, JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject))
            val (status, reply) = replies.entries.firstOrNull { path.endsWith(it.key) }?.value ?: (200 to
                if (path.endsWith("graphql")) APPSYNC_OK else """{"responseCode":"200","responseMessage":"Success","serviceDTO":{}}""")
            val bytes = reply.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val root = "http://127.0.0.1:${server.address.port}"
        System.setProperty("driverapp.baseUrl", "$root/driverapp/mobile/")
        System.setProperty("driverapp.appsyncUrl", "$root/graphql")
    }

    fun all(pathEnd: String) = requests.filter { it.path.endsWith(pathEnd) }

    /** The first request to a path ending in [pathEnd], running the main looper until it came. */
    fun await(pathEnd: String): Request {
        waitUntil { all(pathEnd).isNotEmpty() }
        return all(pathEnd).first()
    }

    override fun close() = server.stop(0)

    companion object {
        const val APPSYNC_OK =
            """{"data":{"sendOfflineLocation":{"__typename":"LocationResponse","responseMessage":"Success","responseCode":"200"}}}"""
    }
}

val app: Application get() = RuntimeEnvironment.getApplication()

/** Runs the main looper (Retrofit callbacks, posted runnables) until [done] holds. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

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
}

/** What LoginActivity stores for a signed-in driver, plus the current trip. */
fun logIn() {
    PreferenceHelper.getInstance(app).apply {
        save(Constant.IS_LOGED_IN, true)
        save(Constant.DRIVER_MOBILE_NO, "9876543210")
        save(Constant.AUTH_KRY, "Bearer token-1")
        save(Constant.USERNAME, "Ravi")
        save(Constant.TRIP_ID, "TRIP-7")
    }
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}

/** A GPS fix [secondsLater] after boot (the service asks for fixes at least 60 s and 100 m apart). */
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
fun runJob(serviceClass: Class<out JobIntentService>, jobId: Int, work: Intent) {
    val scheduler = app.getSystemService(JobScheduler::class.java)
    assertEquals(serviceClass.name, scheduler.getPendingJob(jobId).service.className)
    scheduler.cancel(jobId)
    val service = Robolectric.buildService(serviceClass).create().get()
    val onHandleWork = serviceClass.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
    var failure: Throwable? = null
    val worker = thread { try { onHandleWork.invoke(service, work) } catch (e: Throwable) { failure = e } }
    waitUntil { !worker.isAlive }
    failure?.let { throw it }
}
