package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rentevik.videorecord.RecordingView;
import com.rentevik.birthday.Views.SceneParts;

/**
 * A love letter: over the blurred photo the envelope's flap folds open, the photo rises out of the
 * envelope as the letter, and hearts (whole, outlined and the masked picture) float up from it and
 * fade. One cycle is CYCLE steps.
 */
public class Love_Letter extends RecordingView {
    public static final int CYCLE = 120;
    public static final int OPEN = 30;
    public static final int RISE = 40;
    public final Bitmap back, front, cap, blur, letter;
    public final Bitmap[] hearts;
    public final Paint fade = new Paint();

    public Love_Letter(Context context, Bitmap heart, Bitmap photo, Bitmap back, Bitmap front, Bitmap cap, int size, Bitmap blur, Bitmap heartStroke, Bitmap masked) {
        super(context, size);
        this.back = back;
        this.front = front;
        this.cap = cap;
        this.blur = blur;
        this.letter = Bitmap.createScaledBitmap(photo, size / 2, size / 2, true);
        this.hearts = new Bitmap[]{heart, heartStroke, masked};
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        int t = step % CYCLE;
        SceneParts.fill(canvas, blur, size);
        SceneParts.fill(canvas, back, size);
        float rise = Math.max(0, Math.min(1f, (t - OPEN) / (float) RISE));
        canvas.drawBitmap(letter, size / 4f, size / 2f - rise * size / 3f, null);
        SceneParts.fill(canvas, front, size);
        // The flap over the envelope's upper half folds open over its top edge: closed 1, open -1.
        canvas.save();
        canvas.scale(1, 1 - 2 * Math.min(1f, t / (float) OPEN));
        canvas.drawBitmap(cap, null, new RectF(0, 0, size, size / 2f), SceneParts.FILTER);
        canvas.restore();
        for (int k = 0; k < 6; k++) {
            float p = (t - OPEN - RISE / 2f - k * 8) / 50f;
            if (p > 0 && p < 1) {
                fade.setAlpha((int) (255 * (1 - p)));
                SceneParts.drawPhoto(canvas, hearts[k % hearts.length], null, size * (0.2f + 0.12f * k), size * (0.5f - 0.45f * p), 0, 1, fade);
            }
        }
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
