/*
 * Describes one leg of a route as Gson reads it from JSON: its from and to vertices, start and end
 * times, mode and route strings, delays, flags, duration and distance, the TransitLegStep list and
 * its TransitLegGeometry. Every field is a boxed or reference type, so any key missing from the
 * JSON leaves that field null, and callers must check it before unboxing. The getters and setters
 * only read and write the public fields, so there is no derived state and no required call order.
 */
package com.evtetro.sdk.services.api.transit.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class TransitRouteLeg {
    @SerializedName("from")
    public TransitVertex from;

    @SerializedName("to")
    public TransitVertex to;

    /**
     * Start and end times are kept as received, and nothing here checks that endTime comes after
     * startTime.
     */
    @SerializedName("startTime")
    public Long startTime;

    @SerializedName("endTime")
    public Long endTime;

    @SerializedName("mode")
    public String mode;

    /**
     * Delays are boxed Integer values taken straight from the JSON; nothing here adds them to
     * startTime or endTime.
     */
    @SerializedName("arrivalDelay")
    public Integer arrivalDelay;

    @SerializedName("departureDelay")
    public Integer departureDelay;

    /**
     * The Boolean getters return the boxed value, so an absent key gives null, and a test such as
     * if (leg.getRealTime()) then throws NullPointerException instead of reading false.
     */
    @SerializedName("realTime")
    public Boolean realTime;

    @SerializedName("transitLeg")
    public Boolean transitLeg;

    /**
     * Duration and distance arrive as Double and are not derived from the times or the geometry.
     */
    @SerializedName("duration")
    public Double duration;

    @SerializedName("distance")
    public Double distance;

    /**
     * Null, not empty, when the JSON has no steps key; an empty JSON array gives an empty list.
     */
    @SerializedName("steps")
    public List<TransitLegStep> steps;

    @SerializedName("legGeometry")
    public TransitLegGeometry legGeometry;

    @SerializedName("route")
    public String route;

    @SerializedName("interlineWithPreviousLeg")
    public Boolean interlineWithPreviousLeg;

    public Integer getArrivalDelay() {
        return arrivalDelay;
    }

    public Integer getDepartureDelay() {
        return departureDelay;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getDuration() {
        return duration;
    }

    public Long getEndTime() {
        return endTime;
    }

    public TransitVertex getFrom() {
        return from;
    }

    public Boolean getInterlineWithPreviousLeg() {
        return interlineWithPreviousLeg;
    }

    public TransitLegGeometry getLegGeometry() {
        return legGeometry;
    }

    public String getMode() {
        return mode;
    }

    public Boolean getRealTime() {
        return realTime;
    }

    public String getRoute() {
        return route;
    }

    public Long getStartTime() {
        return startTime;
    }

    public List<TransitLegStep> getSteps() {
        return steps;
    }

    public TransitVertex getTo() {
        return to;
    }

    public Boolean getTransitLeg() {
        return transitLeg;
    }

    public void setArrivalDelay(Integer arrivalDelay) {
        this.arrivalDelay = arrivalDelay;
    }

    public void setDepartureDelay(Integer departureDelay) {
        this.departureDelay = departureDelay;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFrom(TransitVertex from) {
        this.from = from;
    }

    public void setInterlineWithPreviousLeg(Boolean interlineWithPreviousLeg) {
        this.interlineWithPreviousLeg = interlineWithPreviousLeg;
    }

    public void setLegGeometry(TransitLegGeometry legGeometry) {
        this.legGeometry = legGeometry;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRealTime(Boolean realTime) {
        this.realTime = realTime;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setSteps(List<TransitLegStep> steps) {
        this.steps = steps;
    }

    public void setTo(TransitVertex to) {
        this.to = to;
    }

    public void setTransitLeg(Boolean transitLeg) {
        this.transitLeg = transitLeg;
    }
}
