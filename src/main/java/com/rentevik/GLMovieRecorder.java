package com.rentevik;

import android.content.Context;

import com.rentevik.videorecord.ScreenRecorder2;

import java.io.File;

/** The slideshow's video file: configOutput sets up its recording, which DummyView2.save() fills. */
public class GLMovieRecorder {
    /** The recording the last configOutput set up. */
    public static GLMovieRecorder output;
    private final Context context;
    public File file;
    public int fps;
    public ScreenRecorder2 recorder;

    public GLMovieRecorder(Context context) {
        this.context = context;
    }

    /**
     * A w x h recording at fps to path. ScreenRecorder2 writes every frame as a key frame at its
     * encoder's own quality, so bitRate and iFrameInterval have nothing to set.
     */
    public void configOutput(int w, int h, int bitRate, int fps, int iFrameInterval, String path) {
        this.file = new File(path);
        this.fps = fps;
        this.recorder = new ScreenRecorder2(context, file, w, h, fps, 2000);
        output = this;
    }
}
