/*
 * Carries a leg's geometry as Gson reads it: points as the raw string and length as a boxed
 * number.
 */
package com.evtetro.sdk.services.api.transit.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TransitLegGeometry {
    @SerializedName("points")
    public String points;

    /**
     * Null rather than zero when the key is absent.
     */
    @SerializedName("length")
    public Integer length;

    public Integer getLength() {
        return length;
    }

    public String getPoints() {
        return points;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
