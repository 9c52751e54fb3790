// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: one route of a directions
// reply (geometry as an encoded polyline of precision 6, duration in seconds, distance in metres).
package com.evtetro.sdk.services.api.directions.models;

public class DirectionsRoute {
    private String geometry;
    private Double duration;
    private Double distance;

    public String geometry() {
        return geometry;
    }

    public Double duration() {
        return duration;
    }

    public Double distance() {
        return distance;
    }
}
