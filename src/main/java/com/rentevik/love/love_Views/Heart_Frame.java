package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.videorecord.RecordingView;
import com.rentevik.birthday.Views.SceneParts;

/**
 * The photo in a heart on the frame's background, slowly breathing in and out and swaying, with
 * the frame on top. One cycle is CYCLE steps.
 */
public class Heart_Frame extends RecordingView {
    public static final int CYCLE = 90;
    public final Bitmap frame, background, heart;

    public Heart_Frame(Context context, Bitmap photo, Bitmap frame, int size, Bitmap mask, Bitmap background) {
        super(context, size);
        this.frame = frame;
        this.background = background;
        this.heart = SceneParts.masked(photo, mask);
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        float wave = SceneParts.wave(step, CYCLE);
        SceneParts.fill(canvas, background, size);
        SceneParts.drawPhoto(canvas, heart, null, size / 2f, size / 2f, 6 * SceneParts.wave(step, CYCLE / 2) - 3, 0.9f + 0.2f * wave);
        SceneParts.fill(canvas, frame, size);
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
