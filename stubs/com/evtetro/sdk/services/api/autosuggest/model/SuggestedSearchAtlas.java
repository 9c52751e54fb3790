// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a suggested search of an
// autosuggest reply (e.g. keyword "atm", identifier "near", location "market").
package com.evtetro.sdk.services.api.autosuggest.model;

public class SuggestedSearchAtlas {
    public String keyword;
    public String identifier;
    public String location;
}
