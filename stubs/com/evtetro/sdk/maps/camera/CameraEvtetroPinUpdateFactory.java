// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: camera moves to an eLoc pin
// (obfuscated d = pin + zoom). Resolving a pin to coordinates is a web call the stand-in does not
// make, so the move sets the zoom and leaves the target where it is.
package com.evtetro.sdk.maps.camera;

import com.evtetro.sdk.maps.EvtetroMap;

public final class CameraEvtetroPinUpdateFactory {
    private CameraEvtetroPinUpdateFactory() {
    }

    public static CameraUpdate d(String evtetroPin, final double zoom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(EvtetroMap map) {
                return new CameraPosition.Builder(map.getCameraPosition()).zoom(zoom).build();
            }
        };
    }
}
