/*
 * An OkHttp interceptor that, before requests go through, makes a one-time licensing (whoami) call
 * and copies its results into the shared EvtetroApiConfiguration singleton and the account
 * manager. As long as isLoginRequired() is null, every request enters this check. After a
 * successful call stores the returned value, later requests go straight to chain.proceed. When the
 * licensing call fails, the request is not sent. An empty synthetic response carrying the
 * licensing status code is returned instead. setHttpClient must be called before the first
 * intercept, because the client is the lock object.
 */
package com.evtetro.sdk.services.api;

import androidx.annotation.Keep;

import com.evtetro.sdk.services.account.EvtetroAccountManager;
import com.evtetro.sdk.services.api.whoami.EvtetroLicensing;
import com.evtetro.sdk.services.api.whoami.model.LicensingOutputParams;
import com.evtetro.sdk.services.api.whoami.model.LicensingResponse;
import com.evtetro.sdk.services.log.LoggerUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Keep
public class InitialiserInterceptor implements Interceptor{


    /**
     * This client serves only as the monitor for synchronized; if it is null, entering the block
     * throws NullPointerException.
     */
    public OkHttpClient httpClient;

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Licensing (whoami) is fetched once, guarded by double-checked locking on the http client
        if (EvtetroApiConfiguration.getInstance().isLoginRequired() == null) {
            synchronized (httpClient) {
                // The second check stops threads that waited on the lock from repeating the
                // licensing call once the first thread has filled the configuration.
                if (EvtetroApiConfiguration.getInstance().isLoginRequired() == null) {
                    // This call runs while the lock is held, so other requests that arrive during
                    // initialisation block until it returns.
                    retrofit2.Response<LicensingResponse> response = EvtetroLicensing.builder().deviceId(EvtetroAccountManager.getInstance().getClusterId()).build().executeCall();
                    // Only an exact 200 with a non-null body counts as success; any other code,
                    // even 204, takes the failure branch.
                    if (response.code() == 200 && ((LicensingResponse) response.body()) != null) {
                        EvtetroApiConfiguration.getInstance().isLoginRequired = ((LicensingResponse)response.body()).isUserLoginRequired();
                        // setRefreshToken flow is kick in when API returns userLoginRequired = true
                        if (EvtetroApiConfiguration.getInstance().isLoginRequired()) {
                            // A stored token is reused as the refresh token only when login is
                            // required; a null token skips this step.
                            String token = EvtetroApiConfiguration.getInstance().iTokenRepo.getToken();
                            if (token != null) {
                                EvtetroAccountManager.getInstance().setRefreshToken(token, null);
                            }
                        }
                        // Each optional section is copied only when present, so a missing section
                        // leaves the earlier configuration values as they were.
                        if (((LicensingResponse)response.body()).getLicensingHeader() != null ) {
                            EvtetroApiConfiguration.getInstance().xMsSeh = ((LicensingResponse)response.body()).getLicensingHeader().getxMsSeh();
                            EvtetroApiConfiguration.getInstance().xDh = ((LicensingResponse)response.body()).getLicensingHeader().getxDh();
                        }
                        if (((LicensingResponse)response.body()).getLicensingParams() != null) {
                            EvtetroApiConfiguration.getInstance().clusterId = ((LicensingResponse)response.body()).getLicensingParams().getClusterDevice();
                            EvtetroApiConfiguration.getInstance().deviceFingerPrint = ((LicensingResponse)response.body()).getLicensingParams().getDeviceFingerprint();
                            EvtetroApiConfiguration.getInstance().vin = ((LicensingResponse)response.body()).getLicensingParams().getVin();
                            EvtetroApiConfiguration.getInstance().userId = ((LicensingResponse)response.body()).getLicensingParams().getUserId();
                        }
                        if (((LicensingResponse)response.body()).getLicensingOutputParams() != null) {
                            LicensingOutputParams outputParams = ((LicensingResponse)response.body()).getLicensingOutputParams();
                            // Only the first region is applied; a null or empty list leaves the
                            // account region unchanged.
                            if (outputParams.getDeviceRegion() != null && outputParams.getDeviceRegion().size() > 0) {
                                EvtetroAccountManager.getInstance().setRegion(outputParams.getDeviceRegion().get(0));
                            }
                        }

                    } else {
                        // isLoginRequired stays null on this path, so the next request through the
                        // interceptor retries the licensing call.
                        LoggerUtils.e("WhoAmI" , String.format(Locale.US , "Code = %d Message = %s" , response.code() , response.message()));
                        // The response reuses the licensing call's protocol and status code, so a
                        // whoami 401 surfaces as 401 on the caller's request. The "message" header
                        // and status text mark it as an initialisation failure.
                        Response modified =  new Response.Builder()
                                .request(request)
                                .protocol(response.raw().protocol())
                                .code(response.code())
                                .body(ResponseBody.create(MediaType.parse("text"), ""))  // Pass empty body
                                .addHeader("message", "SDK not initialised")
                                .message("SDK not initialised")
                                .build();
                        return modified;
                    }
                }
            }
        }
        // This is reached once licensing is known or has just succeeded, and the original request
        // is then sent unchanged.
        return chain.proceed(request);
    }
}
