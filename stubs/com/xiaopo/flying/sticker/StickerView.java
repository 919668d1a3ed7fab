/* Replacement for the outside sticker library com.xiaopo.flying.sticker (not served in the form the app calls): only the members the app calls. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StickerView extends FrameLayout {
    public interface EditInterface {
        void onEdit(boolean editing, Sticker sticker);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView addSticker(Sticker sticker, String tag) {
        return this;
    }

    public void disable() {
    }

    public int getStickerCount() {
        return 0;
    }

    public StickerView setConstrained(boolean constrained) {
        return this;
    }

    public void setEditInterface(EditInterface editInterface) {
    }

    public StickerView setLocked(boolean locked) {
        return this;
    }
}
