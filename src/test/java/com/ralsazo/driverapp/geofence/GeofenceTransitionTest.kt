package com.ralsazo.driverapp.geofence

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.ralsazo.driverapp.services.TestBackend
import com.ralsazo.driverapp.services.app
import com.ralsazo.driverapp.services.fix
import com.ralsazo.driverapp.services.logIn
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.services.runJob
import com.ralsazo.driverapp.services.simulate
import com.ralsazo.driverapp.services.waitUntil
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.EncryptHelper
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Geofence transitions from Play services reach the server through the receiver and the job. */
@RunWith(RobolectricTestRunner::class)
class GeofenceTransitionTest {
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
    fun entryAndExitReachServerTest() {
        // As AddGeofesService saved them: order 102 is already entered, so only its exit is left.
        PreferenceHelper.getInstance(app).save(Constant.ORDER_LIST_GEOFENCE,
            """[{"diNo":101,"invoiceNo":5001,"tripId":"TRIP-7","isGeofenceEntry":false,"isGeofenceExit":false},
                {"diNo":102,"invoiceNo":5002,"tripId":"TRIP-7","isGeofenceEntry":true,"isGeofenceExit":false}]""")
        simulate(fix(19.07, 72.87, 0f))

        deliver(Geofence.GEOFENCE_TRANSITION_ENTER, "101")
        val entry = backend.await("order/geofence").dto
        assertEquals(Constant.GEOFENCE_ENTRY, entry["geofenceType"].asString)
        assertEquals("101", EncryptHelper.decrypt(entry["diNo"].asString))
        assertEquals("9876543210", EncryptHelper.decrypt(entry["driverMobileNo"].asString))
        assertEquals("19.07,72.87", entry["entryLatitudeLongitude"].asString)

        deliver(Geofence.GEOFENCE_TRANSITION_EXIT, "102")
        waitUntil { backend.all("order/geofence").size == 2 }
        val exit = backend.all("order/geofence")[1].dto
        assertEquals(Constant.GEOFENCE_EXIT, exit["geofenceType"].asString)
        assertEquals("5002", EncryptHelper.decrypt(exit["invoiceNo"].asString))
    }

    /** Play services' broadcast to the PendingIntent of MyGeofenceManager, then the job it enqueues. */
    private fun deliver(transition: Int, requestId: String) {
        val fence = Geofence.Builder().setRequestId(requestId).setCircularRegion(19.07, 72.87, 200f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT).build()
        val parcel = Parcel.obtain()
        (fence as Parcelable).writeToParcel(parcel, 0)
        val intent = Intent(app, GeofenceBroadcastReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
        parcel.recycle()
        app.sendBroadcast(intent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        runJob(GeofenceTransitionsJobIntentService::class.java, GeofenceTransitionsJobIntentService.JOB_ID, intent)
    }
}
