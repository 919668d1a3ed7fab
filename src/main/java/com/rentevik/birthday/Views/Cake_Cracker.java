package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rentevik.videorecord.RecordingView;

/**
 * A cup cake under the photo, between two party crackers that fire in turn: each recoils and a
 * blast bursts from its mouth, growing and fading.
 */
public class Cake_Cracker extends RecordingView {
    public static final int CYCLE = 60, BLAST = 24;
    public final Bitmap finalbitmap, cupCake, cracker1, cracker2, blast1, blast2;
    public final Paint fade = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Cake_Cracker(Context context, Bitmap finalbitmap, Bitmap cupCake, Bitmap cracker1, Bitmap cracker2, Bitmap blast1, Bitmap blast2, int size) {
        super(context, size);
        this.finalbitmap = finalbitmap;
        this.cupCake = cupCake;
        this.cracker1 = cracker1;
        this.cracker2 = cracker2;
        this.blast1 = blast1;
        this.blast2 = blast2;
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, finalbitmap, size);
        float cake = size / 3f;
        canvas.drawBitmap(cupCake, null, new RectF((size - cake) / 2, size - cake, (size + cake) / 2, size), SceneParts.FILTER);
        // The left cracker fires at the start of each cycle, the right one half a cycle later.
        drawCracker(canvas, cracker1, blast1, step % CYCLE, 1);
        drawCracker(canvas, cracker2, blast2, (step + CYCLE / 2) % CYCLE, -1);
    }

    /** A cracker standing in a bottom corner (side 1 left, -1 right), leaning to the middle. */
    private void drawCracker(Canvas canvas, Bitmap cracker, Bitmap blast, int t, int side) {
        float recoil = t < BLAST ? (BLAST - t) * size / (BLAST * 30f) : 0;
        float foot = side > 0 ? size * 0.12f : size * 0.88f;
        canvas.save();
        canvas.rotate(side * 30, foot, size);
        canvas.translate(foot - cracker.getWidth() / 2f, size - cracker.getHeight() + recoil);
        canvas.drawBitmap(cracker, 0, 0, SceneParts.FILTER);
        if (t < BLAST) {
            float grow = (t + 1f) / BLAST, r = size * 0.3f * grow, cx = cracker.getWidth() / 2f;
            fade.setAlpha((int) (255 * (1 - grow * grow)));
            canvas.drawBitmap(blast, null, new RectF(cx - r, -2 * r, cx + r, 0), fade);
        }
        canvas.restore();
    }

    public void setsavetrue4(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
