package com.rentevik.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.love.videomaker.MainActivity;
import com.garnenix.love.videomaker.R;

/**
 * Square thumbnails (an image with a label over it) in a GridLayoutManager: as high as the
 * slideshow's theme bar in a horizontal one, as wide as a column in a vertical one. A selected
 * one gets a coloured border.
 */
public abstract class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView label;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.thumb);
            label = view.findViewById(R.id.label);
        }
    }

    /** Fills the holder for position and says whether that item is selected. */
    protected abstract boolean bind(Holder holder, int position);

    protected abstract void onTap(View view, int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false);
        GridLayoutManager manager = (GridLayoutManager) ((RecyclerView) parent).getLayoutManager();
        int side = manager.getOrientation() == RecyclerView.HORIZONTAL ? MainActivity.theme_height : manager.getWidth() / manager.getSpanCount();
        view.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.itemView.setBackgroundColor(bind(holder, position) ? 0xFFE91E63 : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onTap(v, holder.getLayoutPosition());
            }
        });
    }
}
