/*
 * Takes a place the user picked from the autosuggest list, passes it to the map screen, and then
 * hides the suggestion list.
 */
package com.ralsazo.driverapp.activities

import android.view.View
import com.evtetro.sdk.services.api.autosuggest.model.ELocation
import com.ralsazo.driverapp.adapters.AutoSuggestAdapter

class AutoSuggestPlaceListener(val mapActivity: MapActivity): AutoSuggestAdapter.PlaceData {
    override fun dataOfPlace(data: ELocation) {
        // Any exception from selectedPlace is caught, so the list below is hidden even when
        // handling the place fails.
        try {
            mapActivity.selectedPlace(data)
        } catch (e: Exception) {
        }
        mapActivity.recyclerView.visibility = View.GONE
    }
}
