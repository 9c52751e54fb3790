// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a GeoJSON point. A thin
// wrapper around the served com.mapbox.geojson.Point (mapbox-sdk-geojson), which does the work;
// Serializable (Intent extras) with value equality.
package com.evtetro.sdk.geojson;

import java.io.Serializable;

public final class Point implements Serializable {
    private static final long serialVersionUID = 1L;

    private final com.mapbox.geojson.Point point;

    private Point(com.mapbox.geojson.Point point) {
        this.point = point;
    }

    public static Point fromLngLat(double longitude, double latitude) {
        return new Point(com.mapbox.geojson.Point.fromLngLat(longitude, latitude));
    }

    public static Point fromMapbox(com.mapbox.geojson.Point point) {
        return new Point(point);
    }

    public com.mapbox.geojson.Point toMapbox() {
        return point;
    }

    public double longitude() {
        return point.longitude();
    }

    public double latitude() {
        return point.latitude();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Point && point.equals(((Point) o).point));
    }

    @Override
    public int hashCode() {
        return point.hashCode();
    }

    @Override
    public String toString() {
        return point.toString();
    }
}
