package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;

/**
 * A ring of flowers blooms one by one around the round photo and turns slowly, while leaves and
 * confetti fall over the dimmed photo.
 */
public class Flower extends RecordingView {
    public static final int RING = 8, CYCLE = 120;
    public final Bitmap finalbitmap, roundbitmap;
    public final ArrayList<Bitmap> flowers;
    public final ArrayList<Snow_Falling> leafList;

    public Flower(Context context, int size, Bitmap finalbitmap, ArrayList<Bitmap> flowers, ArrayList<Bitmap> leaves) {
        super(context, size);
        this.finalbitmap = finalbitmap;
        this.flowers = flowers;
        roundbitmap = SceneParts.round(finalbitmap, (int) (size * 0.5f));
        leafList = SceneParts.sprites(leaves, 20, size, "0");
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, finalbitmap, size);
        canvas.drawARGB(100, 0, 0, 0);
        SceneParts.drawPhoto(canvas, roundbitmap, null, size / 2f, size / 2f, 0, 1);
        // A flower opens every 10 steps; the whole ring stays open until the cycle starts again.
        int t = step % CYCLE;
        float radius = size * 0.36f;
        for (int i = 0; i < RING; i++) {
            float open = Math.max(0, Math.min(1, (t - 10 * i) / 10f));
            if (open == 0) {
                break;
            }
            Bitmap flower = flowers.get(i % flowers.size());
            double a = 2 * Math.PI * i / RING + step / 60.0;
            float scale = open * size / 5f / flower.getWidth();
            SceneParts.drawPhoto(canvas, flower, null, size / 2f + radius * (float) Math.cos(a), size / 2f + radius * (float) Math.sin(a), step * 2, scale);
        }
        SceneParts.drawSprites(canvas, leafList, "0");
    }

    public void setsavetrue13(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
