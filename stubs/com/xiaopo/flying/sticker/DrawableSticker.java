/* Replacement for the outside sticker library com.xiaopo.flying.sticker (not served in the form the app calls): only the members the app calls. */
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;

public class DrawableSticker extends Sticker {
    public DrawableSticker(Bitmap bitmap) {
    }
}
