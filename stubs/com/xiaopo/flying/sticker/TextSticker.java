/* Replacement for the outside sticker library com.xiaopo.flying.sticker (not served in the form the app calls): only the members the app calls. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.Typeface;

public class TextSticker extends Sticker {
    public TextSticker(Context context) {
    }

    public TextSticker setText(String text) {
        return this;
    }

    public void setLinearShader(Shader shader) {
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
    }

    public void setStrokeWidth(float width) {
    }

    public void setStrokeColor(int color) {
    }

    public TextSticker setTextColor(int color) {
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        return this;
    }

    public TextSticker resizeText() {
        return this;
    }
}
