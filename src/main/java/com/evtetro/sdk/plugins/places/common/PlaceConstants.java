/*
 * Defines string constants that share one package-style prefix, grouped into options supplied and
 * data returned.
 */
package com.evtetro.sdk.plugins.places.common;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public final class PlaceConstants {

    // Options
    public static final String PICKER_OPTIONS = "com.evtetro.sdk.plugins.places.pickerOptions";
    public static final String PLACE_OPTIONS = "com.evtetro.sdk.plugins.places.placeOptions";
    public static final String MAP_CAMERA_POSITION = "com.evtetro.sdk.plugins.places.cameraPosition";

    // Returning Data
    public static final String RETURNING_PLACE_DATA = "com.evtetro.sdk.plugins.places.place";
    /**
     * Each value must stay distinct, since all share one prefix and differ only by suffix.
     */
    public static final String RETURNING_SUGGESTED_DATA = "com.evtetro.sdk.plugins.places.suggestedSearch";
    public static final String RETURNING_ELOCATION_DATA = "com.evtetro.sdk.plugins.places.eLocation";
}
