// Stand-in for the YouTube Android Player API's YouTubePlayerView; the real API is not served here.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A player slot with no playback: it shows which video is cued.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Succeeds at once with a player whose cueVideo shows "Cued video: <id>" in this view.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, videoId -> setText("Cued video: " + videoId), false);
    }
}
