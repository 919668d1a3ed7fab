package com.rentevik.slideshow.video_maker.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rentevik.Constants;

/** Brings the slideshow's photos to the video's size. */
public class ScalingUtilities {
    /** The bitmap scaled to cover w x h and cut to it around its middle. */
    public static Bitmap scaleCenterCrop(Bitmap source, int w, int h) {
        return drawCentred(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), source,
                Math.max((float) w / source.getWidth(), (float) h / source.getHeight()));
    }

    /**
     * A w x h picture of the whole photo, fitted in the middle and scaled by zoom, over background
     * (blurred by the radius blur when it is above 0) filling the rest.
     */
    public static Bitmap ConvetrSameSize(Bitmap photo, Bitmap background, int w, int h, float zoom, float blur) {
        Bitmap back = blur > 0 ? Constants.fastblur(background, blur, null) : background;
        Bitmap out = drawCentred(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), back,
                Math.max((float) w / back.getWidth(), (float) h / back.getHeight()));
        return drawCentred(out, photo, zoom * Math.min((float) w / photo.getWidth(), (float) h / photo.getHeight()));
    }

    private static Bitmap drawCentred(Bitmap target, Bitmap source, float scale) {
        float sw = source.getWidth() * scale, sh = source.getHeight() * scale;
        float left = (target.getWidth() - sw) / 2, top = (target.getHeight() - sh) / 2;
        new Canvas(target).drawBitmap(source, null, new RectF(left, top, left + sw, top + sh), new Paint(Paint.FILTER_BITMAP_FLAG));
        return target;
    }
}
