package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.birthday.Views.SceneParts;
import com.rentevik.birthday.Views.Snow_Falling;
import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;

/** Hearts of every given kind fall over the photo, each at its own size and speed, and fall again. */
public class FallingLoveHeart extends RecordingView {
    public final Bitmap photo;
    public final ArrayList<Snow_Falling> hearts;

    public FallingLoveHeart(Context context, Bitmap photo, int size, ArrayList<Bitmap> heartBitmaps) {
        super(context, size);
        this.photo = photo;
        hearts = SceneParts.sprites(heartBitmaps, 3 * heartBitmaps.size(), size, "0");
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, photo, size);
        SceneParts.drawSprites(canvas, hearts, "0");
    }

    public void setsavetrue13(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
