// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: runs a directions request
// and reports through OnResponseCallback (see ResponseCallbackBridge).
package com.evtetro.sdk.services.api.directions;

import com.evtetro.sdk.services.api.OnResponseCallback;
import com.evtetro.sdk.services.api.ResponseCallbackBridge;
import com.evtetro.sdk.services.api.directions.models.DirectionsResponse;

public class EvtetroDirectionManager {
    private final EvtetroDirections evtetroDirections;

    private EvtetroDirectionManager(EvtetroDirections evtetroDirections) {
        this.evtetroDirections = evtetroDirections;
    }

    public static EvtetroDirectionManager newInstance(EvtetroDirections evtetroDirections) {
        return new EvtetroDirectionManager(evtetroDirections);
    }

    public void call(OnResponseCallback<DirectionsResponse> callback) {
        evtetroDirections.enqueueCall(new ResponseCallbackBridge<>(callback));
    }
}
