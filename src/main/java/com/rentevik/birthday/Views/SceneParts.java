package com.rentevik.birthday.Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing the theme views share: the photo through a mask, the framed photo, rows of
 * bobbing letters and lists of sprites that fall or rise.
 */
public class SceneParts {
    public static final Paint FILTER = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** The photo, centre-cropped to the mask's proportions, kept only where the mask is opaque. */
    public static Bitmap masked(Bitmap photo, Bitmap mask) {
        int w = mask.getWidth(), h = mask.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float scale = Math.min(photo.getWidth() / (float) w, photo.getHeight() / (float) h);
        int left = (int) (photo.getWidth() - w * scale) / 2, top = (int) (photo.getHeight() - h * scale) / 2;
        canvas.drawBitmap(photo, new Rect(left, top, photo.getWidth() - left, photo.getHeight() - top), new Rect(0, 0, w, h), FILTER);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps what is drawn so far only where the mask is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }

    /** The photo in a white-rimmed circle of the given diameter. */
    public static Bitmap round(Bitmap photo, int diameter) {
        Bitmap mask = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = diameter / 2f;
        new Canvas(mask).drawCircle(r, r, r, paint);
        Bitmap result = masked(photo, mask);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(diameter / 30f);
        new Canvas(result).drawCircle(r, r, r - diameter / 60f, paint);
        return result;
    }

    /** Draws the bitmap over the whole size x size square. */
    public static void fill(Canvas canvas, Bitmap bitmap, int size) {
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, size, size), FILTER);
    }

    /**
     * Draws the photo (and the frame, if any, stretched over it) centred on cx, cy, turned by
     * degrees and scaled by scale.
     */
    public static void drawPhoto(Canvas canvas, Bitmap photo, Bitmap frame, float cx, float cy, float degrees, float scale) {
        drawPhoto(canvas, photo, frame, cx, cy, degrees, scale, FILTER);
    }

    /** As drawPhoto above, drawn with paint instead of FILTER (a paint with alpha fades it). */
    public static void drawPhoto(Canvas canvas, Bitmap photo, Bitmap frame, float cx, float cy, float degrees, float scale, Paint paint) {
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(degrees);
        canvas.scale(scale, scale);
        RectF box = new RectF(-photo.getWidth() / 2f, -photo.getHeight() / 2f, photo.getWidth() / 2f, photo.getHeight() / 2f);
        canvas.drawBitmap(photo, null, box, paint);
        if (frame != null) {
            canvas.drawBitmap(frame, null, box, paint);
        }
        canvas.restore();
    }

    /** count sprites taken in turn from bitmaps, spread over a size square; dir as in Snow_Falling. */
    public static ArrayList<Snow_Falling> sprites(List<Bitmap> bitmaps, int count, int size, String dir) {
        ArrayList<Snow_Falling> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Snow_Falling sprite = new Snow_Falling(bitmaps.get(i % bitmaps.size()), size, size, dir);
            // Snow_Falling starts below the square; moved up by size, the sprite shows from the first step.
            sprite.setY(sprite.getY() - size);
            list.add(sprite);
        }
        return list;
    }

    /** Draws every sprite, then moves it one step: "0" down, anything else up. */
    public static void drawSprites(Canvas canvas, List<Snow_Falling> sprites, String dir) {
        for (Snow_Falling sprite : sprites) {
            sprite.drawLeaf(canvas);
            sprite.handleFalling(dir);
        }
    }

    /**
     * Letters from index from up to to in one row centred on cx, each cell wide (height kept in
     * proportion), each bobbing a sixth of a cell a little after its left neighbour.
     */
    public static void drawLetters(Canvas canvas, List<Bitmap> letters, int from, int to, float cx, float top, float cell, int step) {
        float left = cx - (to - from) * cell / 2;
        for (int i = from; i < to; i++) {
            Bitmap letter = letters.get(i);
            float x = left + (i - from) * cell;
            float y = top + (float) Math.sin((step + 4 * i) / 5.0) * cell / 6;
            canvas.drawBitmap(letter, null, new RectF(x, y, x + cell, y + cell * letter.getHeight() / letter.getWidth()), FILTER);
        }
    }

    /** A wave between 0 and 1 that repeats every period steps. */
    public static float wave(int step, int period) {
        return 0.5f - 0.5f * (float) Math.cos(2 * Math.PI * step / period);
    }
}
