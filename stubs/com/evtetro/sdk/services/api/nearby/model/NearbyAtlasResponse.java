// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a nearby-places reply.
package com.evtetro.sdk.services.api.nearby.model;

import java.util.ArrayList;

public class NearbyAtlasResponse {
    public ArrayList<NearbyAtlasResult> suggestedLocations = new ArrayList<>();
}
