/*
 * Draws the rose scene one step at a time for a recording view: the constructor prepares the
 * masked centre photo and the scaled picture once, and drawScene places every layer from the step
 * number, back to front from background through leaves, petals and centre to picture and
 * butterflies.
 */
package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.videorecord.RecordingView;
import com.rentevik.birthday.Views.SceneParts;

import java.util.ArrayList;

/**
 * A rose opens on its background: eight petals unfold around the photo in the flower's shape,
 * leaves sway at the bottom, two butterflies flap around the flower, and the last masked picture,
 * if any, bobs above it. One cycle is CYCLE steps.
 */
public class Flower_Petal extends RecordingView {
    /**
     * Petals grow over the first OPEN steps and stay fully open for the remaining 80; for example
     * step 140 gives t 20 and open 0.5.
     */
    public static final int CYCLE = 120;
    public static final int OPEN = 40;
    public final Bitmap background, petal, leaf, masked, centre;
    public final ArrayList<Bitmap> butterflies;

    public Flower_Petal(Context context, Bitmap photo, Bitmap background, int size, Bitmap flowerMask, Bitmap petal, Bitmap leaf, Bitmap masked, ArrayList<Bitmap> butterflies) {
        super(context, size);
        this.background = background;
        this.petal = petal;
        this.leaf = leaf;
        this.masked = masked == null ? null : Bitmap.createScaledBitmap(masked, size / 5, size / 5, true);
        this.centre = SceneParts.masked(photo, flowerMask);
        this.butterflies = butterflies;
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        int t = step % CYCLE;
        float open = Math.min(1f, t / (float) OPEN);
        float half = size / 2f;
        SceneParts.fill(canvas, background, size);
        float sway = 10 * SceneParts.wave(step, 40);
        SceneParts.drawPhoto(canvas, leaf, null, size * 0.25f, size - leaf.getHeight() / 2f, -20 - sway, 1);
        SceneParts.drawPhoto(canvas, leaf, null, size * 0.75f, size - leaf.getHeight() / 2f, 20 + sway, 1);
        for (int k = 0; k < 8; k++) {
            canvas.save();
            // Each petal turns 45 degrees further about the centre, so eight fill the circle, and
            // is drawn with its bottom edge at the centre so it points outward; save and restore
            // keep the rotations and scales from piling up.
            canvas.rotate(k * 45, half, half);
            canvas.scale(open, open, half, half);
            canvas.drawBitmap(petal, half - petal.getWidth() / 2f, half - petal.getHeight(), null);
            canvas.restore();
        }
        SceneParts.drawPhoto(canvas, centre, null, half, half, 0, 0.5f + 0.5f * open);
        if (masked != null) {
            SceneParts.drawPhoto(canvas, masked, null, half, size * 0.12f + 8 * SceneParts.wave(step, 30), 0, 1);
        }
        for (int k = 0; k < 2; k++) {
            // The two butterflies sit half a turn apart on an ellipse and move 3 degrees per step,
            // so one orbit takes 120 steps, the same as CYCLE.
            double angle = Math.toRadians(step * 3 + k * 180);
            Bitmap wings = butterflies.get((step / 3 + k) % butterflies.size());
            SceneParts.drawPhoto(canvas, wings, null, half + (float) Math.cos(angle) * size * 0.38f, half + (float) Math.sin(angle) * size * 0.3f, 0, 1);
        }
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
