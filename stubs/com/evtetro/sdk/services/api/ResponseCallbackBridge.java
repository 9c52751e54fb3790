// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: turns a Retrofit reply into
// the managers' OnResponseCallback, as the first commit's EvtetroDirectionsRefreshManager does:
// exactly 200 is a success; otherwise the error message is the reply's "message" header, else the
// "error" key of a JSON error body, else the HTTP reason phrase. Failures: 0 cancelled, 1 host not
// found, 2 anything else.
package com.evtetro.sdk.services.api;

import com.google.gson.Gson;

import java.net.UnknownHostException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallbackBridge<T> implements Callback<T> {
    private final OnResponseCallback<T> callback;

    public ResponseCallbackBridge(OnResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() == 200) {
            callback.onSuccess(response.body());
            return;
        }
        String message = response.headers().get("message");
        if (message == null && response.errorBody() != null) {
            try {
                Map<?, ?> map = new Gson().fromJson(response.errorBody().string(), Map.class);
                if (map != null && map.get("error") instanceof String) message = (String) map.get("error");
            } catch (Exception ignored) {
                // not JSON: fall back to the reason phrase
            }
        }
        callback.onError(response.code(), message != null ? message : response.message());
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        String message = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        if (call.isCanceled()) {
            callback.onError(0, message);
        } else if (throwable instanceof UnknownHostException) {
            callback.onError(1, message);
        } else {
            callback.onError(2, message);
        }
    }
}
