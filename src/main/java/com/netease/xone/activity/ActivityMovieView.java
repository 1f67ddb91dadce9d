/*
 * Plays the video at the intent's URL full screen. A VideoView fills a FrameLayout, gets a
 * MediaController for the playback controls, and starts straight away.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a video URL in a VideoView with the media controls.
 */
public class ActivityMovieView extends ActivityX1Base {
    public static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ActivityMovieView.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        FrameLayout screen = new FrameLayout(this);
        // The view matches the parent both ways, with CENTER gravity for when the video view
        // measures smaller than the frame.
        screen.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(screen);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        // start may be called before the video is prepared; VideoView remembers the request and
        // begins playing once preparation finishes.
        video.start();
    }
}
