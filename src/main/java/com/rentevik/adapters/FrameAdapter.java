/*
 * Shows the frame drawables as a thumbnail bar; ThumbAdapter fills each cell through bind and
 * sends taps to onTap, which records the selected position, redraws every cell and then reports
 * that position to the hosting context through FrameClicked.
 */
package com.rentevik.adapters;

import android.content.Context;
import android.view.View;

/** The frame bar: the frame drawables, the first meaning none; a tap shows that frame. */
public class FrameAdapter extends ThumbAdapter {
    public interface FrameClicked {
        void setFrame(int position);

        void OnFrameClicked(View view, int position);
    }

    private final Context context;
    private final int[] frames;
    /**
     * Defaults to 0, so the first item is highlighted until a tap.
     */
    private int selected;

    public FrameAdapter(Context context, int[] frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    @Override
    protected boolean bind(Holder holder, int position) {
        holder.thumb.setImageResource(frames[position]);
        holder.label.setText(position == 0 ? "None" : "");
        return position == selected;
    }

    @Override
    protected void onTap(View view, int position) {
        selected = position;
        // The context is cast to FrameClicked, so it must implement that interface or the tap
        // throws.
        notifyDataSetChanged();
        ((FrameClicked) context).setFrame(position);
        ((FrameClicked) context).OnFrameClicked(view, position);
    }
}
