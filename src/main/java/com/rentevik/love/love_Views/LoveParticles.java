package com.rentevik.love.love_Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One sprite of a butterfly formation that flies off: it starts at its place in the formation and
 * drifts outwards and upwards, a little faster each step, over a square of the given size.
 */
public class LoveParticles {
    public float x;
    public float y;
    public float speedX;
    public float speedY;
    public final float lift;

    public LoveParticles(float size, float x, float y) {
        Random random = new Random();
        this.x = x;
        this.y = y;
        // Between -1% and +1% of the size sideways and up to 1.5% upwards per step.
        this.speedX = (random.nextFloat() * 2f - 1f) * size / 100f;
        this.speedY = -random.nextFloat() * size / 66f;
        this.lift = size / 2000f;
    }

    public void update() {
        x += speedX;
        y += speedY;
        speedY -= lift;
        speedX *= 1.02f;
    }

    public void draw(Canvas canvas, Paint paint, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }
}
