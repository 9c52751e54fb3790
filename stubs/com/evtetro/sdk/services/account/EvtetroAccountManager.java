// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the account manager that
// holds the keys the app sets. No key is issued to this build, and the SDK's licence check
// (EvtetroLicensing, "whoami") refuses every device whatever is set here.
package com.evtetro.sdk.services.account;

import android.content.Context;

import com.evtetro.sdk.services.api.OnResponseCallback;

public final class EvtetroAccountManager {
    private static final EvtetroAccountManager INSTANCE = new EvtetroAccountManager();
    private Context context;
    private String restAPIKey;
    private String mapSDKKey;
    private String atlasClientId;
    private String atlasClientSecret;
    private String clusterId;
    private String refreshToken;
    private String region;

    public static EvtetroAccountManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setRestAPIKey(String restAPIKey) {
        this.restAPIKey = restAPIKey;
    }

    public String getRestAPIKey() {
        return restAPIKey;
    }

    public void setMapSDKKey(String mapSDKKey) {
        this.mapSDKKey = mapSDKKey;
    }

    public void setAtlasClientId(String atlasClientId) {
        this.atlasClientId = atlasClientId;
    }

    public void setAtlasClientSecret(String atlasClientSecret) {
        this.atlasClientSecret = atlasClientSecret;
    }

    /** The device id the licence check is asked about: none is registered in this build. */
    public String getClusterId() {
        return clusterId;
    }

    public void setRefreshToken(String refreshToken, OnResponseCallback<Void> callback) {
        this.refreshToken = refreshToken;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
