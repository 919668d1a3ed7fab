package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.rentevik.videorecord.RecordingView;
import com.rentevik.birthday.Views.SceneParts;

/**
 * A beating heart: over the blurred photo a ring of small hearts turns, the heart filled with the
 * photo beats twice every BEAT steps while the masked picture fades in and out over it, and a
 * small heart runs along a heartbeat line at the bottom.
 */
public class Love_HeartBeat extends RecordingView {
    public static final int BEAT = 30;
    public final Bitmap blur, heart, logo, masked, ringHeart;
    public final Paint fade = new Paint();
    public final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path pulse = new Path();

    public Love_HeartBeat(Context context, int size, Bitmap photo, Bitmap blur, Bitmap heart, Bitmap logo, Bitmap masked, Bitmap ringHeart) {
        super(context, size);
        this.blur = blur;
        this.heart = heart;
        this.logo = logo;
        this.masked = masked;
        this.ringHeart = ringHeart;
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(Math.max(1, size / 160f));
        // The heartbeat line: flat, then one spike, across the width.
        float base = size * 0.92f;
        pulse.moveTo(0, base);
        pulse.lineTo(size * 0.4f, base);
        pulse.lineTo(size * 0.45f, base - size * 0.06f);
        pulse.lineTo(size * 0.5f, base + size * 0.04f);
        pulse.lineTo(size * 0.55f, base);
        pulse.lineTo(size, base);
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, blur, size);
        for (int k = 0; k < 8; k++) {
            double angle = Math.toRadians(k * 45 + step);
            SceneParts.drawPhoto(canvas, ringHeart, null, size / 2f + (float) Math.cos(angle) * size * 0.42f, size / 2f + (float) Math.sin(angle) * size * 0.42f, 0, 1);
        }
        int t = step % BEAT;
        float beat = 1 + 0.08f * (t < 12 ? SceneParts.wave(t, 6) : 0);
        SceneParts.drawPhoto(canvas, heart, null, size / 2f, size / 2f, 0, beat);
        if (masked != null) {
            fade.setAlpha((int) (255 * SceneParts.wave(step, 4 * BEAT)));
            SceneParts.drawPhoto(canvas, masked, null, size / 2f, size / 2f, 0, beat * heart.getWidth() / masked.getWidth(), fade);
        }
        canvas.drawPath(pulse, line);
        float x = (step * size / (float) BEAT / 2) % size;
        SceneParts.drawPhoto(canvas, logo, null, x, size * 0.92f, 0, 1);
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
