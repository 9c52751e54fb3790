/*
 * Holds one planned trip as read from the JSON plan object: the date, the from and to vertices,
 * and the list of TransitItinerary options. TransitPlannerResult wraps it, and each field stays
 * null when its key is missing.
 */
package com.evtetro.sdk.services.api.transit.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class TransitPlan {
    @SerializedName("date")
    public Long date;

    /**
     * The JSON keys from and to are read into source and destination; the annotation, not the
     * field name, ties each one to the JSON.
     */
    @SerializedName("from")
    public TransitVertex source;

    @SerializedName("to")
    public TransitVertex destination;

    @SerializedName("itineraries")
    public List<TransitItinerary> itineraries;

    public Long getDate() {
        return date;
    }

    public TransitVertex getSource() {
        return source;
    }

    public TransitVertex getDestination() {
        return destination;
    }

    public List<TransitItinerary> getItineraries() {
        return itineraries;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setSource(TransitVertex source) {
        this.source = source;
    }

    public void setDestination(TransitVertex destination) {
        this.destination = destination;
    }

    public void setItineraries(List<TransitItinerary> itineraries) {
        this.itineraries = itineraries;
    }
}
