/*
 * Draws the love-text scene step by step for a recording view: the constructor builds one photo
 * fill per partial mask plus a whole one, and drawScene picks a fill and a number of letters from
 * the step within the cycle, then adds corner hearts and sparkles keyed to the raw step.
 */
package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.rentevik.videorecord.RecordingView;
import com.rentevik.birthday.Views.SceneParts;

import java.util.ArrayList;

/**
 * The heart fills with the photo from left to right (a quarter, a half, three quarters, whole)
 * inside its outline over the blurred photo, then "I Love You" is written under it letter by
 * letter, while sparkles twinkle and small hearts beat in the corners. One cycle is CYCLE steps.
 */
public class Love_Text extends RecordingView {
    public static final int CYCLE = 120;
    public static final int STAGE = 15;
    public static final String TEXT = "I Love You";
    public final Bitmap blur, stroke, cornerHeart, sparkle;
    public final ArrayList<Bitmap> fills = new ArrayList<>();
    public final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint twinkle = new Paint();

    public Love_Text(Context context, Bitmap mask, Bitmap cornerHeart, Bitmap photo, int size, ArrayList<Bitmap> parts, Bitmap sparkle, Bitmap stroke, Bitmap blur) {
        super(context, size);
        this.blur = blur;
        this.stroke = stroke;
        this.cornerHeart = cornerHeart;
        this.sparkle = Bitmap.createScaledBitmap(sparkle, size / 10, size / 10, true);
        for (Bitmap part : parts) {
            // Each partial fill crops the photo's top-left corner to the part's size before
            // masking, so the photo must be at least that large.
            fills.add(SceneParts.masked(Bitmap.createBitmap(photo, 0, 0, part.getWidth(), part.getHeight()), part));
        }
        fills.add(SceneParts.masked(photo, mask));
        text.setColor(Color.WHITE);
        text.setTextSize(size / 10f);
        text.setTextAlign(Paint.Align.CENTER);
        text.setShadowLayer(4, 2, 2, Color.rgb(200, 0, 60));
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        int t = step % CYCLE;
        SceneParts.fill(canvas, blur, size);
        float left = (size - stroke.getWidth()) / 2f;
        float top = size * 0.1f;
        // The fill advances every STAGE steps and then holds the last, whole one; with three
        // parts, t 45 to 119 shows the whole heart.
        canvas.drawBitmap(fills.get(Math.min(fills.size() - 1, t / STAGE)), left, top, null);
        canvas.drawBitmap(stroke, left, top, null);
        // Letters start once all fills have been shown and appear one per 4 steps; with four
        // fills, t 64 shows one letter and t 100 the full text.
        int letters = Math.max(0, Math.min(TEXT.length(), (t - fills.size() * STAGE) / 4));
        canvas.drawText(TEXT.substring(0, letters), size / 2f, size * 0.9f, text);
        float beat = 0.8f + 0.2f * SceneParts.wave(step, 20);
        float edge = cornerHeart.getWidth() / 2f + 2;
        float[] corners = {edge, edge, size - edge, edge, edge, size - edge, size - edge, size - edge};
        for (int k = 0; k < 8; k += 2) {
            SceneParts.drawPhoto(canvas, cornerHeart, null, corners[k], corners[k + 1], 0, beat);
        }
        for (int k = 0; k < 5; k++) {
            twinkle.setAlpha((int) (255 * SceneParts.wave(step + k * 7, 24)));
            // Sparkles spread from 0.15 to 0.83 of the width over three rows at 0.38, 0.5 and 0.62
            // of the height; their rotation argument grows by 3 per step, and each one's twinkle
            // runs 7 steps behind the next.
            SceneParts.drawPhoto(canvas, sparkle, null, size * (0.15f + 0.17f * k), size * (0.08f + 0.12f * (k % 3) + 0.3f), step * 3, 1, twinkle);
        }
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
