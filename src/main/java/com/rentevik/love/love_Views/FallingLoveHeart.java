package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.birthday.Views.Snow_Falling;
import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;
import java.util.Random;
import com.rentevik.birthday.Views.SceneParts;

/** Hearts of every given kind fall over the photo, each at its own size and speed, and fall again. */
public class FallingLoveHeart extends RecordingView {
    public final Bitmap photo;
    public final ArrayList<Snow_Falling> hearts = new ArrayList<>();

    public FallingLoveHeart(Context context, Bitmap photo, int size, ArrayList<Bitmap> heartBitmaps) {
        super(context, size);
        this.photo = photo;
        Random random = new Random();
        for (Bitmap heart : heartBitmaps) {
            for (int i = 0; i < 3; i++) {
                Snow_Falling sprite = new Snow_Falling(heart, size, size, "0");
                sprite.setY(random.nextInt(2 * size) - size);
                hearts.add(sprite);
            }
        }
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, photo, size);
        for (Snow_Falling heart : hearts) {
            heart.handleFalling("0");
            heart.drawLeaf(canvas);
        }
    }

    public void setsavetrue13(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
