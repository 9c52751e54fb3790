// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a reverse geocode request
// (the place at a location), a web call behind the licence check of EvtetroService.
package com.evtetro.sdk.services.api.reversegeocode;

import com.evtetro.sdk.services.api.EvtetroService;
import com.evtetro.sdk.services.api.PlaceResponse;
import com.evtetro.sdk.services.api.ServicesException;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public final class EvtetroReverseGeoCode extends EvtetroService<PlaceResponse, EvtetroReverseGeoCode.ReverseGeoCodeService> {
    private final double latitude;
    private final double longitude;

    private EvtetroReverseGeoCode(double latitude, double longitude) {
        super(ReverseGeoCodeService.class);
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
    protected Call<PlaceResponse> initializeCall() {
        return getLoginService(true).getCall(restApiKey(), latitude, longitude);
    }

    /** The web call (the stand-in's own path; it is never sent). */
    public interface ReverseGeoCodeService {
        @GET("{rest_api_key}/rev_geocode")
        Call<PlaceResponse> getCall(@Path("rest_api_key") String restApiKey,
                                    @Query("lat") double latitude,
                                    @Query("lng") double longitude);
    }

    public static final class Builder {
        private Double latitude;
        private Double longitude;

        Builder() {
        }

        public Builder setLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public EvtetroReverseGeoCode build() {
            if (latitude == null) throw new ServicesException("A location is required");
            return new EvtetroReverseGeoCode(latitude, longitude);
        }
    }
}
