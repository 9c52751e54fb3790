// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the callback MapView.getMapAsync
// hands the map to (the readable name of the obfuscated interface n).
package com.evtetro.sdk.maps;

public interface OnMapReadyCallback extends n {
}
