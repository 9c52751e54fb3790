// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the reverse geocode reply.
package com.evtetro.sdk.services.api;

import java.util.List;

public class PlaceResponse {
    private List<Place> places;

    public List<Place> getPlaces() {
        return places;
    }
}
