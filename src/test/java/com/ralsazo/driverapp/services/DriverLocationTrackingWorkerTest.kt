/*
 * Runs the periodic work named Driver Location Tracking twice and checks its effects. After the
 * first run, fences are registered for both of the driver's ongoing orders, the tracking service
 * is started with START and the trip id is saved. After one order is marked EPODPENDING on the
 * server, the second run leaves only the other order's fence. Each run is triggered by marking the
 * work's period as met and then executing the AddGeofesService job it scheduled through runJob.
 * The fences and the pending intent are read from MyGeofenceManager's private fields by
 * reflection.
 */
package com.ralsazo.driverapp.services

import android.app.PendingIntent
import android.content.Intent
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendRecords
import com.google.android.gms.location.Geofence
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.geofence.MyGeofenceManager
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The periodic "Driver Location Tracking" work: ongoing trips, their geofences and the tracking service. */
@RunWith(RobolectricTestRunner::class)
class DriverLocationTrackingWorkerTest {
    @get:Rule
    val server = BackendRule()

    @Before
    fun setUp() {
        resetSingletons()
        server.logInDriver()
    }

    @After
    fun tearDown() = resetSingletons()

    @Test
    fun periodicWorkRefreshesGeofencesAndStartsTrackingTest() {
        Utils.initWorkManager(app)
        // single() requires initWorkManager to have enqueued exactly one work under this name;
        // none or several throw here.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Driver Location Tracking").get().single()
        // Marking the period as met makes the work run now; the run is expected to schedule the
        // AddGeofesService job that runJob then checks and executes.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
        server.runJob(AddGeofesService::class.java, AddGeofesService.JOB_ID, Intent())

        // peekNextStartedService leaves the intent in the queue, so polling does not consume it.
        server.waitFor("the tracking service start") { shadowOf(app).peekNextStartedService()?.action == Actions.START.name }
        assertEquals(listOf("8000001", "8000002"), fences())
        // Play services fills the fence events into the receiver's intent, so it must be mutable.
        val events = MyGeofenceManager::class.java.getDeclaredField("mGeofencePendingIntent").apply { isAccessible = true }
        assertTrue(shadowOf(events.get(MyGeofenceManager.instance) as PendingIntent).flags and PendingIntent.FLAG_MUTABLE != 0)
        // The trip id in preferences is expected to come from this run, since setUp saves none.
        assertEquals(TRIP, PreferenceHelper.getInstance(app).getValueString(Constant.TRIP_ID))

        // Order 8000001 is delivered: the next run registers only the fence still needed.
        BackendRecords.order(server.backend, 8000001).addProperty("tripStatus", "EPODPENDING")
        // Marking the same work id again runs a second period, which schedules the job anew for
        // runJob below.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
        server.runJob(AddGeofesService::class.java, AddGeofesService.JOB_ID, Intent())
        // Polling, not a single check, because the fence list is replaced only once the job's work
        // is done.
        server.waitFor("the refreshed fences") { fences() == listOf("8000002") }
    }

    /** Request ids of the fences MyGeofenceManager hands to Play services. */
    @Suppress("UNCHECKED_CAST")
    private fun fences(): List<String> {
        // Reflection on the private field; renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        val field = MyGeofenceManager::class.java.getDeclaredField("mGeofenceList").apply { isAccessible = true }
        // With no MyGeofenceManager instance yet, the list is empty, so a waitFor on fences keeps
        // polling instead of failing.
        val list = MyGeofenceManager.instance?.let { field.get(it) as List<Geofence> } ?: emptyList()
        // Sorting makes the comparison independent of the order in which fences were added.
        return list.map { it.requestId }.sorted()
    }
}
