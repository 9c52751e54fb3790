// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the map a MapView hands over.
// It renders nothing; it keeps the padding, camera position, markers, polylines and the symbols,
// fills and lines the annotation managers create, so a test can read them back.
package com.evtetro.sdk.maps;

import android.view.View;

import com.evtetro.sdk.maps.annotations.Marker;
import com.evtetro.sdk.maps.annotations.MarkerOptions;
import com.evtetro.sdk.maps.annotations.Polyline;
import com.evtetro.sdk.maps.annotations.PolylineOptions;
import com.evtetro.sdk.maps.camera.CameraPosition;
import com.evtetro.sdk.maps.camera.CameraUpdate;
import com.evtetro.sdk.maps.location.LocationComponent;
import com.evtetro.sdk.plugin.annotation.Fill;
import com.evtetro.sdk.plugin.annotation.Line;
import com.evtetro.sdk.plugin.annotation.Symbol;

import java.util.ArrayList;
import java.util.List;

public final class EvtetroMap {
    /** Result of addMarkers (obfuscated name as the app calls it). */
    public interface r {
        void onSuccess();

        void onFailure();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    private final Style style = new Style();
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent();
    private final int[] padding = new int[4];
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Symbol> symbols = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;

    EvtetroMap() {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public int[] getPadding() {
        return padding.clone();
    }

    /** The style is loaded as soon as the map exists, so the callback runs at once. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        onStyleLoaded.onStyleLoaded(style);
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    /** No animation: the camera takes the update's position at once. */
    public void animateCamera(CameraUpdate update) {
        setCameraPosition(update.getCameraPosition(this));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void addMarkers(List<MarkerOptions> options, r callback) {
        for (MarkerOptions o : options) addMarker(o);
        if (callback != null) callback.onSuccess();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    /** Removes the markers and polylines; annotation-manager symbols, fills and lines stay. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** Live lists the annotation managers add to. */
    public List<Symbol> getSymbols() {
        return symbols;
    }

    public List<Fill> getFills() {
        return fills;
    }

    public List<Line> getLines() {
        return lines;
    }
}
