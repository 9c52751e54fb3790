// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a marker on the map, as its
// MarkerOptions described it. The position is null for a marker placed by an eLoc pin only.
package com.evtetro.sdk.maps.annotations;

import com.evtetro.sdk.maps.geometry.LatLng;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final Icon icon;
    private final String evtetroPin;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.evtetroPin = options.getEvtetroPin();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getEvtetroPin() {
        return evtetroPin;
    }
}
