package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;

/**
 * The dancing figures step through their frames below the round photo, which bounces to the beat
 * over a dimmed copy of itself, while confetti falls.
 */
public class Dancing_Bday extends RecordingView {
    public final Bitmap finalbitmap, roundbitmap;
    public final ArrayList<Bitmap> dancers;
    public final ArrayList<Snow_Falling> confettiList;

    public Dancing_Bday(Context context, int size, Bitmap finalbitmap, ArrayList<Bitmap> dancers, ArrayList<Bitmap> confetti) {
        super(context, size);
        this.finalbitmap = finalbitmap;
        this.dancers = dancers;
        roundbitmap = SceneParts.round(finalbitmap, (int) (size * 0.45f));
        confettiList = SceneParts.sprites(confetti, 24, size, "0");
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, finalbitmap, size);
        canvas.drawARGB(120, 0, 0, 0);
        // One bounce every 10 steps, a twentieth of the size high.
        float bounce = (float) Math.abs(Math.sin(step * Math.PI / 10)) * size / 20;
        SceneParts.drawPhoto(canvas, roundbitmap, null, size / 2f, size * 0.3f - bounce, 0, 1);
        // A new dance frame every 4 steps.
        Bitmap dancer = dancers.get(step / 4 % dancers.size());
        float w = size / 1.2f, h = Math.min(w * dancer.getHeight() / dancer.getWidth(), size * 0.45f);
        canvas.drawBitmap(dancer, null, new RectF((size - w) / 2, size - h, (size + w) / 2, size), SceneParts.FILTER);
        SceneParts.drawSprites(canvas, confettiList, "0");
    }

    public void setsavetrue5(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
