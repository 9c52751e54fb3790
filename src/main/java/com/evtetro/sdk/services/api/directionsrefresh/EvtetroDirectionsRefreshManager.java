package com.evtetro.sdk.services.api.directionsrefresh;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.evtetro.sdk.services.api.OnResponseCallback;
import com.evtetro.sdk.services.api.directions.models.DirectionsRoute;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

@Keep
public class EvtetroDirectionsRefreshManager {

  public EvtetroDirectionsRefresh evtetroDirectionsRefresh;

  public EvtetroDirectionsRefreshManager(@NonNull EvtetroDirectionsRefresh evtetroDirectionsRefresh) {
    this.evtetroDirectionsRefresh = evtetroDirectionsRefresh;
  }

  /**
   * create object of evtetroDirectionsRefreshManager class
   *
   * @param evtetroDirectionsRefresh instance of EvtetroDirectionsRefresh
   * @return EvtetroDirectionsRefreshManager instance
   */
  @NonNull
  public static EvtetroDirectionsRefreshManager newInstance(@NonNull EvtetroDirectionsRefresh evtetroDirectionsRefresh) {
    return new EvtetroDirectionsRefreshManager(evtetroDirectionsRefresh);
  }

  /**
   * This method is used to get the refreshed route asynchronously
   *
   * @param onResponseCallback receives the refreshed DirectionsRoute or an error
   */
  public void call(@NonNull final OnResponseCallback<DirectionsRoute> onResponseCallback) {
    // An error message is chosen in this order: the "message" response header, then the "error"
    // key of a JSON error body, then the HTTP reason phrase.
    evtetroDirectionsRefresh.enqueue(new Callback<DirectionsRoute>() {
      @Override
      public void onResponse(@NonNull Call<DirectionsRoute> call, @NonNull Response<DirectionsRoute> response) {
        // Only exactly 200 counts as success; any other code, even another 2xx, goes to onError.
        // The body passed on may be null.
        if (response.code() == 200) {
          onResponseCallback.onSuccess(response.body());
        } else {
          if(response.headers().get("message") != null) {
            onResponseCallback.onError(response.code(),response.headers().get("message"));
          } else if (response.errorBody() != null) {
            try {
              // An OkHttp response body can be read only once, so it is kept in a local variable.
              String error = response.errorBody().string();
              // An empty body gives a null map. Malformed JSON, or an "error" value that is not a
              // string, throws and falls through to the reason phrase.
              Map map = new Gson().fromJson(error, Map.class);
              if (map != null && map.containsKey("error")) {
                onResponseCallback.onError(response.code(), (String) map.get("error"));
              } else {
                onResponseCallback.onError(response.code(), response.message());
              }
            } catch (Exception e) {
              e.printStackTrace();
              onResponseCallback.onError(response.code(), response.message());
            }
          } else {
            onResponseCallback.onError(response.code(), response.message());
          }
        }
      }


      @Override
      public void onFailure(@NonNull Call<DirectionsRoute> call, @NonNull Throwable throwable) {
        // Failure codes are 0 when the call was cancelled, 1 when the host could not be resolved,
        // and 2 for any other failure. None of these can be mistaken for an HTTP status.
        if (call.isCanceled()) {
          onResponseCallback.onError(0, throwable.getMessage());
        } else {
          if (throwable instanceof UnknownHostException) {
            onResponseCallback.onError(1, throwable.getMessage());
          } else {
            onResponseCallback.onError(2, throwable.getMessage());
          }
        }
      }
    });
  }

  /**
   * Cancel the refresh request
   */
  public void cancel() {
    evtetroDirectionsRefresh.cancel();
  }

  /**
   * Execute the refresh request synchronously
   *
   * @return {@link DirectionsRoute} body of the response
   * @throws IOException in case of failure
   */
  @WorkerThread
  @Nullable
  public DirectionsRoute execute() throws IOException {
    // A non-2xx reply does not throw. It returns null, and its status and error body are lost.
    return evtetroDirectionsRefresh.execute().body();
  }

  /**
   * Check if the refresh request is already executed or not
   *
   * @return true if already executed
   */
  public boolean isExecuted() {
    return evtetroDirectionsRefresh.executed();
  }

}
