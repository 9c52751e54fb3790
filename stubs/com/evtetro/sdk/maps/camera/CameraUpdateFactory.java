// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: camera moves, including the
// obfuscated names the app calls (e = newLatLngBounds(bounds, padding), g = newLatLngZoom(target,
// zoom)). A view that draws nothing has no size to fit bounds into: a bounds move centres the
// camera on the bounds and keeps the zoom.
package com.evtetro.sdk.maps.camera;

import com.evtetro.sdk.maps.EvtetroMap;
import com.evtetro.sdk.maps.geometry.LatLng;
import com.evtetro.sdk.maps.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int paddingLeft, int paddingTop,
                                               int paddingRight, int paddingBottom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(EvtetroMap map) {
                return new CameraPosition.Builder(map.getCameraPosition()).target(bounds.getCenter()).build();
            }
        };
    }

    public static CameraUpdate e(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding);
    }

    public static CameraUpdate g(final LatLng target, final double zoom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(EvtetroMap map) {
                return new CameraPosition.Builder(map.getCameraPosition()).target(target).zoom(zoom).build();
            }
        };
    }
}
