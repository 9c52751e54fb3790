// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a GeoJSON line string. A
// thin wrapper around the served com.mapbox.geojson.LineString (mapbox-sdk-geojson).
package com.evtetro.sdk.geojson;

import java.util.ArrayList;
import java.util.List;

public final class LineString {
    private final com.mapbox.geojson.LineString lineString;

    private LineString(com.mapbox.geojson.LineString lineString) {
        this.lineString = lineString;
    }

    public static LineString fromMapbox(com.mapbox.geojson.LineString lineString) {
        return new LineString(lineString);
    }

    public com.mapbox.geojson.LineString toMapbox() {
        return lineString;
    }

    public static LineString fromPolyline(String polyline, int precision) {
        return new LineString(com.mapbox.geojson.LineString.fromPolyline(polyline, precision));
    }

    public static LineString fromLngLats(List<Point> points) {
        List<com.mapbox.geojson.Point> mapboxPoints = new ArrayList<>(points.size());
        for (Point p : points) mapboxPoints.add(p.toMapbox());
        return new LineString(com.mapbox.geojson.LineString.fromLngLats(mapboxPoints));
    }

    /** A new list on every call. */
    public List<Point> coordinates() {
        List<Point> points = new ArrayList<>();
        for (com.mapbox.geojson.Point p : lineString.coordinates()) points.add(Point.fromMapbox(p));
        return points;
    }

    public String toPolyline(int precision) {
        return lineString.toPolyline(precision);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof LineString && lineString.equals(((LineString) o).lineString));
    }

    @Override
    public int hashCode() {
        return lineString.hashCode();
    }

    @Override
    public String toString() {
        return lineString.toString();
    }
}
