// Stand-in for the YouTube Android Player API's YouTubeInitializationResult; the real API is not
// served here.
package com.google.android.youtube.player;

/**
 * Why a player failed to initialise; this stand-in never fails, so it names no reason.
 */
public enum YouTubeInitializationResult {
}
