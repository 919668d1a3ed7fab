/*
 * Text view that draws its text twice when strokeWidth is positive: first the layout with a
 * stroked paint in strokeColor, then the normal fill on top through TextView's own drawing. The
 * paint's shader and shadow are switched off and back on around the passes. This keeps the outline
 * one plain colour and lets the shadow fall under the outline only.
 */
package com.rentevik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that also draws an outline of its text, under the text. */
public class StrokeTextView extends AppCompatTextView {
    private float strokeWidth;
    private int strokeColor;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public int getColor() {
        return getCurrentTextColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (strokeWidth > 0 && layout != null) {
            TextPaint paint = getPaint();
            Shader shader = paint.getShader();
            // The shader is held and put back after the outline, so a gradient colours only the
            // fill.
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // Moves to where TextView draws its layout, so the outline lines up under the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);
            // The shadow falls under the outline only.
            paint.clearShadowLayer();
            super.onDraw(canvas);
            // Puts the view's shadow back on the paint for the next draw's outline pass.
            paint.setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), getShadowColor());
            return;
        }
        super.onDraw(canvas);
    }
}
