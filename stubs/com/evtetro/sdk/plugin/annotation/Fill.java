// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a filled polygon a
// FillManager created.
package com.evtetro.sdk.plugin.annotation;

import com.evtetro.sdk.geojson.Polygon;
import com.google.gson.JsonElement;

public final class Fill {
    private final long id;
    private final String fillColor;
    private final Float fillOpacity;
    private final Polygon geometry;
    private final JsonElement data;

    Fill(long id, FillOptions options) {
        this.id = id;
        this.fillColor = options.fillColor;
        this.fillOpacity = options.fillOpacity;
        this.geometry = options.geometry;
        this.data = options.data;
    }

    public long getId() {
        return id;
    }

    public String getFillColor() {
        return fillColor;
    }

    public Float getFillOpacity() {
        return fillOpacity;
    }

    public Polygon getGeometry() {
        return geometry;
    }

    public JsonElement getData() {
        return data;
    }
}
