// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a marker icon (the drawable
// resource it came from and its bitmap).
package com.evtetro.sdk.maps.annotations;

import android.graphics.Bitmap;

public final class Icon {
    private final int resourceId;
    private final Bitmap bitmap;

    Icon(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
