// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the licence ("whoami")
// reply the first commit's InitialiserInterceptor reads. The stand-in licence server never sends one.
package com.evtetro.sdk.services.api.whoami.model;

public class LicensingResponse {
    private Boolean userLoginRequired;
    private LicensingHeader licensingHeader;
    private LicensingParams licensingParams;
    private LicensingOutputParams licensingOutputParams;

    public Boolean isUserLoginRequired() {
        return userLoginRequired;
    }

    public LicensingHeader getLicensingHeader() {
        return licensingHeader;
    }

    public LicensingParams getLicensingParams() {
        return licensingParams;
    }

    public LicensingOutputParams getLicensingOutputParams() {
        return licensingOutputParams;
    }

    public static class LicensingHeader {
        private String xMsSeh;
        private String xDh;

        public String getxMsSeh() {
            return xMsSeh;
        }

        public String getxDh() {
            return xDh;
        }
    }

    public static class LicensingParams {
        private String clusterDevice;
        private String deviceFingerprint;
        private String vin;
        private String userId;

        public String getClusterDevice() {
            return clusterDevice;
        }

        public String getDeviceFingerprint() {
            return deviceFingerprint;
        }

        public String getVin() {
            return vin;
        }

        public String getUserId() {
            return userId;
        }
    }
}
