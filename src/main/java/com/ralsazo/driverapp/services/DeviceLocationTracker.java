package com.ralsazo.driverapp.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ralsazo.driverapp.utils.Constant;
import com.ralsazo.driverapp.utils.Utils;

/**
 * The device's current position for the screens, services and request builders: the newest of
 * the platform LocationManager's last known fixes and the fixes it delivered to this tracker.
 * One instance per process; it listens to the GPS and network providers (every
 * Constant.LOC_UPDATE_FREQUENCY_TIME ms / Constant.UPDATE_FREQUENCY_DISTANCE m) from the first
 * call on which location permission is granted. Without permission the location is null.
 */
public class DeviceLocationTracker implements LocationListener {
    private static DeviceLocationTracker instance;

    private final LocationManager locationManager;
    private Location location;
    private boolean listening = false;

    private DeviceLocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized DeviceLocationTracker getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceLocationTracker(context.getApplicationContext());
        }
        return instance;
    }

    /** The newest known fix, or null when there is none. */
    public synchronized Location getLocation() {
        startListening();
        Location newest = location;
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException e) {
                return newest;
            }
        }
        return newest;
    }

    private void startListening() {
        if (listening) return;
        try {
            // The main looper delivers the fixes, as callers may be on threads without a looper.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, Constant.Companion.getLOC_UPDATE_FREQUENCY_TIME(),
                            (float) Constant.Companion.getUPDATE_FREQUENCY_DISTANCE(), this, Looper.getMainLooper());
                }
            }
            listening = true;
        } catch (SecurityException e) {
            Utils.INSTANCE.println("DeviceLocationTracker no location permission");
        }
    }

    @Override
    public synchronized void onLocationChanged(@NonNull Location fix) {
        if (location == null || fix.getTime() >= location.getTime()) {
            location = fix;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
