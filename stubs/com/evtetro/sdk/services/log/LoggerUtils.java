// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the SDK's logger.
package com.evtetro.sdk.services.log;

import android.util.Log;

public final class LoggerUtils {
    private LoggerUtils() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
