// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a search for places of a
// category along a route (an encoded polyline) within a buffer in metres, a web call behind the
// licence check of EvtetroService.
package com.evtetro.sdk.services.api.alongroute;

import com.evtetro.sdk.services.api.EvtetroService;
import com.evtetro.sdk.services.api.ServicesException;
import com.evtetro.sdk.services.api.alongroute.models.POIAlongRouteResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public final class EvtetroPOIAlongRoute extends EvtetroService<POIAlongRouteResponse, EvtetroPOIAlongRoute.POIAlongRouteService> {
    private final String category;
    private final String path;
    private final Integer buffer;

    private EvtetroPOIAlongRoute(String category, String path, Integer buffer) {
        super(POIAlongRouteService.class);
        this.category = category;
        this.path = path;
        this.buffer = buffer;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String baseUrl() {
        return "https://apis.evtetro.com/advancedmaps/v1/";
    }

    @Override
    protected Call<POIAlongRouteResponse> initializeCall() {
        return getLoginService(true).getCall(restApiKey(), category, path, buffer);
    }

    /** The web call (the stand-in's own path; it is never sent). */
    public interface POIAlongRouteService {
        @GET("{rest_api_key}/poi_along_route")
        Call<POIAlongRouteResponse> getCall(@Path("rest_api_key") String restApiKey,
                                            @Query("category") String category,
                                            @Query("path") String path,
                                            @Query("buffer") Integer buffer);
    }

    public static final class Builder {
        private String category;
        private String path;
        private Integer buffer;

        Builder() {
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder buffer(int buffer) {
            this.buffer = buffer;
            return this;
        }

        public EvtetroPOIAlongRoute build() {
            if (path == null) throw new ServicesException("A path is required");
            return new EvtetroPOIAlongRoute(category, path, buffer);
        }
    }
}
