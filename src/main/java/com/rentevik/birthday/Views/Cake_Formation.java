package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rentevik.videorecord.RecordingView;

/**
 * A cake builds itself over the cake background: the plate slides up, three tiers drop onto it,
 * the candles land on top, and the round photo grows above the cake; then it starts again.
 */
public class Cake_Formation extends RecordingView {
    public static final int CYCLE = 120, TIERS = 3;
    public final Bitmap plate, cakePiece, candles, roundbitmap, background;
    public final Paint fade = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Cake_Formation(Context context, int size, Bitmap plate, Bitmap cakePiece, Bitmap candles, Bitmap finalbitmap, Bitmap background, boolean save, Bitmap overlay) {
        super(context, size);
        this.plate = plate;
        this.cakePiece = cakePiece;
        this.candles = candles;
        this.background = background;
        roundbitmap = SceneParts.round(finalbitmap, (int) (size * 0.4f));
        if (save) {
            startSave(overlay, true);
        }
    }

    /** How far along (0 to 1) a part is whose move runs from step start for 15 steps. */
    private static float part(int t, int start) {
        return Math.max(0, Math.min(1, (t - start) / 15f));
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, background, size);
        int t = step % CYCLE;
        float plateH = size / 12f, plateTop = size * 0.95f - plateH;
        float plateIn = part(t, 0);
        canvas.drawBitmap(plate, null, new RectF(0, plateTop + (1 - plateIn) * size, size, plateTop + plateH + (1 - plateIn) * size), SceneParts.FILTER);
        // Each tier is narrower than the one below and drops from above the square.
        float tierH = size / 9f, base = plateTop + plateH / 3;
        for (int i = 0; i < TIERS; i++) {
            float tierIn = part(t, 15 + 15 * i);
            if (tierIn == 0) {
                break;
            }
            float w = cakePiece.getWidth() * (1 - 0.2f * i), top = base - tierH * (i + 1) - (1 - tierIn) * size;
            canvas.drawBitmap(cakePiece, null, new RectF((size - w) / 2, top, (size + w) / 2, top + tierH), SceneParts.FILTER);
        }
        float candlesIn = part(t, 60);
        if (candlesIn > 0) {
            float w = size / 4f, h = Math.min(w * candles.getHeight() / candles.getWidth(), size / 6f);
            float bottom = base - tierH * TIERS + h / 4 - (1 - candlesIn) * size;
            canvas.drawBitmap(candles, null, new RectF((size - w) / 2, bottom - h, (size + w) / 2, bottom), SceneParts.FILTER);
        }
        float photoIn = part(t, 75);
        if (photoIn > 0) {
            fade.setAlpha((int) (255 * photoIn));
            canvas.save();
            canvas.scale(photoIn, photoIn, size / 2f, size * 0.24f);
            canvas.drawBitmap(roundbitmap, (size - roundbitmap.getWidth()) / 2f, size * 0.24f - roundbitmap.getHeight() / 2f, fade);
            canvas.restore();
        }
    }
}
