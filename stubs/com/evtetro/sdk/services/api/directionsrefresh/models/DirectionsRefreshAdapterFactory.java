// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the Gson adapters of the
// directions refresh models. The stand-in's models are plain classes that Gson reads by
// reflection, so the factory declines every type.
package com.evtetro.sdk.services.api.directionsrefresh.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class DirectionsRefreshAdapterFactory {
    private DirectionsRefreshAdapterFactory() {
    }

    public static TypeAdapterFactory create() {
        return new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                return null;
            }
        };
    }
}
