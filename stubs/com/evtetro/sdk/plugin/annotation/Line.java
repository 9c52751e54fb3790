// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a line a LineManager
// created.
package com.evtetro.sdk.plugin.annotation;

import com.evtetro.sdk.geojson.LineString;
import com.google.gson.JsonElement;

public final class Line {
    private final long id;
    private final String lineColor;
    private final Float lineOpacity;
    private final LineString geometry;
    private final JsonElement data;

    Line(long id, LineOptions options) {
        this.id = id;
        this.lineColor = options.lineColor;
        this.lineOpacity = options.lineOpacity;
        this.geometry = options.geometry;
        this.data = options.data;
    }

    public long getId() {
        return id;
    }

    public String getLineColor() {
        return lineColor;
    }

    public Float getLineOpacity() {
        return lineOpacity;
    }

    public LineString getGeometry() {
        return geometry;
    }

    public JsonElement getData() {
        return data;
    }
}
