/*
 * Shows the video_play layout and starts its VideoView playing the file whose path comes in the
 * intent's EXTRA_TEXT, as soon as the screen is created.
 */
package com.rentevik.slideshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.garnenix.love.videomaker.R;

/** Plays the video whose path is in the intent's EXTRA_TEXT. */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);
        VideoView video = findViewById(R.id.video_view);
        video.setVideoPath(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        video.start();
    }
}
