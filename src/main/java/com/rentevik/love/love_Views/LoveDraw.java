package com.rentevik.love.love_Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/** Drawing the love scenes share. */
public class LoveDraw {
    /** The shape filled with the photo, scaled to the shape's size; transparent outside the shape. */
    public static Bitmap fill(Bitmap shape, Bitmap photo) {
        Bitmap result = Bitmap.createScaledBitmap(photo, shape.getWidth(), shape.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(result).drawBitmap(shape, 0, 0, paint);
        return result;
    }

    /** Draws the bitmap stretched over the whole size x size square. */
    public static void cover(Canvas canvas, Bitmap bitmap, int size) {
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, size, size), null);
    }

    /** Draws the bitmap centred on (x, y), scaled and turned by degrees. */
    public static void centred(Canvas canvas, Bitmap bitmap, float x, float y, float scale, float degrees, Paint paint) {
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(degrees);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        canvas.restore();
    }

    /** A wave between 0 and 1 that repeats every period steps. */
    public static float wave(int step, int period) {
        return 0.5f - 0.5f * (float) Math.cos(2 * Math.PI * step / period);
    }
}
