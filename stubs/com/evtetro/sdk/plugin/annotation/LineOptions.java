// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: what a line is made from.
package com.evtetro.sdk.plugin.annotation;

import com.evtetro.sdk.geojson.LineString;
import com.google.gson.JsonElement;

public final class LineOptions {
    String lineColor;
    Float lineOpacity;
    LineString geometry;
    JsonElement data;

    public LineOptions lineColor(String lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public LineOptions lineOpacity(Float lineOpacity) {
        this.lineOpacity = lineOpacity;
        return this;
    }

    public LineOptions geometry(LineString geometry) {
        this.geometry = geometry;
        return this;
    }

    public LineOptions data(JsonElement data) {
        this.data = data;
        return this;
    }
}
