/*
 * Rebuilds each frame from the step alone: background, round photo near the top, a brown cake with
 * a cream band over its top, and a row of candle bitmaps standing on the cream, each with a flame
 * that flickers on its own phase. The constructor only prepares the round photo and the paint
 * colours, and the alphas are set just before each use.
 */
package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;

/**
 * A cake with a row of letter candles whose flames flicker, under the round photo, over the
 * candles background.
 */
public class Candles_Theme extends RecordingView {
    public final ArrayList<Bitmap> candles;
    public final Bitmap background;
    public final Bitmap roundbitmap;
    public final Paint cakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint creamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint flamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Candles_Theme(Context context, ArrayList<Bitmap> candles, Bitmap finalbitmap, int size, Bitmap background) {
        super(context, size);
        this.candles = candles;
        this.background = background;
        roundbitmap = SceneParts.round(finalbitmap, (int) (size * 0.42f));
        cakePaint.setColor(0xFF8D4B2A);
        creamPaint.setColor(0xFFFFE3EE);
        glowPaint.setColor(0xFFFFC107);
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, background, size);
        SceneParts.drawPhoto(canvas, roundbitmap, null, size / 2f, size * 0.26f, 0, 1);
        float r = size / 25f;
        canvas.drawRoundRect(new RectF(size * 0.04f, size * 0.72f, size * 0.96f, size * 0.97f), r, r, cakePaint);
        // The cream band is painted after the cake body over its top 0.07 of the size, so it
        // covers the cake's upper rounded corners.
        canvas.drawRoundRect(new RectF(size * 0.04f, size * 0.72f, size * 0.96f, size * 0.79f), r, r, creamPaint);
        // The candles stand in one row on the cream, at most a fifth of the size tall.
        float cell = size * 0.92f / candles.size(), base = size * 0.75f;
        // With no candles the loop is skipped, so the cell width from dividing by zero is never
        // used.
        for (int i = 0; i < candles.size(); i++) {
            Bitmap candle = candles.get(i);
            // A candle is stretched to the cell width and keeps its aspect unless capped. With
            // size 1000 and five candles the cell is 184, so a 100 × 300 candle would be 552 tall
            // and is cut to 200, its top at 550.
            float h = Math.min(cell * candle.getHeight() / candle.getWidth(), size / 5f);
            float left = size * 0.04f + i * cell, cx = left + cell / 2, top = base - h;
            canvas.drawBitmap(candle, null, new RectF(left, top, left + cell, base), SceneParts.FILTER);
            // Each flame flickers on its own beat between 60 % and 100 % of its full height.
            float flicker = 0.8f + 0.2f * (float) Math.sin(step * 1.3 + i * 2.1);
            float fh = cell * 1.2f * flicker, fw = cell * 0.3f;
            // setColor also resets the alpha, so the alpha must come after it; for the same reason
            // the yellow core below is fully opaque.
            flamePaint.setColor(0xFFFF9800);
            flamePaint.setAlpha((int) (255 * flicker));
            // The glow alpha runs from 42 to 70 and the flame's from 153 to 255 as flicker goes
            // from 0.6 to 1.
            glowPaint.setAlpha((int) (70 * flicker));
            // The glow, then the orange flame, then a yellow core half as wide and 0.6 as tall,
            // each on the candle top, painted over the last.
            canvas.drawCircle(cx, top - fh / 2, fh * 0.8f, glowPaint);
            canvas.drawOval(new RectF(cx - fw, top - fh, cx + fw, top), flamePaint);
            flamePaint.setColor(0xFFFFEB3B);
            canvas.drawOval(new RectF(cx - fw / 2, top - fh * 0.6f, cx + fw / 2, top), flamePaint);
        }
    }

    public void setsavetrue8(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
