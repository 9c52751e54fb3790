// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the SDK's entry point.
// It only keeps the application context; it loads no map engine.
package com.evtetro.sdk.maps;

import android.content.Context;

public final class Evtetro {
    private static Evtetro instance;
    private final Context context;

    private Evtetro(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Evtetro getInstance(Context context) {
        if (instance == null) instance = new Evtetro(context);
        return instance;
    }
}
