// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: how the SDK's web-service
// managers report a reply (onSuccess) or a failure (onError with the HTTP code, or 0 cancelled,
// 1 host not found, 2 other failure).
package com.evtetro.sdk.services.api;

public interface OnResponseCallback<T> {
    void onSuccess(T response);

    void onError(int code, String message);
}
