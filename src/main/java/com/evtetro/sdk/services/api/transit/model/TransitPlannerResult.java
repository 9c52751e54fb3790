/*
 * Wraps the JSON plan object so TransitPlannerResponse can reach its TransitPlan through
 * getTransitPlan(); the plan is null when the key is absent.
 */
package com.evtetro.sdk.services.api.transit.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TransitPlannerResult {
    @SerializedName("plan")
    public TransitPlan transitPlan;

    public TransitPlan getTransitPlan() {
        return transitPlan;
    }

    public void setTransitPlan(TransitPlan transitPlan) {
        this.transitPlan = transitPlan;
    }
}
