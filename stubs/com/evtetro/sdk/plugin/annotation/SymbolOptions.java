// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: what a symbol (icon at a
// point) is made from.
package com.evtetro.sdk.plugin.annotation;

import android.graphics.Bitmap;

import com.evtetro.sdk.maps.geometry.LatLng;
import com.google.gson.JsonElement;

public final class SymbolOptions {
    LatLng position;
    Bitmap icon;
    JsonElement data;

    public SymbolOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public SymbolOptions icon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public SymbolOptions data(JsonElement data) {
        this.data = data;
        return this;
    }
}
