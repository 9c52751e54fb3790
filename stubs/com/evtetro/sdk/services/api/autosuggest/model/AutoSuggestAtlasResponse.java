// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a place search reply.
package com.evtetro.sdk.services.api.autosuggest.model;

import java.util.ArrayList;

public class AutoSuggestAtlasResponse {
    public ArrayList<ELocation> suggestedLocations = new ArrayList<>();
}
