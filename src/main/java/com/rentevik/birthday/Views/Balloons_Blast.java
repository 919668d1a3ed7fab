package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.rentevik.videorecord.RecordingView;

/**
 * Balloons rise in columns over the photo; each bursts at its own height, leaving a pop for a few
 * steps, and rises again from below.
 */
public class Balloons_Blast extends RecordingView {
    public static final int COUNT = 7, POP_STEPS = 8;
    public final Bitmap finalbitmap, balloon, balloonPop;

    public Balloons_Blast(Context context, Bitmap finalbitmap, Bitmap balloon, int size, Bitmap balloonPop) {
        super(context, size);
        this.finalbitmap = finalbitmap;
        this.balloon = balloon;
        this.balloonPop = balloonPop;
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, finalbitmap, size);
        int w = balloon.getWidth(), h = balloon.getHeight();
        for (int i = 0; i < COUNT; i++) {
            // Crosses the square in 60 to 90 steps; the columns start a seventh of the way apart.
            float speed = size / (60f + 15 * (i % 3));
            float y = size - (step * speed + i * size / (float) COUNT) % (size + h + POP_STEPS * speed);
            float x = (i + 0.5f) * size / COUNT - w / 2f, burst = size * (0.08f + 0.1f * (i % 3));
            if (y > burst) {
                canvas.drawBitmap(balloon, x, y, SceneParts.FILTER);
            } else if (y > burst - POP_STEPS * speed) {
                float cx = x + w / 2f, cy = burst + h / 3f, r = w * 0.8f;
                canvas.drawBitmap(balloonPop, null, new RectF(cx - r, cy - r, cx + r, cy + r), SceneParts.FILTER);
            }
        }
    }

    public void setsavetrue2(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
