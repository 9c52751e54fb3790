// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the map's user-location
// component. It draws no puck; activation gives it a LocationEngine that delivers the platform
// LocationManager's fixes, and the modes the app sets are kept as given.
package com.evtetro.sdk.maps.location;

import com.evtetro.sdk.maps.location.engine.LocationEngine;

public final class LocationComponent {
    private LocationEngine locationEngine;
    private boolean enabled;
    private int cameraMode;
    private int renderMode;

    public LocationComponent() {
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        if (locationEngine == null) locationEngine = new LocationEngine(options.context());
    }

    /** Null until the component is activated. */
    public LocationEngine getLocationEngine() {
        return locationEngine;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
