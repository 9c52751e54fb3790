// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a nearby-places request (a
// keyword around a location), a web call behind the licence check of EvtetroService.
package com.evtetro.sdk.services.api.nearby;

import com.evtetro.sdk.services.api.EvtetroService;
import com.evtetro.sdk.services.api.ServicesException;
import com.evtetro.sdk.services.api.nearby.model.NearbyAtlasResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public final class EvtetroNearby extends EvtetroService<NearbyAtlasResponse, EvtetroNearby.NearbyService> {
    private final String keyword;
    private final double latitude;
    private final double longitude;

    private EvtetroNearby(String keyword, double latitude, double longitude) {
        super(NearbyService.class);
        this.keyword = keyword;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String baseUrl() {
        return "https://apis.evtetro.com/advancedmaps/v1/";
    }

    @Override
    protected Call<NearbyAtlasResponse> initializeCall() {
        return getLoginService(true).getCall(restApiKey(), keyword, latitude + "," + longitude);
    }

    /** The web call (the stand-in's own path; it is never sent). */
    public interface NearbyService {
        @GET("{rest_api_key}/nearby")
        Call<NearbyAtlasResponse> getCall(@Path("rest_api_key") String restApiKey,
                                          @Query("keywords") String keyword,
                                          @Query("refLocation") String location);
    }

    public static final class Builder {
        private String keyword;
        private Double latitude;
        private Double longitude;

        Builder() {
        }

        public Builder setLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public Builder keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public EvtetroNearby build() {
            if (keyword == null || latitude == null) throw new ServicesException("A keyword and a location are required");
            return new EvtetroNearby(keyword, latitude, longitude);
        }
    }
}
