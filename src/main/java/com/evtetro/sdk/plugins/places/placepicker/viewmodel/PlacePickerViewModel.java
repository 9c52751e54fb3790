/*
 * Turns a map point into a single Place by reverse geocoding and publishes the outcome through
 * LiveData for an observer. reverseGeocode builds the request from the point's latitude and
 * longitude and passes this view model as the callback. Later, onSuccess or onError puts a
 * Resource into results.
 */
package com.evtetro.sdk.plugins.places.placepicker.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtetro.sdk.geojson.Point;
import com.evtetro.sdk.plugins.places.common.utils.Resource;
import com.evtetro.sdk.plugins.places.placepicker.model.PlacePickerOptions;
import com.evtetro.sdk.services.api.OnResponseCallback;
import com.evtetro.sdk.services.api.Place;
import com.evtetro.sdk.services.api.PlaceResponse;
import com.evtetro.sdk.services.api.reversegeocode.EvtetroReverseGeoCode;
import com.evtetro.sdk.services.api.reversegeocode.EvtetroReverseGeoCodeManager;

import timber.log.Timber;

@Keep
public class PlacePickerViewModel extends ViewModel implements OnResponseCallback<PlaceResponse> {

    public Place place;

    public MutableLiveData<Resource<Place>> results = new MutableLiveData<>();

    public MutableLiveData<Resource<Place>> getResults() {
        return results;
    }

    @Override
    public void onError(int errorCode, String msg ) {
        Timber.e(msg);
        // The error code and the service message are only logged; observers always receive the
        // same fixed text with no data.
        results.setValue(Resource.error("Something went wrong", null));
    }

    @Override
    public void onSuccess(PlaceResponse response) {
        // A null response, a null list or an empty list are all reported as errors. Otherwise only
        // the first place is kept and any further matches are dropped.
        if (response != null && response.getPlaces() != null && response.getPlaces().size() > 0 ){
            // LiveData.setValue must run on the main thread, so both callbacks are expected to
            // arrive there.
            results.setValue(Resource.success(response.getPlaces().get(0)));
        } else {
            results.setValue(Resource.error("Something went wrong", null));
        }
    }

    public void reverseGeocode(Point location, PlacePickerOptions options) {
        EvtetroReverseGeoCode.Builder builder = EvtetroReverseGeoCode.builder();
        // The builder takes latitude first, while Point stores them separately, so the order here
        // matters.
        builder.setLocation(location.latitude(), location.longitude());
        EvtetroReverseGeoCodeManager.newInstance(builder.build()).call(this);
    }
}
