package com.ralsazo.driverapp.services

import android.content.Intent
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.location.Geofence
import com.ralsazo.driverapp.geofence.MyGeofenceManager
import com.ralsazo.driverapp.utils.Actions
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import com.ralsazo.driverapp.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The periodic "Driver Location Tracking" work: ongoing trips, their geofences and the tracking service. */
@RunWith(RobolectricTestRunner::class)
class DriverLocationTrackingWorkerTest {
    private lateinit var backend: TestBackend

    @Before
    fun setUp() {
        resetSingletons()
        backend = TestBackend()
        logIn()
    }

    @After
    fun tearDown() {
        backend.close()
        resetSingletons()
    }

    @Test
    fun periodicWorkRefreshesGeofencesAndStartsTrackingTest() {
        ongoingOrders(101, 102)
        Utils.initWorkManager(app)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Driver Location Tracking").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
        runJob(AddGeofesService::class.java, AddGeofesService.JOB_ID, Intent())

        waitUntil { shadowOf(app).peekNextStartedService()?.action == Actions.START.name }
        assertEquals(Constant.ORDERS_ONGOING, backend.all("order/getallorderofdriver")[0].dto["tripStatus"].asString)
        assertEquals(listOf("101", "102"), fences())
        assertEquals("TRIP-101", PreferenceHelper.getInstance(app).getValueString(Constant.TRIP_ID))

        // Trip 101 is over: the next run registers only the current trips' fences.
        backend.requests.clear()
        ongoingOrders(102, 103)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
        runJob(AddGeofesService::class.java, AddGeofesService.JOB_ID, Intent())
        waitUntil { fences() == listOf("102", "103") }
    }

    private fun ongoingOrders(vararg diNos: Long) {
        val orders = diNos.joinToString(",") {
            """{"diNo":$it,"invoiceNo":${it + 5000},"tripId":"TRIP-$it","shipToLatitude":19.0,"shipToLongitude":72.$it}"""
        }
        backend.replies["order/getallorderofdriver"] =
            200 to """{"responseCode":"200","responseMessage":"Success","serviceDTO":{"orderAllocationlistDto":[$orders]}}"""
    }

    /** Request ids of the fences MyGeofenceManager hands to Play services. */
    @Suppress("UNCHECKED_CAST")
    private fun fences(): List<String> {
        val field = MyGeofenceManager::class.java.getDeclaredField("mGeofenceList").apply { isAccessible = true }
        val list = MyGeofenceManager.instance?.let { field.get(it) as List<Geofence> } ?: emptyList()
        return list.map { it.requestId }.sorted()
    }
}
