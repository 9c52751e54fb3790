// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a places-along-the-route
// reply.
package com.evtetro.sdk.services.api.alongroute.models;

import java.util.ArrayList;
import java.util.List;

public class POIAlongRouteResponse {
    public List<SuggestedPOI> suggestedPOIs = new ArrayList<>();
}
