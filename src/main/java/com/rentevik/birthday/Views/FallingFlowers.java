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
        super(context, size);
        this.finalbitmap = finalbitmap;
        flowerList = SceneParts.sprites(flowers, 2 * flowers.size(), size, "0");
        flowerList.addAll(SceneParts.sprites(extras, 2 * extras.size(), size, "0"));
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
