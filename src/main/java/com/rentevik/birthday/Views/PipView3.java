package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A rainy, fogged window: a hand wipes across it and uncovers the photo in the fog's mask, while
 * raindrops and confetti fall and balloons rise. Every 90 steps the window fogs over again.
 */
public class PipView3 extends RecordingView {
    public static final int WIPE = 60, LOOP = 90;
    public final Bitmap blurbitmap;
    public final Bitmap maskfinalbitmap;
    public final Bitmap hand;
    public final Bitmap rainGlass;
    public final ArrayList<Snow_Falling> dropList;
    public final ArrayList<Snow_Falling> balloonList;
    public final ArrayList<Snow_Falling> confettiList;
    public final Paint glassPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PipView3(Context context, int size, Bitmap finalbitmap, Bitmap blurbitmap, Bitmap mask, Bitmap hand,
                    ArrayList<Bitmap> rain, Bitmap balloon, boolean save, ArrayList<Bitmap> confetti) {
        super(context, size);
        this.blurbitmap = blurbitmap;
        this.hand = hand;
        this.maskfinalbitmap = SceneParts.masked(finalbitmap, mask);
        // The first rain picture covers the glass; the others are drops that run down it.
        rainGlass = rain.get(0);
        glassPaint.setAlpha(110);
        dropList = SceneParts.sprites(rain.subList(1, rain.size()), 14, size, "0");
        balloonList = SceneParts.sprites(Collections.singletonList(balloon), 6, size, "1");
        confettiList = SceneParts.sprites(confetti, 20, size, "0");
        if (save) {
            setsavetrue(null, true);
        }
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        // Fogged, wet glass; the hand's centre crosses it from the left edge to the right one in
        // WIPE steps, and the photo shows clear where it has wiped.
        SceneParts.fill(canvas, blurbitmap, size);
        canvas.drawBitmap(rainGlass, null, new Rect(0, 0, size, size), glassPaint);
        float wiped = size * Math.min(1f, (step % LOOP) / (float) WIPE);
        canvas.save();
        canvas.clipRect(0, 0, wiped, size);
        SceneParts.drawPhoto(canvas, maskfinalbitmap, null, size / 2f, size / 2f, 0, (float) size / maskfinalbitmap.getWidth());
        canvas.restore();
        SceneParts.drawSprites(canvas, dropList, "0");
        SceneParts.drawSprites(canvas, balloonList, "1");
        if (step % LOOP < WIPE) {
            // Rubs up and down a twentieth of the size while it crosses.
            float top = size * 0.35f + (float) Math.sin(step * Math.PI / 4) * size / 20;
            canvas.drawBitmap(hand, null, new RectF(wiped - hand.getWidth() / 2f, top, wiped + hand.getWidth() / 2f,
                    top + hand.getHeight()), SceneParts.FILTER);
        }
        SceneParts.drawSprites(canvas, confettiList, "0");
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
