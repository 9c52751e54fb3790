// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: options of the places
// plugin's place picker. The first commit's PlacePickerViewModel takes them but reads none, so it
// declares none.
package com.evtetro.sdk.plugins.places.placepicker.model;

public class PlacePickerOptions {
}
