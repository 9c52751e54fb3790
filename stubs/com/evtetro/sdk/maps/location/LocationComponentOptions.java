// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: how the location component
// would be drawn (kept as given; nothing is drawn).
package com.evtetro.sdk.maps.location;

import android.content.Context;

public final class LocationComponentOptions {
    private final boolean trackingGesturesManagement;
    private final int accuracyColor;

    LocationComponentOptions(boolean trackingGesturesManagement, int accuracyColor) {
        this.trackingGesturesManagement = trackingGesturesManagement;
        this.accuracyColor = accuracyColor;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public boolean trackingGesturesManagement() {
        return trackingGesturesManagement;
    }

    public int accuracyColor() {
        return accuracyColor;
    }

    public static final class Builder {
        private boolean trackingGesturesManagement;
        private int accuracyColor;

        Builder() {
        }

        public Builder trackingGesturesManagement(boolean trackingGesturesManagement) {
            this.trackingGesturesManagement = trackingGesturesManagement;
            return this;
        }

        public Builder accuracyColor(int accuracyColor) {
            this.accuracyColor = accuracyColor;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(trackingGesturesManagement, accuracyColor);
        }
    }
}
