// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: receives location fixes or
// the reason there are none.
package com.evtetro.sdk.maps.location.engine;

public interface LocationEngineCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception exception);
}
