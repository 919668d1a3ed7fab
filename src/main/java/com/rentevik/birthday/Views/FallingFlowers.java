/*
 * Draws the photo filling the square with one list of sprites over it, built as two sprites per
 * flower bitmap and two per extra bitmap.
 */
package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;

/** Flowers, and any extra sprites given, fall over the photo. */
public class FallingFlowers extends RecordingView {
    public final Bitmap finalbitmap;
    public final ArrayList<Snow_Falling> flowerList;

    public FallingFlowers(Context context, Bitmap finalbitmap, int size, ArrayList<Bitmap> flowers, ArrayList<Bitmap> extras) {
        this(context, finalbitmap, size, SceneParts.sprites(flowers, 2 * flowers.size(), size, "0"));
        // The extras are appended after the flowers, so they are drawn in the same pass and mode.
        flowerList.addAll(SceneParts.sprites(extras, 2 * extras.size(), size, "0"));
    }

    /** The photo with the given sprites falling over it. */
    protected FallingFlowers(Context context, Bitmap finalbitmap, int size, ArrayList<Snow_Falling> sprites) {
        super(context, size);
        this.finalbitmap = finalbitmap;
        // The list is kept as given, so a subclass can pass its own sprites, and later changes to
        // that list show in the scene.
        flowerList = sprites;
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, finalbitmap, size);
        SceneParts.drawSprites(canvas, flowerList, "0");
    }

    public void setsavetrue13(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
