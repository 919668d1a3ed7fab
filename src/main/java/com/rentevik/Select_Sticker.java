/*
 * Sticker picker: a grid adapter shows each drawable of Resource_Class.stickers. A tap finishes
 * with RESULT_OK and the tapped index under sticker_position, and the caller looks it up in the
 * same array.
 */
package com.rentevik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.garnenix.love.videomaker.R;

import stickers.Resource_Class;

/** A grid of the stickers; a tap returns its position as sticker_position. */
public class Select_Sticker extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_sticker);
        GridView grid = findViewById(R.id.sticker_grid);
        // A quarter of the screen width, e.g. 270 px on a 1080 px screen, used as each cell's
        // width and height so the cells are square.
        final int size = getResources().getDisplayMetrics().widthPixels / 4;
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return Resource_Class.stickers.length;
            }

            @Override
            public Object getItem(int position) {
                return Resource_Class.stickers[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a scrolled-off cell when the grid offers one; the layout, scale type and
                // image are set again either way, since a reused cell still shows another sticker.
                ImageView image = convertView == null ? new ImageView(Select_Sticker.this) : (ImageView) convertView;
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageResource(Resource_Class.stickers[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is returned; the caller must index the same stickers array.
                setResult(RESULT_OK, new Intent().putExtra("sticker_position", position));
                finish();
            }
        });
    }
}
