package com.rentevik.birthday.falling_classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One bokeh light drawn through its paint, drifting from side to side as it falls (dir 0) or
 * rises (any other dir) through a square of the given size, wrapping at the edges.
 */
public class BokeshFalling2 {
    public final Bitmap bitmap;
    public final Paint paint;
    public final int size;
    public final float speed, phase;
    public float x, y;
    public int steps;

    public BokeshFalling2(Bitmap bitmap, int size, Paint paint) {
        Random random = new Random();
        // Between half and all of the sprite's own size, at least 1 px.
        float scale = 0.5f + random.nextFloat() * 0.5f;
        this.bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        this.paint = paint;
        this.size = size;
        this.speed = 1 + random.nextFloat() * size / 200f;
        this.phase = random.nextFloat() * 6.28f;
        this.x = random.nextFloat() * size;
        this.y = random.nextFloat() * size;
    }

    public void drawLeaf(Canvas canvas) {
        canvas.drawBitmap(bitmap, x + (float) Math.sin(phase + steps / 15.0) * size / 40, y, paint);
    }

    public void handleFalling(int dir) {
        steps++;
        y += dir == 0 ? speed : -speed;
        if (y > size) {
            y = -bitmap.getHeight();
        } else if (y < -bitmap.getHeight()) {
            y = size;
        }
    }
}
