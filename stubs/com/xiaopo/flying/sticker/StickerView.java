/* Replacement for the outside sticker library com.xiaopo.flying.sticker (not served in the form the app calls): only the members the app calls. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Shows its stickers over its children. A touch selects the sticker under the finger (framed),
 * one finger drags it, two fingers pinch it larger or smaller.
 */
public class StickerView extends FrameLayout {
    public interface EditInterface {
        void onEdit(boolean editing, Sticker sticker);
    }

    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final Paint frame = new Paint();
    private Sticker current;
    private EditInterface editInterface;
    private boolean locked;
    private boolean constrained;
    private float lastX, lastY, lastSpan;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Adds the sticker in the middle of the view (shrunk to fit it) and selects it. */
    public StickerView addSticker(Sticker sticker, String tag) {
        float fit = Math.min(getWidth() / sticker.getWidth(), getHeight() / sticker.getHeight());
        float scale = fit > 0 && fit < 1 ? fit : 1;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        return this;
    }

    /** Deselects the selected sticker. */
    public void disable() {
        current = null;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** With true, a moved or scaled sticker is kept inside the view. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public void setEditInterface(EditInterface editInterface) {
        this.editInterface = editInterface;
    }

    /** With true, touches are ignored. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null) {
            canvas.drawRect(current.bounds(), frame);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = stickerAt(event.getX(), event.getY());
                invalidate();
                if (current == null) {
                    return false;
                }
                if (editInterface != null) {
                    editInterface.onEdit(true, current);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    break;
                }
                if (event.getPointerCount() > 1 && lastSpan > 0) {
                    float span = span(event);
                    float scale = span / lastSpan;
                    current.matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastSpan = span;
                } else if (event.getPointerCount() == 1) {
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                if (constrained) {
                    keepInside(current);
                }
                invalidate();
                break;
        }
        // When the first finger of two lifts, the other one goes on dragging.
        int stays = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(stays);
        lastY = event.getY(stays);
        return true;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).bounds().contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private void keepInside(Sticker sticker) {
        RectF bounds = sticker.bounds();
        float dx = bounds.left < 0 ? -bounds.left : Math.min(0, getWidth() - bounds.right);
        float dy = bounds.top < 0 ? -bounds.top : Math.min(0, getHeight() - bounds.bottom);
        sticker.matrix.postTranslate(dx, dy);
    }
}
