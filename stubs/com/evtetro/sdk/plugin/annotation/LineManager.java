// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: makes lines on a map and
// keeps them (also in the map's own line list).
package com.evtetro.sdk.plugin.annotation;

import com.evtetro.sdk.maps.EvtetroMap;
import com.evtetro.sdk.maps.MapView;
import com.evtetro.sdk.maps.Style;

import java.util.ArrayList;
import java.util.List;

public class LineManager {
    private final EvtetroMap map;
    private final List<Line> annotations = new ArrayList<>();

    public LineManager(MapView mapView, EvtetroMap map, Style style) {
        this.map = map;
    }

    public Line create(LineOptions options) {
        Line line = new Line(annotations.size(), options);
        annotations.add(line);
        map.getLines().add(line);
        return line;
    }

    public void delete(List<Line> lines) {
        annotations.removeAll(lines);
        map.getLines().removeAll(lines);
    }

    public List<Line> getAnnotations() {
        return annotations;
    }
}
