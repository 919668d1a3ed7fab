/* Replacement for the outside sticker library com.xiaopo.flying.sticker (not served in the form the app calls): only the members the app calls. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** Something drawn on a StickerView, placed and scaled by its matrix. */
public abstract class Sticker {
    final Matrix matrix = new Matrix();

    abstract float getWidth();

    abstract float getHeight();

    /** Draws the sticker in its own coordinates, from (0, 0) to (width, height). */
    abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** The sticker's bounds in the view. */
    RectF bounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }
}
