package com.rentevik;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that also draws an outline of its text. */
public class StrokeTextView extends AppCompatTextView {
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getStrokeWidth() {
        return 0;
    }

    public int getStrokeColor() {
        return 0;
    }

    public int getColor() {
        return getCurrentTextColor();
    }
}
