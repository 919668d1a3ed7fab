package com.rentevik.love.love_Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.rentevik.utils.graphics.color.effects.ColorEffects;

import java.util.Random;

/**
 * One rotating sprite that moves along x only at a fixed y, wrapping at the edges.
 */
public class Petaals_Falling {
    public Bitmap bitmap;
    public float speedX;
    public float x;
    public float y;
    public int angle = 0;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }


    public int widthBound;

    public final Matrix mMatrix;
    public final int mBitmapHalfWidth;
    public final int mBitmapHalfHeight;

    public Petaals_Falling(Bitmap bitmap, int width, int height) {
        Random random = new Random();

        this.speedX = ColorEffects.computeSpeed(random.nextFloat(), height, 70.f, 1.0f);

        // scale lies in [0, 0.5). When rounding makes either side 0, both fall back to a quarter
        // size, e.g. a 40 px side with scale 0.02 gives 0, then 10. Sides under 4 px still give 0,
        // and createScaledBitmap throws.
        float scale = random.nextFloat() * 0.5f;
        int newW = (int) (bitmap.getWidth() * scale);
        int newH = (int) (bitmap.getHeight() * scale);
        if (newW == 0 || newH == 0) {
            newW = bitmap.getWidth() / 4;
            newH = bitmap.getHeight() / 4;
        }
        this.bitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);


        // height must be positive or nextInt throws; y lies in [0, height).
        this.y = random.nextInt(height);
        // Starts at twice the width, e.g. 1440 for width 720, which is also the wrap bound.
        x = widthBound = width + width;

        mMatrix = new Matrix();
        mBitmapHalfWidth = this.bitmap.getWidth() / 2;
        mBitmapHalfHeight = this.bitmap.getHeight() / 2;

    }

    /**
     * tag must not be null. "arlo" moves right and jumps back to minus the sprite height once past
     * widthBound; any other tag moves left and reappears at widthBound. angle rises one degree
     * per call either way.
     */
    public void handleFalling(String tag) {
        if (tag.equals("arlo")) {
            ++angle;
            x += speedX;
            if (x >= widthBound) {
                x = -bitmap.getHeight();
            }
        } else {
            ++angle;
            x -= speedX;
            if (x <= -bitmap.getHeight()) {
                x = widthBound;
            }
        }
    }

    /**
     * Rotates about the sprite centre; toBottom false also mirrors it vertically. The translation
     * puts the unrotated top-left at (x + w/2, y + h/2).
     */
    public void drawLeaf(Canvas canvas, boolean toBottom) {

        float x, y;
        if (toBottom) {
            x = this.x + bitmap.getWidth() / 2;
            y = this.y + bitmap.getHeight() / 2;
            mMatrix.reset();
            mMatrix.postRotate(angle, mBitmapHalfWidth, mBitmapHalfHeight);
            mMatrix.postScale(1, 1, mBitmapHalfWidth, mBitmapHalfHeight);
        } else {
            x = this.x + bitmap.getWidth() / 2;
            y = this.y + bitmap.getHeight() / 2;
            mMatrix.reset();
            mMatrix.postRotate(angle, mBitmapHalfWidth, mBitmapHalfHeight);
            mMatrix.postScale(1, -1, mBitmapHalfWidth, mBitmapHalfHeight);
        }

        mMatrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, mMatrix, null);
    }
}
