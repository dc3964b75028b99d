// Stand-in for the YouTube Android Player API's YouTubeBaseActivity; the real API is not served here.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The base of a screen that holds a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
