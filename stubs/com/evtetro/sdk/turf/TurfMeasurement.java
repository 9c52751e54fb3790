// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: turf measurement, handed on
// to the served com.mapbox.turf.TurfMeasurement (mapbox-sdk-turf).
package com.evtetro.sdk.turf;

import com.evtetro.sdk.geojson.LineString;

public final class TurfMeasurement {
    private TurfMeasurement() {
    }

    public static double length(LineString lineString, String units) {
        return com.mapbox.turf.TurfMeasurement.length(lineString.toMapbox(), units);
    }
}
