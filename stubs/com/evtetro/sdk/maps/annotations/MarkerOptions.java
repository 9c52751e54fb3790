// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: what a marker is made from.
// A marker may be placed by coordinates or by an eLoc pin; the stand-in resolves no pin.
package com.evtetro.sdk.maps.annotations;

import com.evtetro.sdk.maps.geometry.LatLng;

public final class MarkerOptions {
    private LatLng position;
    private Icon icon;
    private String title;
    private String evtetroPin;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions evtetroPin(String evtetroPin) {
        this.evtetroPin = evtetroPin;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getEvtetroPin() {
        return evtetroPin;
    }
}
