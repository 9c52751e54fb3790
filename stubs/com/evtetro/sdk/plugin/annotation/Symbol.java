// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a symbol a SymbolManager
// created.
package com.evtetro.sdk.plugin.annotation;

import android.graphics.Bitmap;

import com.evtetro.sdk.maps.geometry.LatLng;
import com.google.gson.JsonElement;

/**
 * Copies position, icon and data from its options once, when constructed.
 */
public final class Symbol {
    private final long id;
    private final LatLng position;
    private final Bitmap icon;
    private final JsonElement data;

    Symbol(long id, SymbolOptions options) {
        this.id = id;
        this.position = options.position;
        this.icon = options.icon;
        this.data = options.data;
    }

    public long getId() {
        return id;
    }

    public LatLng getLatLng() {
        return position;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public JsonElement getData() {
        return data;
    }
}
