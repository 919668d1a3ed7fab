package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rentevik.FontCache;
import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;

/**
 * A sunny morning: the backgrounds fade into one another, the sun turns in its rays, flowers turn
 * in the bottom corners, a bird crosses the sky and butterflies flutter, while the framed photo and
 * a "Happy Birthday" line swing from the top.
 */
public class Text_Swing extends RecordingView {
    public static final int SCENE = 90;
    public final Bitmap finalbitmap, bird;
    public final ArrayList<Bitmap> backgrounds, suns, butterflies;
    public final Paint fade = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Text_Swing(Context context, Bitmap finalbitmap, ArrayList<Bitmap> backgrounds, int size, Bitmap bird, ArrayList<Bitmap> suns, ArrayList<Bitmap> butterflies) {
        super(context, size);
        this.finalbitmap = finalbitmap;
        this.backgrounds = backgrounds;
        this.bird = bird;
        this.suns = suns;
        this.butterflies = butterflies;
        textPaint.setTypeface(FontCache.getTypeface("font15.ttf", context));
        textPaint.setTextSize(size / 9f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(size / 80f, 0, 0, Color.MAGENTA);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        // Each background shows for SCENE steps and fades into the next over the last 20.
        int n = backgrounds.size(), t = step % SCENE;
        SceneParts.fill(canvas, backgrounds.get(step / SCENE % n), size);
        if (t >= SCENE - 20) {
            fade.setAlpha((t - SCENE + 20) * 255 / 20);
            canvas.drawBitmap(backgrounds.get((step / SCENE + 1) % n), null, new RectF(0, 0, size, size), fade);
        }
        // In the top right the rays turn behind the sun, whose two pictures take turns every 8
        // steps; the flowers turn in the bottom corners.
        for (int i = suns.size() - 1; i >= 0; i--) {
            if (i < 2 && step / 8 % 2 != i) {
                continue;
            }
            float d = size * (i == 2 ? 0.34f : 0.22f);
            float cx = i < 3 ? size * 0.82f : (i == 3 ? d / 2 : size - d / 2), cy = i < 3 ? size * 0.15f : size - d / 2;
            SceneParts.drawPhoto(canvas, suns.get(i), null, cx, cy, step * (i % 2 == 0 ? 2 : -3), d / suns.get(i).getWidth());
        }
        float bw = size / 6f;
        canvas.drawBitmap(bird, null, new RectF(step * 3 % (size + bw) - bw, size * 0.1f, step * 3 % (size + bw), size * 0.1f + bw * bird.getHeight() / bird.getWidth()), SceneParts.FILTER);
        for (int i = 0; i < 3; i++) {
            Bitmap butterfly = butterflies.get((step + 3 * i) % butterflies.size());
            float x = (step * 2 + i * size / 3f) % size, y = size * (0.45f + 0.15f * i) + (float) Math.sin((step + 20 * i) / 8.0) * size / 20;
            canvas.drawBitmap(butterfly, x, y, SceneParts.FILTER);
        }
        // Swings 8 degrees each way about the top centre, once every 60 steps.
        canvas.save();
        canvas.rotate(8 * (float) Math.sin(step * Math.PI / 30), size / 2f, 0);
        canvas.drawLine(size * 0.35f, 0, size * 0.35f, size * 0.2f, framePaint);
        canvas.drawLine(size * 0.65f, 0, size * 0.65f, size * 0.2f, framePaint);
        float side = size * 0.42f, top = size * 0.2f;
        canvas.drawRect((size - side) / 2 - 4, top - 4, (size + side) / 2 + 4, top + side + 4, framePaint);
        canvas.drawBitmap(finalbitmap, null, new RectF((size - side) / 2, top, (size + side) / 2, top + side), SceneParts.FILTER);
        canvas.drawText("Happy Birthday", size / 2f, top + side + size / 7f, textPaint);
        canvas.restore();
    }

    public void setsavetrue6(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
