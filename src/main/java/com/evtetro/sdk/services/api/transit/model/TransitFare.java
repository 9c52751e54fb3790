/*
 * Pairs a fare amount with its TransitCurrency, both filled by Gson from JSON.
 */
package com.evtetro.sdk.services.api.transit.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TransitFare {
    /**
     * The JSON key is rupees, not amount; the field name can change, but this key must stay as it
     * is.
     */
    @SerializedName("rupees")
    public Integer amount;

    @SerializedName("currency")
    public TransitCurrency currency;

    public Integer getAmount() {
        return amount;
    }

    public TransitCurrency getCurrency() {
        return currency;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCurrency(TransitCurrency currency) {
        this.currency = currency;
    }
}
