// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a directions reply.
package com.evtetro.sdk.services.api.directions.models;

import java.util.Collections;
import java.util.List;

public class DirectionsResponse {
    private String code;
    private List<DirectionsRoute> routes;

    public String code() {
        return code;
    }

    /** Empty, never null, when the reply holds no routes. */
    public List<DirectionsRoute> routes() {
        return routes != null ? routes : Collections.<DirectionsRoute>emptyList();
    }
}
