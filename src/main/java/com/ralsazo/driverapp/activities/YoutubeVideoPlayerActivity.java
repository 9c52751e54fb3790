/*
 * Plays one YouTube video, whose ID comes from the launching intent's "videoId" extra. onCreate
 * decrypts the API key into YKey and then starts player initialization. Initialization calls back
 * into onInitializationSuccess or onInitializationFailure. On success the player gets the two
 * listener objects and the video is cued. On a recoverable failure an error dialog is shown, and
 * its result comes back through onActivityResult, which initializes again with the same key.
 */
package com.ralsazo.driverapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ralsazo.driverapp.BuildConfig;
import com.ralsazo.driverapp.R;
import com.ralsazo.driverapp.utils.MyCrypter;
import com.ralsazo.driverapp.utils.Utils;

public class YoutubeVideoPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Request code passed to the error dialog; onActivityResult checks for the same value 1 before
     * retrying.
     */
    public static final int RECOVERY_REQUEST = 1;
    public ImageView imgMoveBack;
    public MyPlaybackEventListener playbackEventListener;
    public YouTubePlayer player;
    public MyPlayerStateChangeListener playerStateChangeListener;
    public YouTubePlayerView youTubeView;
    public String videoID = "";
    public String videoTitel = "";
    /**
     * Decrypted API key, filled in onCreate and reused when initialization is retried.
     */
    public String YKey = "";

    public YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Only the recovery dialog's request code triggers a retry; the result code is not
        // checked, so the retry happens whether or not the user resolved the error.
        if (i == 1) {
            getYouTubePlayerProvider().initialize(this.YKey, this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_youtube_videoplayer);
        // Any exception in these steps is printed and the remaining steps are skipped, so the
        // player is never initialized.
        try {
            // Decrypts the bundled YouTube API key
            this.YKey = new String(MyCrypter.getInstance().decode(Utils.INSTANCE.getEncryptionKey(), BuildConfig.YOUTUBE_API_KEY.getBytes()));
            String stringExtra = getIntent().getStringExtra("videoId");
            this.videoID = stringExtra;
            YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
            this.youTubeView = youTubePlayerView;
            youTubePlayerView.initialize(this.YKey, this);
            this.playerStateChangeListener = new MyPlayerStateChangeListener();
            this.playbackEventListener = new MyPlaybackEventListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            // Request code 1 routes the dialog's result to onActivityResult, which retries
            // initialization.
            youTubeInitializationResult.getErrorDialog(this, 1).show();
        } else {
            // Non-recoverable errors only show the result's text in a long toast; no retry
            // follows.
            Toast.makeText(this, youTubeInitializationResult.toString(), 1).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean z) {
        this.player = youTubePlayer;
        youTubePlayer.setPlayerStateChangeListener(this.playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(this.playbackEventListener);
        // A restored player keeps its previous video, so the video is cued only on a fresh start;
        // cueing loads it without playing.
        if (!z) {
            youTubePlayer.cueVideo(this.videoID);
        }
    }

    public final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {
        @Override
        public void onBuffering(boolean z) {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onSeekTo(int i) {
        }

        @Override
        public void onStopped() {
        }
    }

    public final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {
        @Override
        public void onAdStarted() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
        }

        @Override
        public void onLoaded(String str) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onVideoStarted() {
        }
    }
}
