// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the map view. It is a plain
// FrameLayout that draws no map and loads no tiles; getMapAsync hands over an EvtetroMap that keeps
// what the app gives it (markers, polylines, camera, annotations) so that it can be read back.
package com.evtetro.sdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EvtetroMap map;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The lifecycle calls the activities forward; with no renderer there is nothing to start or stop.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
    }

    /**
     * Hands the map over on the main thread after the current message, as a map view does once its
     * style has loaded: callers finish onCreate before onMapReady runs. Every call gets the same map;
     * nothing is delivered after onDestroy.
     */
    public void getMapAsync(final n callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (map == null) map = new EvtetroMap();
                callback.onMapReady(map);
            }
        });
    }
}
