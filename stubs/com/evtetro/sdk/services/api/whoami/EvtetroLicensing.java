// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the licence check
// ("whoami") that the first commit's InitialiserInterceptor asks before every SDK web call. No
// licence is issued to this build and no licence server can be had, so it always refuses: it
// answers 401 with an empty body, at once and without any network call. The interceptor then
// answers the SDK call itself with "SDK not initialised" and never sends it.
package com.evtetro.sdk.services.api.whoami;

import com.evtetro.sdk.services.api.whoami.model.LicensingResponse;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

public final class EvtetroLicensing {
    private final String deviceId; // the device asked about; refused whatever it is

    private EvtetroLicensing(String deviceId) {
        this.deviceId = deviceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Response<LicensingResponse> executeCall() throws IOException {
        // OkHttp wants a request on every response; this one is never dialled.
        okhttp3.Response refusal = new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://localhost/whoami").build())
                .protocol(Protocol.HTTP_1_1)
                .code(401)
                .message("Unauthorized: no licence is issued to this build")
                .build();
        return Response.error(ResponseBody.create("", MediaType.parse("text/plain")), refusal);
    }

    public static final class Builder {
        private String deviceId;

        Builder() {
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public EvtetroLicensing build() {
            return new EvtetroLicensing(deviceId);
        }
    }
}
