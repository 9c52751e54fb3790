// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: makes marker icons from
// drawable resources (a missing resource throws Resources.NotFoundException, as on a device).
package com.evtetro.sdk.maps.annotations;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.evtetro.sdk.maps.utils.b;

public final class IconFactory {
    private static IconFactory instance;
    private final Context context;

    private IconFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) instance = new IconFactory(context);
        return instance;
    }

    public Icon fromResource(@DrawableRes int resourceId) {
        return new Icon(resourceId, b.b(ContextCompat.getDrawable(context, resourceId)));
    }
}
