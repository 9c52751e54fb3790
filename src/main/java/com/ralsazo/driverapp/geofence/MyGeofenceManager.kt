package com.ralsazo.driverapp.geofence

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.evtetro.sdk.maps.geometry.LatLng
import com.ralsazo.driverapp.utils.Constant
import com.ralsazo.driverapp.utils.Utils

/**
 * Process-wide singleton; the context from the first getInstance call is kept for every later
 * call.
 */
open class MyGeofenceManager private constructor(var context: Context) {
    private var mGeofencingClient: GeofencingClient? = null
        private var mGeofenceList: ArrayList<Geofence>? = null
        private var mGeofencePendingIntent: PendingIntent? = null

         companion object {
            val GEOFENCE_EXPIRATION_IN_HOURS: Long = 72
            /**
             * 72 * 60 * 60 * 1000 = 259,200,000 ms, so fences expire after three days.
             */
            val GEOFENCE_EXPIRATION_IN_MILLISECONDS = GEOFENCE_EXPIRATION_IN_HOURS * 60 * 60 * 1000
            val TAG = "MyGeofenceManager"

            var instance:MyGeofenceManager? = null

            fun getInstance(context: Context): MyGeofenceManager {
                if(instance == null) {
                    instance = MyGeofenceManager(context)
                }
                return instance!!
            }
        }

    init {
        mGeofencingClient = LocationServices.getGeofencingClient(context)
        mGeofenceList = arrayListOf()
    }

        @SuppressLint("UnspecifiedImmutableFlag")
        private fun getGeofencePendingIntent(): PendingIntent? {
            // Reuse the PendingIntent if we already have it.
            if (mGeofencePendingIntent != null) {
                // Request code 0 and the same intent always describe one PendingIntent, so cached
                // and fresh copies are interchangeable.
                return mGeofencePendingIntent
            }
            val intent = Intent(context, GeofenceBroadcastReceiver::class.java)

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mGeofencePendingIntent =
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            }else{
                mGeofencePendingIntent =
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }

            return mGeofencePendingIntent
        }

        private fun getGeofencingRequest(): GeofencingRequest {
            val builder = GeofencingRequest.Builder()
            // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
            // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
            // is already inside that geofence.
            builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            // mGeofenceList holds only the latest addGeofences call's fences. The service replaces
            // fences that share a request ID.
            builder.addGeofences(mGeofenceList!!)
            return builder.build()
        }

    private fun populateGeofenceList(map: HashMap<String, LatLng>) {
        mGeofenceList!!.clear()
        for (ele in map.entries) {
            val key = ele.key
            val mLatLng = ele.value
            // The map key becomes the request ID. GeofenceTransitionsJobIntentService looks orders
            // up by diNo with it.
            mGeofenceList!!.add(Geofence.Builder()
                    // Set the request ID of the geofence. This is a string to identify this
                    // geofence.
                    .setRequestId(key)
                    // Set the circular region of this geofence.
                    .setCircularRegion(
                            mLatLng.latitude, mLatLng.longitude,
                            Constant.GEOFENCE_RADIUS_IN_METERS  // GEOFENCE_RADIUS_IN_METERS
                    )

                    // Set the expiration duration of the geofence. This geofence gets automatically
                    // removed after this period of time.
                    .setExpirationDuration(GEOFENCE_EXPIRATION_IN_MILLISECONDS)
                    // Set the transition types of interest. Alerts are only generated for these
                    // transition. We track entry and exit transitions.
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)

                    // Create the geofence.
                    .build())
        }
    }

    fun addGeofences(mGeofenceListMap: HashMap<String, LatLng>) {
        // The list is replaced before the permission check, so without permission nothing is
        // registered and the next permitted call registers its own fences.
        populateGeofenceList(mGeofenceListMap)
        // Without fine location permission this returns silently and nothing is registered.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val geoCliet = mGeofencingClient?.addGeofences(getGeofencingRequest(), getGeofencePendingIntent()!!)
        geoCliet?.addOnCompleteListener(object : OnCompleteListener<Void> {
            override fun onComplete(task: Task<Void>) {
                if (task.isSuccessful) {
                    Utils.println("addGeofences Successful")
                } else {
                    Utils.println("addGeofences fail :- ${task.exception}")
                }
            }
        })
    }

    fun removeGeofences(mGeofenceListMap: HashMap<String, LatLng>){

        val geofencesList: ArrayList<String> = arrayListOf()
        for (ele in mGeofenceListMap.entries) {
            val key = ele.key
            val mLatLng = ele.value
            geofencesList.add(key)
        }
        // Removal is by request ID only; the coordinates in the map are not used. The fences the
        // last addGeofences registered are removed too, so those of finished trips do not stay.
        mGeofenceList!!.forEach { geofencesList.add(it.requestId) }
        mGeofencingClient!!.removeGeofences(geofencesList)
            .addOnCompleteListener{task ->
                if (task.isSuccessful) {
                    Utils.println("removeGeofences Successful")

                }else{
                    Utils.println("removeGeofences fail :- " + task.exception)
                }
            }
    }


    }
