// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: runs a nearby-places
// request and reports through OnResponseCallback (see ResponseCallbackBridge).
package com.evtetro.sdk.services.api.nearby;

import com.evtetro.sdk.services.api.OnResponseCallback;
import com.evtetro.sdk.services.api.ResponseCallbackBridge;
import com.evtetro.sdk.services.api.nearby.model.NearbyAtlasResponse;

public class EvtetroNearbyManager {
    private final EvtetroNearby evtetroNearby;

    private EvtetroNearbyManager(EvtetroNearby evtetroNearby) {
        this.evtetroNearby = evtetroNearby;
    }

    public static EvtetroNearbyManager newInstance(EvtetroNearby evtetroNearby) {
        return new EvtetroNearbyManager(evtetroNearby);
    }

    public void call(OnResponseCallback<NearbyAtlasResponse> callback) {
        evtetroNearby.enqueueCall(new ResponseCallbackBridge<>(callback));
    }
}
