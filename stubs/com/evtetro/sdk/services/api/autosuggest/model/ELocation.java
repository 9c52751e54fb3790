// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: one place of a search
// reply (the fields the app and the places plugin read).
package com.evtetro.sdk.services.api.autosuggest.model;

public class ELocation {
    public String evtetroPin;
    public String placeName;
    public String placeAddress;
    public Double latitude;
    public Double longitude;
    /** Metres from the search's reference point, when it had one. */
    public Double distance;
}
