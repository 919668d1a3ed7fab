package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;

import com.rentevik.love.love_Views.Love_arrow;

/**
 * The birthday form of the Cupid's arrow scene: the same bitmaps, with the photo as background,
 * and the save flag and overlay given at construction.
 */
public class MaskView extends Love_arrow {
    public MaskView(Context context, Bitmap arrow, Bitmap photo, int size, Bitmap halfHeart, Bitmap piercedHeart, Bitmap balloon, Bitmap confetti, Bitmap background, boolean save, Bitmap overlay) {
        super(context, arrow, photo, size, halfHeart, piercedHeart, balloon, confetti, background);
        if (save) {
            setsavetrue(overlay, true);
        }
    }
}
