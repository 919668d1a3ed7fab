package com.rentevik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/** The slideshow's transitions between two photos. */
public enum THEME_EFFECTS {
    PIN_WHEEL("Pin Wheel"), CIRCLE("Circle"), SLIDE("Slide"), FADE("Fade");

    private final String name;

    THEME_EFFECTS(String name) {
        this.name = name;
    }

    /** The name the theme bar shows. */
    public String getTheme() {
        return name;
    }

    /**
     * Which view plays the theme: 1 DummyView, 2 DummyView2. The preview pauses and saves only
     * DummyView2, so every theme here is 2.
     */
    public int getMaskType() {
        return 2;
    }

    /** Draws the change from photo from to photo to at step e (0: all from, 1: all to) on a w x h canvas. */
    public void draw(Canvas canvas, Bitmap from, Bitmap to, float e, int w, int h) {
        Rect full = new Rect(0, 0, w, h);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        float cx = w / 2f, cy = h / 2f, r = (float) Math.hypot(cx, cy);
        Path path = new Path();
        if (this == SLIDE) {
            // The next photo pushes the current one out to the left.
            canvas.save();
            canvas.translate(-e * w, 0);
            canvas.drawBitmap(from, null, full, paint);
            canvas.translate(w, 0);
            canvas.drawBitmap(to, null, full, paint);
            canvas.restore();
            return;
        }
        canvas.drawBitmap(from, null, full, paint);
        if (this == FADE) {
            paint.setAlpha(Math.round(e * 255));
            canvas.drawBitmap(to, null, full, paint);
            return;
        }
        if (this == PIN_WHEEL) {
            // Eight blades turning open around the centre.
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            for (int k = 0; k < 8; k++) {
                path.moveTo(cx, cy);
                path.arcTo(oval, k * 45, e * 45);
                path.close();
            }
        } else {
            path.addCircle(cx, cy, e * r, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(to, null, full, paint);
        canvas.restore();
    }
}
