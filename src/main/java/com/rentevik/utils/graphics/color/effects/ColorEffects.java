package com.rentevik.utils.graphics.color.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Small helpers the views share: colour-matrix paints, sprite speeds, resource bitmaps and log
 * lines.
 */
public class ColorEffects {

    /** A paint that draws through the given colour matrix. */
    public static Paint toPaint(ColorMatrix matrix) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        return paint;
    }

    /**
     * Rotates the hue of source by degrees (taken modulo 360) and stores the result in target,
     * which is returned.
     */
    public static ColorMatrix adjustHue(ColorMatrix source, float degrees, ColorMatrix target) {
        double angle = Math.toRadians(degrees % 360f);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        ColorMatrix hue = new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * (0.143f), lg + cos * (1 - lg) + sin * (0.140f), lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * (lg), lb + cos * (1 - lb) + sin * (lb), 0, 0,
                0, 0, 0, 1, 0});
        ColorMatrix result = new ColorMatrix(source);
        result.postConcat(hue);
        target.set(result);
        return target;
    }

    /** Scales source's red, green and blue by the colour's channels; the result goes to target. */
    public static ColorMatrix tint(ColorMatrix source, int color, ColorMatrix target) {
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f);
        ColorMatrix result = new ColorMatrix(source);
        result.postConcat(scale);
        target.set(result);
        return target;
    }

    /** A sprite speed: base plus the random share of span / divisor. */
    public static float computeSpeed(float random, int span, float divisor, float base) {
        return base + random * span / divisor;
    }

    /** Decodes the drawable and appends it to the list. */
    public static void addResource(Context context, int resId, ArrayList<Bitmap> list) {
        list.add(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void printWith(StringBuilder line, int value, PrintStream out) {
        out.println(line.append(value));
    }
}
