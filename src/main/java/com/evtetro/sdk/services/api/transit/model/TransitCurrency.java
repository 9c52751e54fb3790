/*
 * Describes a currency as Gson reads it from a JSON object with the keys symbol, currency,
 * currencyCode and defaultFractionDigits; TransitFare holds one next to its amount. The public
 * fields and the plain accessors read and write the same state.
 */
package com.evtetro.sdk.services.api.transit.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TransitCurrency {
    @SerializedName("symbol")
    public String symbol;

    @SerializedName("currency")
    public String currency;

    @SerializedName("currencyCode")
    public String currencyCode;

    /**
     * Boxed, so it stays null when the key is missing, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("defaultFractionDigits")
    public Integer defaultFractionDigits;

    public String getSymbol() {
        return symbol;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Integer getDefaultFractionDigits() {
        return defaultFractionDigits;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDefaultFractionDigits(Integer defaultFractionDigits) {
        this.defaultFractionDigits = defaultFractionDigits;
    }
}
