package com.rentevik.love.love_Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One snowflake of flakeSize pixels that falls through the area at a speed set by its weight and
 * drifts sideways with the wind; past the bottom it starts again above the top. Translucent flakes
 * are drawn at half opacity.
 */
public class Snowflake {
    public final Bitmap bitmap;
    public final float speed;
    public final int wind;
    public final Paint paint;
    public final Random random = new Random();
    public float x, y, phase;

    public Snowflake(int width, int height, float weight, int wind, int flakeSize, Bitmap bitmap, boolean translucent) {
        this.bitmap = Bitmap.createScaledBitmap(bitmap, flakeSize, flakeSize, true);
        this.speed = weight * (0.5f + random.nextFloat());
        this.wind = wind;
        this.x = random.nextInt(width);
        this.y = random.nextInt(height);
        this.phase = random.nextFloat() * 6.28f;
        this.paint = new Paint();
        paint.setAlpha(translucent ? 128 : 255);
    }

    public void update(int width, int height) {
        y += speed;
        phase += 0.05f;
        x += wind * (float) Math.sin(phase);
        if (y > height) {
            y = -bitmap.getHeight();
            x = random.nextInt(width);
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }
}
