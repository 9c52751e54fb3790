// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: what the licence check
// ("whoami") learnt. isLoginRequired stays null until a licence reply is accepted, and the stand-in
// licence server (EvtetroLicensing) refuses every device, so it stays null in this build.
package com.evtetro.sdk.services.api;

public final class EvtetroApiConfiguration {
    private static final EvtetroApiConfiguration INSTANCE = new EvtetroApiConfiguration();

    public Boolean isLoginRequired;
    public ITokenRepo iTokenRepo;
    public String xMsSeh;
    public String xDh;
    public String clusterId;
    public String deviceFingerPrint;
    public String vin;
    public String userId;

    private EvtetroApiConfiguration() {
    }

    public static EvtetroApiConfiguration getInstance() {
        return INSTANCE;
    }

    public Boolean isLoginRequired() {
        return isLoginRequired;
    }

    /** Where the SDK keeps the user's login token. */
    public interface ITokenRepo {
        String getToken();
    }
}
