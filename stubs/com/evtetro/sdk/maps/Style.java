// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the map style. Nothing is
// drawn, so a style is only a token the annotation managers and the location component are given.
package com.evtetro.sdk.maps;

public class Style {
    Style() {
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
