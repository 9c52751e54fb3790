// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: makes filled polygons on a
// map and keeps them (also in the map's own fill list).
package com.evtetro.sdk.plugin.annotation;

import com.evtetro.sdk.maps.EvtetroMap;
import com.evtetro.sdk.maps.MapView;
import com.evtetro.sdk.maps.Style;

import java.util.ArrayList;
import java.util.List;

public class FillManager {
    private final EvtetroMap map;
    private final List<Fill> annotations = new ArrayList<>();

    public FillManager(MapView mapView, EvtetroMap map, Style style) {
        this.map = map;
    }

    public Fill create(FillOptions options) {
        Fill fill = new Fill(annotations.size(), options);
        annotations.add(fill);
        map.getFills().add(fill);
        return fill;
    }

    public void delete(List<Fill> fills) {
        annotations.removeAll(fills);
        map.getFills().removeAll(fills);
    }

    public List<Fill> getAnnotations() {
        return annotations;
    }
}
