/*
 * Decoding starts here: Gson fills this object, and the plan is reached through result, then
 * getTransitPlan(), then its itineraries.
 */
package com.evtetro.sdk.services.api.transit.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Top level class of the transit response.
 */
@Keep
public class TransitPlannerResponse {

    /**
     * The JSON key is the plural results, but it maps to one TransitPlannerResult object, not a
     * list.
     */
    @SerializedName("results")
    public TransitPlannerResult result;

    @SerializedName("responseCode")
    public Integer responseCode;

    public Integer getResponseCode() {
        return responseCode;
    }

    public TransitPlannerResult getResult() {
        return result;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public void setResult(TransitPlannerResult result) {
        this.result = result;
    }
}
