/*
 * Pairs a bitmap with a Canvas drawing into it, so canvas draws change that bitmap.
 */
package com.rentevik.love.love_Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Snapshot {
    public Canvas canvas;
    public Bitmap bitmap;

    public Snapshot(Bitmap original) {
        this.bitmap = original;
        this.canvas = new Canvas(bitmap);
    }
}
