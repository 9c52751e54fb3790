// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: runs a places-along-the-route
// request and reports through OnResponseCallback (see ResponseCallbackBridge).
package com.evtetro.sdk.services.api.alongroute;

import com.evtetro.sdk.services.api.OnResponseCallback;
import com.evtetro.sdk.services.api.ResponseCallbackBridge;
import com.evtetro.sdk.services.api.alongroute.models.POIAlongRouteResponse;

public class EvtetroPOIAlongRouteManager {
    private final EvtetroPOIAlongRoute evtetroPOIAlongRoute;

    private EvtetroPOIAlongRouteManager(EvtetroPOIAlongRoute evtetroPOIAlongRoute) {
        this.evtetroPOIAlongRoute = evtetroPOIAlongRoute;
    }

    public static EvtetroPOIAlongRouteManager newInstance(EvtetroPOIAlongRoute evtetroPOIAlongRoute) {
        return new EvtetroPOIAlongRouteManager(evtetroPOIAlongRoute);
    }

    public void call(OnResponseCallback<POIAlongRouteResponse> callback) {
        evtetroPOIAlongRoute.enqueueCall(new ResponseCallbackBridge<>(callback));
    }
}
