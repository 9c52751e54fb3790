// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: makes symbols on a map and
// keeps them (also in the map's own symbol list).
package com.evtetro.sdk.plugin.annotation;

import com.evtetro.sdk.maps.EvtetroMap;
import com.evtetro.sdk.maps.MapView;
import com.evtetro.sdk.maps.Style;

import java.util.ArrayList;
import java.util.List;

public class SymbolManager {
    private final EvtetroMap map;
    private final List<Symbol> annotations = new ArrayList<>();

    public SymbolManager(MapView mapView, EvtetroMap map, Style style) {
        this.map = map;
    }

    public Symbol create(SymbolOptions options) {
        Symbol symbol = new Symbol(annotations.size(), options);
        annotations.add(symbol);
        map.getSymbols().add(symbol);
        return symbol;
    }

    public void delete(List<Symbol> symbols) {
        annotations.removeAll(symbols);
        map.getSymbols().removeAll(symbols);
    }

    public List<Symbol> getAnnotations() {
        return annotations;
    }
}
