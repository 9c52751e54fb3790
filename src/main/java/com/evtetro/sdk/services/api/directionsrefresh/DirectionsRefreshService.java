/*
 * Declares the single Retrofit GET endpoint that returns a DirectionsRoute for a route refresh,
 * built from a REST API key, a routing profile and optional query values.
 */
package com.evtetro.sdk.services.api.directionsrefresh;

import com.evtetro.sdk.services.api.directions.models.DirectionsRoute;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DirectionsRefreshService {
  /**
   * The key fills the first path segment and the profile the last, so key K with profile driving
   * resolves to K/route_eta_refresh/driving under the base URL; the requestId argument goes out
   * under the query name routeId, and Retrofit leaves any null query value out of the URL.
   */
  @GET("{rest_api_ley}/route_eta_refresh/{profile}")
  Call<DirectionsRoute> getCall(@Path("rest_api_ley") String rest_api_ley,
                             @Path("profile") String profile,
                             @Query("routeId") String requestId,
                             @Query("routeIndex") Integer routeIndex,
                             @Query("isRefresh") Boolean isRefresh,
                             @Query("isNotify") Boolean isNotify,
                             @Query("nodeIndex") Long nodeIndex,
                             @Query("categories") String categories,
                             @Query("tripType") Integer tripType,
                             @Query("sessionId") String sessionId,
                             @Query("isSort") Boolean isSort
  );
}
