/*
 * Draws the lantern scene step by step for a recording view: the constructor masks the photo into
 * the window and sets up eight petals, and drawScene swings the lantern, window and pendant
 * together inside one canvas transform before moving and drawing the petals outside it.
 */
package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.rentevik.videorecord.RecordingView;
import com.rentevik.birthday.Views.SceneParts;

import java.util.ArrayList;
import java.util.Random;

/**
 * A paper lantern over the blurred photo, swinging gently, its window glowing with the photo; the
 * last masked picture, if any, hangs below it, and petals drift across both ways.
 */
public class Love_Lanthern extends RecordingView {
    public static final int SWING = 60;
    public final Bitmap blur, lantern, window, pendant;
    public final ArrayList<Petaals_Falling> petals = new ArrayList<>();
    public final Paint glow = new Paint();

    public Love_Lanthern(Context context, int size, Bitmap photo, Bitmap blur, Bitmap mask, Bitmap lantern, Bitmap petal, Bitmap petal2, Bitmap masked) {
        super(context, size);
        this.blur = blur;
        this.lantern = lantern;
        this.window = SceneParts.masked(photo, mask);
        this.pendant = masked == null ? null : Bitmap.createScaledBitmap(masked, size / 5, size / 5, true);
        Random random = new Random();
        // Petals alternate between the two bitmaps and start at random horizontal places.
        for (int i = 0; i < 8; i++) {
            Petaals_Falling sprite = new Petaals_Falling(i % 2 == 0 ? petal : petal2, size, size);
            sprite.setX(random.nextInt(size));
            petals.add(sprite);
        }
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, blur, size);
        float wave = SceneParts.wave(step, SWING);
        canvas.save();
        // Rotating about the top centre makes the lantern hang from that point; a wave of 0.5
        // gives 0 degrees.
        canvas.rotate(12 * wave - 6, size / 2f, 0);
        float left = (size - lantern.getWidth()) / 2f;
        canvas.drawBitmap(lantern, left, 0, null);
        glow.setAlpha((int) (180 + 75 * wave));
        // The window uses the lantern's offset, so the mask must line up with the lantern bitmap;
        // its alpha follows the swing.
        canvas.drawBitmap(window, left, 0, glow);
        if (pendant != null) {
            canvas.drawBitmap(pendant, (size - pendant.getWidth()) / 2f, size - pendant.getHeight(), null);
        }
        canvas.restore();
        for (int i = 0; i < petals.size(); i++) {
            // Even petals get one argument pair and odd petals the other, matching their bitmaps.
            petals.get(i).handleFalling(i % 2 == 0 ? "arlo" : "back");
            petals.get(i).drawLeaf(canvas, i % 2 == 0);
        }
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
