// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: runs a reverse geocode
// request and reports through OnResponseCallback (see ResponseCallbackBridge).
package com.evtetro.sdk.services.api.reversegeocode;

import com.evtetro.sdk.services.api.OnResponseCallback;
import com.evtetro.sdk.services.api.ResponseCallbackBridge;
import com.evtetro.sdk.services.api.PlaceResponse;

public class EvtetroReverseGeoCodeManager {
    private final EvtetroReverseGeoCode evtetroReverseGeoCode;

    private EvtetroReverseGeoCodeManager(EvtetroReverseGeoCode evtetroReverseGeoCode) {
        this.evtetroReverseGeoCode = evtetroReverseGeoCode;
    }

    public static EvtetroReverseGeoCodeManager newInstance(EvtetroReverseGeoCode evtetroReverseGeoCode) {
        return new EvtetroReverseGeoCodeManager(evtetroReverseGeoCode);
    }

    public void call(OnResponseCallback<PlaceResponse> callback) {
        evtetroReverseGeoCode.enqueueCall(new ResponseCallbackBridge<>(callback));
    }
}
