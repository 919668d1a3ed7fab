package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.rentevik.birthday.Views.SceneParts;
import com.rentevik.birthday.Views.Snow_Falling;
import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Cupid's arrow: over the blurred background an arrow flies into the half heart; once it hits, the
 * pierced heart shows the photo inside it, fading in, while balloons rise and confetti falls.
 * One cycle is CYCLE steps.
 */
public class Love_arrow extends RecordingView {
    public static final int CYCLE = 90;
    public static final int FLIGHT = 30;
    public final Bitmap arrow, halfHeart, piercedHeart, background, heartPhoto;
    public final ArrayList<Snow_Falling> balloons, confetti;
    public final Paint fade = new Paint();

    public Love_arrow(Context context, Bitmap arrow, Bitmap photo, int size, Bitmap halfHeart, Bitmap piercedHeart, Bitmap balloon, Bitmap confettiBitmap, Bitmap background) {
        super(context, size);
        this.arrow = arrow;
        this.halfHeart = halfHeart;
        this.piercedHeart = piercedHeart;
        this.background = background;
        // The photo cut to the heart's shape, at 80 % so that the heart rims it.
        int w = piercedHeart.getWidth() * 4 / 5, h = piercedHeart.getHeight() * 4 / 5;
        heartPhoto = SceneParts.masked(photo, Bitmap.createScaledBitmap(piercedHeart, w, h, true));
        balloons = SceneParts.sprites(Collections.singletonList(balloon), 8, size, "1");
        confetti = SceneParts.sprites(Collections.singletonList(confettiBitmap), 8, size, "0");
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, background, size);
        int t = step % CYCLE;
        float left = (size - piercedHeart.getWidth()) / 2f;
        float top = (size - piercedHeart.getHeight()) / 2f;
        if (t < FLIGHT) {
            canvas.drawBitmap(halfHeart, left, top, null);
            float x = -arrow.getWidth() + (size / 2f) * t / FLIGHT;
            canvas.drawBitmap(arrow, x, (size - arrow.getHeight()) / 2f, null);
        } else {
            fade.setAlpha(Math.min(255, (t - FLIGHT) * 255 / 20));
            canvas.drawBitmap(piercedHeart, left, top, fade);
            canvas.drawBitmap(heartPhoto, (size - heartPhoto.getWidth()) / 2f, (size - heartPhoto.getHeight()) / 2f, fade);
        }
        SceneParts.drawSprites(canvas, balloons, "1");
        SceneParts.drawSprites(canvas, confetti, "0");
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
