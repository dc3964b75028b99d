/*
 * Sets up the toolbar with an up arrow that closes the screen. It then points a VideoView, with
 * play controls, at the stream URL held in resources and starts playback.
 */
package com.dornebex.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.dornebex.R;

import java.util.Objects;

/**
 * Plays the channel's live stream (R.string.live_stream_url) under a Live TV toolbar.
 */
public class LiveTvActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.live_tv);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        VideoView videoView = findViewById(R.id.liveVideoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the media controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getString(R.string.live_stream_url)));
        // VideoView remembers this start request and begins playing once the stream is prepared.
        videoView.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
