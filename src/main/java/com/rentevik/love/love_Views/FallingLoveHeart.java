package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;

import com.rentevik.birthday.Views.FallingFlowers;
import com.rentevik.birthday.Views.SceneParts;

import java.util.ArrayList;

/** Hearts of every given kind fall over the photo, each at its own size and speed, and fall again. */
public class FallingLoveHeart extends FallingFlowers {

    public FallingLoveHeart(Context context, Bitmap photo, int size, ArrayList<Bitmap> heartBitmaps) {
        super(context, photo, size, SceneParts.sprites(heartBitmaps, 3 * heartBitmaps.size(), size, "0"));
    }
}
