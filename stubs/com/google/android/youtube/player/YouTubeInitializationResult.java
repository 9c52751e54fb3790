// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
// Player API), which no registry serves. The stand-in player never fails to initialise, so no
// result other than SUCCESS is produced; the error dialog is a plain alert.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, NETWORK_ERROR, INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
