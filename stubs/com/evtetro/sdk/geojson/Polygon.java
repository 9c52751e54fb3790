// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a GeoJSON polygon. A thin
// wrapper around the served com.mapbox.geojson.Polygon (mapbox-sdk-geojson).
package com.evtetro.sdk.geojson;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final com.mapbox.geojson.Polygon polygon;

    private Polygon(com.mapbox.geojson.Polygon polygon) {
        this.polygon = polygon;
    }

    public static Polygon fromMapbox(com.mapbox.geojson.Polygon polygon) {
        return new Polygon(polygon);
    }

    public com.mapbox.geojson.Polygon toMapbox() {
        return polygon;
    }

    /** The rings (outer first), as new mutable lists on every call: changing them leaves the polygon as it is. */
    public List<List<Point>> coordinates() {
        List<List<Point>> rings = new ArrayList<>();
        for (List<com.mapbox.geojson.Point> ring : polygon.coordinates()) {
            List<Point> points = new ArrayList<>(ring.size());
            for (com.mapbox.geojson.Point p : ring) points.add(Point.fromMapbox(p));
            rings.add(points);
        }
        return rings;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Polygon && polygon.equals(((Polygon) o).polygon));
    }

    @Override
    public int hashCode() {
        return polygon.hashCode();
    }

    @Override
    public String toString() {
        return polygon.toString();
    }
}
