// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: one row of the places
// plugin's autocomplete list, either a place or a suggested search. Types as the first commit's
// SearchResultAdapter reads them: 4 a suggested search, 1 a place named in blue, 2 a place with its
// distance.
package com.evtetro.sdk.plugins.places.autocomplete.model;

import com.evtetro.sdk.services.api.autosuggest.model.ELocation;
import com.evtetro.sdk.services.api.autosuggest.model.SuggestedSearchAtlas;

public class AutocompleteItem {
    private final int type;
    private final ELocation place;
    private final SuggestedSearchAtlas suggestion;

    public AutocompleteItem(int type, ELocation place, SuggestedSearchAtlas suggestion) {
        this.type = type;
        this.place = place;
        this.suggestion = suggestion;
    }

    public int getType() {
        return type;
    }

    public ELocation getPlace() {
        return place;
    }

    public SuggestedSearchAtlas getSuggestion() {
        return suggestion;
    }
}
