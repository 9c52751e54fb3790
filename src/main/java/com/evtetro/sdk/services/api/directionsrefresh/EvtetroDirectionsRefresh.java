/*
 * Builds and runs one route refresh request on top of EvtetroService. An AutoValue builder
 * collects the request values, and initializeCall passes them with the account's REST API key to
 * DirectionsRefreshService.getCall. The public enqueue, execute, cancel and executed methods
 * delegate to the base class's call handling. The Gson that parses the reply gets both the refresh
 * and the directions adapter factories.
 */
package com.evtetro.sdk.services.api.directionsrefresh;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.GsonBuilder;
import com.evtetro.sdk.services.account.EvtetroAccountManager;
import com.evtetro.sdk.services.api.EvtetroService;
import com.evtetro.sdk.services.api.directions.DirectionsAdapterFactory;
import com.evtetro.sdk.services.api.directions.models.DirectionsRoute;
import com.evtetro.sdk.services.api.directionsrefresh.models.DirectionsRefreshAdapterFactory;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

@Keep
@AutoValue
public abstract class EvtetroDirectionsRefresh extends EvtetroService<DirectionsRoute, DirectionsRefreshService> {

  /**
   * Route index that builder() sets by default.
   */
  public static final int ZERO = 0;

  public EvtetroDirectionsRefresh() {
    super(DirectionsRefreshService.class);
  }

  public static Builder builder() {
    // These defaults let build() succeed without setting baseUrl or profile, which AutoValue
    // requires because they are not nullable; later calls to the same setters replace them.
    return new AutoValue_EvtetroDirectionsRefresh.Builder()
      .baseUrl("https://apis.evtetro.com/advancedmaps/v1/")
      .profile("driving")
      .routeIndex(ZERO);
  }

  public void cancel() {
    cancelCall();
  }

  public void enqueue(@NonNull Callback<DirectionsRoute> callback) {
    enqueueCall(callback);
  }

  @NonNull
  public Response<DirectionsRoute> execute() throws IOException {
    return super.executeCall();
  }

  public boolean executed() {
    return super.isExecuted();
  }

  @Override
  public GsonBuilder getGsonBuilder() {
    // Adds both factories to the builder that the base class supplies, so the reply is parsed with
    // the refresh adapters and the directions adapters.
    return super.getGsonBuilder()
      .registerTypeAdapterFactory(DirectionsRefreshAdapterFactory.create())
      .registerTypeAdapterFactory(DirectionsAdapterFactory.create());
  }

  @Override
  public Call<DirectionsRoute> initializeCall() {
    // The key is read from the account manager when the call is created. The arguments map to
    // getCall by position, so their order must match its parameter list.
    return getLoginService(true).getCall(
      EvtetroAccountManager.getInstance().getRestAPIKey(),
      profile(),
      requestId(),
      routeIndex(),
      isRefresh(),
      isNotify(),
      nodeIndex(),
      categories(),
      tripType(),
      sessionId(),
      isSort()
    );
  }

  /**
   * Sent to the server as the routeId query value.
   */
  @Nullable
  public abstract String requestId();

  @Nullable
  public abstract Integer routeIndex();

  @Override
  @NonNull
  public abstract String baseUrl();

  @NonNull
  public abstract String profile();

  @Nullable
  public abstract Boolean isRefresh();

  @Nullable
  public abstract Boolean isNotify();

  @Nullable
  public abstract Long nodeIndex();

  @Nullable
  public abstract String categories();

  @Nullable
  public abstract Integer tripType();

  @Nullable
  public abstract String sessionId();

  @Nullable
  public abstract Boolean isSort();

  /**
   * Gives a builder pre-filled with this request's values, for example to change only nodeIndex
   * for a later refresh.
   */
  public abstract Builder toBuilder();


  @Keep
  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder baseUrl(String baseUrl);

    public abstract Builder requestId(String requestId);

    public abstract Builder routeIndex(Integer routeIndex);

    public abstract Builder profile(String profile);

    public abstract Builder isRefresh(Boolean isRefresh);

    public abstract Builder isNotify(Boolean isNotify);

    public abstract Builder nodeIndex(Long nodeIndex);

    public abstract Builder categories(String categories);

    public abstract Builder tripType(Integer tripType);

    public abstract Builder sessionId(String sessionId);

    public abstract Builder isSort(Boolean isSort);

    /**
     * Throws if baseUrl or profile was left unset.
     */
    public abstract EvtetroDirectionsRefresh build();

  }
}
