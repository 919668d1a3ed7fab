/*
 * Lists every THEME_EFFECTS value as a thumbnail that the theme itself draws at 0.5f between two
 * solid bitmaps, labelled with its name. The selection is kept in the static
 * MyApplication.selectedTheme rather than in the adapter, so it is shared with other code. A tap
 * sets it, redraws every cell and passes the theme's mask type and position to the context, which
 * must implement ThemeClick.
 */
package com.rentevik.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rentevik.MyApplication;
import com.rentevik.THEME_EFFECTS;

/** The theme bar: each transition half-way between two colours; a tap selects it. */
public class MoviewThemeAdapter extends ThumbAdapter {
    public interface ThemeClick {
        void themeOnClick(int maskType, int position);
    }

    private static final int SIDE = 96;
    private final Context context;
    private final THEME_EFFECTS[] themes = THEME_EFFECTS.values();
    /**
     * One-pixel bitmaps filled with a solid colour in the constructor; every thumbnail is drawn
     * from this same pair.
     */
    private final Bitmap from = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private final Bitmap to = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public MoviewThemeAdapter(Context context) {
        this.context = context;
        from.eraseColor(0xFF3F51B5);
        to.eraseColor(0xFFFFC107);
    }

    @Override
    public int getItemCount() {
        return themes.length;
    }

    @Override
    protected boolean bind(Holder holder, int position) {
        // A new 96 x 96 bitmap is created on each bind.
        Bitmap thumb = Bitmap.createBitmap(SIDE, SIDE, Bitmap.Config.ARGB_8888);
        themes[position].draw(new Canvas(thumb), from, to, 0.5f, SIDE, SIDE);
        holder.thumb.setImageBitmap(thumb);
        holder.label.setText(themes[position].getTheme());
        return themes[position] == MyApplication.selectedTheme;
    }

    @Override
    protected void onTap(View view, int position) {
        MyApplication.selectedTheme = themes[position];
        notifyDataSetChanged();
        ((ThemeClick) context).themeOnClick(themes[position].getMaskType(), position);
    }
}
