// Stand-in for the YouTube Android Player API's YouTubePlayer; the real API is not served here.
package com.google.android.youtube.player;

/**
 * A player that cues videos; this stand-in plays nothing.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    /**
     * Something that initialises a player, such as a YouTubePlayerView.
     */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
