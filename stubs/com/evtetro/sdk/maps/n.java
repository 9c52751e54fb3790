// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the map-ready callback under
// its obfuscated name, as SourceMapActivity implements it. OnMapReadyCallback is the same interface
// under its readable name.
package com.evtetro.sdk.maps;

public interface n {
    void onMapReady(EvtetroMap evtetroMap);

    void onMapError(int errorCode, String message);
}
