/* Replacement for the outside sticker library com.xiaopo.flying.sticker (not served in the form the app calls): only the members the app calls. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

/** Text drawn in its colour (or shader), typeface and shadow, over an outline of its stroke. */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float maxSize;
    private final float maxWidth;
    private String[] lines = {""};
    private float strokeWidth;
    private int strokeColor;
    private float shadowRadius, shadowDx, shadowDy;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        maxSize = 48 * density;
        maxWidth = context.getResources().getDisplayMetrics().widthPixels * 0.75f;
        paint.setTextSize(maxSize);
    }

    public TextSticker setText(CharSequence text) {
        lines = text.toString().split("\n");
        return this;
    }

    public void setLinearShader(Shader shader) {
        paint.setShader(shader);
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        paint.setShadowLayer(radius, dx, dy, color);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    /** Sizes the text so that its widest line is at most three quarters of the screen width. */
    public TextSticker resizeText() {
        paint.setTextSize(maxSize);
        float width = widest();
        if (width > maxWidth) {
            paint.setTextSize(maxSize * maxWidth / width);
        }
        return this;
    }

    private float widest() {
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        return width;
    }

    /** Room around the text for its outline and shadow. */
    private float pad() {
        return strokeWidth / 2 + shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
    }

    private float lineHeight() {
        return paint.getFontMetrics(null);
    }

    @Override
    float getWidth() {
        return widest() + 2 * pad();
    }

    @Override
    float getHeight() {
        return lines.length * lineHeight() + 2 * pad();
    }

    @Override
    void drawContent(Canvas canvas) {
        Paint stroke = new Paint(paint);
        stroke.setShader(null);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeJoin(Paint.Join.ROUND);
        stroke.setStrokeWidth(strokeWidth);
        stroke.setColor(strokeColor);
        // With an outline, the shadow falls under the outline only.
        Paint fill = new Paint(paint);
        if (strokeWidth > 0) {
            fill.clearShadowLayer();
        }
        float y = pad() - paint.ascent();
        for (String line : lines) {
            if (strokeWidth > 0) {
                canvas.drawText(line, pad(), y, stroke);
            }
            canvas.drawText(line, pad(), y, fill);
            y += lineHeight();
        }
    }
}
