// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: what a filled polygon is
// made from.
package com.evtetro.sdk.plugin.annotation;

import com.evtetro.sdk.geojson.Polygon;
import com.google.gson.JsonElement;

public final class FillOptions {
    String fillColor;
    Float fillOpacity;
    Polygon geometry;
    JsonElement data;

    public FillOptions fillColor(String fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public FillOptions fillOpacity(Float fillOpacity) {
        this.fillOpacity = fillOpacity;
        return this;
    }

    public FillOptions geometry(Polygon geometry) {
        this.geometry = geometry;
        return this;
    }

    public FillOptions data(JsonElement data) {
        this.data = data;
        return this;
    }
}
