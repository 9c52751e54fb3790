// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a camera move, turned into
// the position the map ends at.
package com.evtetro.sdk.maps.camera;

import com.evtetro.sdk.maps.EvtetroMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(EvtetroMap map);
}
