// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: runs a text search
// and reports through OnResponseCallback (see ResponseCallbackBridge).
package com.evtetro.sdk.services.api.textsearch;

import com.evtetro.sdk.services.api.OnResponseCallback;
import com.evtetro.sdk.services.api.ResponseCallbackBridge;
import com.evtetro.sdk.services.api.autosuggest.model.AutoSuggestAtlasResponse;

public class EvtetroTextSearchManager {
    private final EvtetroTextSearch evtetroTextSearch;

    private EvtetroTextSearchManager(EvtetroTextSearch evtetroTextSearch) {
        this.evtetroTextSearch = evtetroTextSearch;
    }

    public static EvtetroTextSearchManager newInstance(EvtetroTextSearch evtetroTextSearch) {
        return new EvtetroTextSearchManager(evtetroTextSearch);
    }

    public void call(OnResponseCallback<AutoSuggestAtlasResponse> callback) {
        evtetroTextSearch.enqueueCall(new ResponseCallbackBridge<>(callback));
    }
}
