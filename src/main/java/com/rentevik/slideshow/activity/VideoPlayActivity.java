package com.rentevik.slideshow.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the video whose path is in the intent's EXTRA_TEXT. */
public class VideoPlayActivity extends AppCompatActivity {
}
