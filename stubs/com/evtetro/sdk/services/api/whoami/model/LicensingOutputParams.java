// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the licence reply's output
// parameters (the device's regions).
package com.evtetro.sdk.services.api.whoami.model;

import java.util.List;

public class LicensingOutputParams {
    private List<String> deviceRegion;

    public List<String> getDeviceRegion() {
        return deviceRegion;
    }
}
