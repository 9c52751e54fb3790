// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: turf circles, handed on to
// the served com.mapbox.turf.TurfTransformation (mapbox-sdk-turf).
package com.evtetro.sdk.turf;

import com.evtetro.sdk.geojson.Point;
import com.evtetro.sdk.geojson.Polygon;

public final class TurfTransformation {
    private TurfTransformation() {
    }

    public static Polygon circle(Point center, double radius, String units) {
        return Polygon.fromMapbox(com.mapbox.turf.TurfTransformation.circle(center.toMapbox(), radius, units));
    }
}
