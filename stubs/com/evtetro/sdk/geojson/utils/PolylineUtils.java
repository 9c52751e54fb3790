// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: encoded-polyline decoding,
// handed on to the served com.mapbox.geojson.utils.PolylineUtils (mapbox-sdk-geojson).
package com.evtetro.sdk.geojson.utils;

import com.evtetro.sdk.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public final class PolylineUtils {
    private PolylineUtils() {
    }

    public static List<Point> decode(String encodedPath, int precision) {
        List<Point> points = new ArrayList<>();
        for (com.mapbox.geojson.Point p : com.mapbox.geojson.utils.PolylineUtils.decode(encodedPath, precision)) {
            points.add(Point.fromMapbox(p));
        }
        return points;
    }
}
