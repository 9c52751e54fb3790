// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: one place of a nearby reply.
package com.evtetro.sdk.services.api.nearby.model;

import java.util.ArrayList;
import java.util.List;

public class NearbyAtlasResult {
    public String evtetroPin;
    public String placeName;
    public String placeAddress;
    public String type;
    public List<String> keywords = new ArrayList<>();
}
