/*
 * Feeds geofence transitions into the app as Play services would, then checks the orders on the
 * test backend. deliver builds the transition intent by hand, broadcasts it to
 * GeofenceBroadcastReceiver and idles the main looper. It then runs
 * GeofenceTransitionsJobIntentService with the same intent through server.runJob. Singletons are
 * reset before login and again after each test so that no state carries over.
 */
package com.ralsazo.driverapp.geofence

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import backend.BackendRecords
import com.google.android.gms.location.Geofence
import com.google.gson.JsonArray
import com.ralsazo.driverapp.BackendRule
import com.ralsazo.driverapp.services.app
import com.ralsazo.driverapp.services.fix
import com.ralsazo.driverapp.services.logInDriver
import com.ralsazo.driverapp.services.resetSingletons
import com.ralsazo.driverapp.services.runJob
import com.ralsazo.driverapp.services.simulate
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Geofence transitions from Play services reach the server through the receiver and the job. */
@RunWith(RobolectricTestRunner::class)
class GeofenceTransitionTest {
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
    fun entryAndExitReachServerTest() {
        // Order 8000002 is already entered on the server; the app saved the trip's orders as listed.
        val entered = BackendRecords.order(server.backend, 8000002).apply { addProperty("isGeofenceEntry", true) }
        // deepCopy snapshots both order records, so the JSON saved below shares no objects with
        // the backend's records.
        val orders = JsonArray().apply { add(BackendRecords.order(server.backend, 8000001).deepCopy()); add(entered.deepCopy()) }
        // Prefixing an empty string turns the JsonArray into its JSON text for the preference.
        PreferenceHelper.getInstance(app).save(Constant.ORDER_LIST_GEOFENCE, "" + orders)
        // This fix at 19.07, 72.87 is what the entry is expected to report as
        // entryLatitudeLongitude.
        simulate(fix(19.07, 72.87, 0f))

        deliver(Geofence.GEOFENCE_TRANSITION_ENTER, "8000001")
        val first = BackendRecords.order(server.backend, 8000001)
        assertTrue(first["isGeofenceEntry"].asBoolean)
        assertEquals("19.07,72.87", first["entryLatitudeLongitude"].asString)

        deliver(Geofence.GEOFENCE_TRANSITION_EXIT, "8000002")
        assertTrue(BackendRecords.order(server.backend, 8000002)["isGeofenceExit"].asBoolean)
    }

    /** Play services' broadcast to the PendingIntent of MyGeofenceManager, then the job it enqueues. */
    private fun deliver(transition: Int, requestId: String) {
        // Geofence.Builder needs a request id, region, expiry and transition types before build;
        // the request id carries the order number the transition is for.
        val fence = Geofence.Builder().setRequestId(requestId).setCircularRegion(19.07, 72.87, 200f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT).build()
        // The geofence is written to a parcel and marshalled to bytes, the form the geofence list
        // extra carries; the parcel is recycled once its bytes are copied out.
        val parcel = Parcel.obtain()
        (fence as Parcelable).writeToParcel(parcel, 0)
        val intent = Intent(app, GeofenceBroadcastReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
        parcel.recycle()
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
        // The job waits for the server's reply (Repository.sendGeofenceDataFromService).
        server.runJob(GeofenceTransitionsJobIntentService::class.java, GeofenceTransitionsJobIntentService.JOB_ID, intent)
    }
}
