// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: one location fix handed to a
// LocationEngineCallback.
package com.evtetro.sdk.maps.location.engine;

import android.location.Location;

public final class LocationEngineResult {
    private final Location location;

    private LocationEngineResult(Location location) {
        this.location = location;
    }

    public static LocationEngineResult create(Location location) {
        return new LocationEngineResult(location);
    }

    public Location getLastLocation() {
        return location;
    }
}
