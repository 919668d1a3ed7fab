package com.rentevik.love.love_Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One heart that falls through a width x height area with a slight sway, drawn with its own paint
 * (its tint); past the bottom it starts again above the top at a new place.
 */
public class Allphotoframes_BottomBubble {
    public final Bitmap bitmap;
    public final Paint paint;
    public final int width, height;
    public final float speedY;
    public final Random random = new Random();
    public float x, y, phase;

    public Allphotoframes_BottomBubble(Bitmap bitmap, int width, int height, Paint paint) {
        // Between a fifth and a half of the bitmap's size.
        float scale = 0.2f + random.nextFloat() * 0.3f;
        this.bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        this.paint = paint;
        this.width = width;
        this.height = height;
        this.speedY = 1 + random.nextFloat() * height / 100f;
        this.x = random.nextInt(width);
        this.y = -random.nextInt(height);
        this.phase = random.nextFloat() * 6.28f;
    }

    public float getY() {
        return y;
    }

    public void handleFalling() {
        y += speedY;
        phase += 0.1f;
        x += (float) Math.sin(phase);
        if (y > height) {
            y = -bitmap.getHeight();
            x = random.nextInt(width);
        }
    }

    public void drawLeaf(Canvas canvas) {
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y, paint);
    }
}
