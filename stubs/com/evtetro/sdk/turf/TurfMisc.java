// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: turf line slicing, handed on
// to the served com.mapbox.turf.TurfMisc (mapbox-sdk-turf).
package com.evtetro.sdk.turf;

import com.evtetro.sdk.geojson.LineString;
import com.evtetro.sdk.geojson.Point;

public final class TurfMisc {
    private TurfMisc() {
    }

    public static LineString lineSliceAlong(LineString line, double startDist, double stopDist, String units) {
        return LineString.fromMapbox(com.mapbox.turf.TurfMisc.lineSliceAlong(line.toMapbox(), startDist, stopDist, units));
    }

    public static LineString lineSlice(Point startPt, Point stopPt, LineString line) {
        return LineString.fromMapbox(com.mapbox.turf.TurfMisc.lineSlice(startPt.toMapbox(), stopPt.toMapbox(), line.toMapbox()));
    }
}
