/*
 * Lists the device's photo paths in a three-column grid and keeps a second list of the chosen
 * paths in tap order. The adapter reads both lists: a photo's index in the chosen list gives its
 * label, and a tap adds or removes it, then redraws every cell. Photos load once the media
 * permission is present, either at creation or from the permission callback. Done copies the
 * chosen paths, in order, into the application's shared image list and opens the slideshow
 * preview.
 */
package com.rentevik.slideshow.multi_imagepicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.MyApplication;
import com.rentevik.adapters.ThumbAdapter;
import com.rentevik.slideshow.activity.SlideShowVideoPreView;
import com.rentevik.slideshow.video_maker.data.ImageData;

import java.util.ArrayList;

/**
 * The slideshow's photo picker: the device's photos, newest first; a tap selects or deselects one
 * (the label shows its place in the slideshow); Done with more than three opens the preview.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    /** The screen height in pixels. */
    public static int height;
    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Order of taps is kept: the first photo tapped is label 1.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private final ThumbAdapter adapter = new ThumbAdapter() {
        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        protected boolean bind(Holder holder, int position) {
            Glide.with(PhotoPickerActivity.this).load(photos.get(position)).centerCrop().into(holder.thumb);
            // For example, the third photo tapped has index 2 and shows "3"; an unchosen photo
            // gets -1 and an empty label.
            int place = selected.indexOf(photos.get(position));
            holder.label.setText(place < 0 ? "" : String.valueOf(place + 1));
            // Reports whether this cell is one of the chosen photos.
            return place >= 0;
        }

        @Override
        protected void onTap(View view, int position) {
            // remove is false when the path was not chosen, so the same tap both selects and
            // deselects.
            if (!selected.remove(photos.get(position))) {
                selected.add(photos.get(position));
            }
            // Removing a photo moves every later label down by one, so all cells are redrawn, not
            // just this one.
            notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        RecyclerView grid = findViewById(R.id.photo_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                done();
            }
        });
        // Without the permission nothing loads here; the callback below loads once it is granted.
        if (Constants.hasMediaPermission(this, Manifest.permission.READ_MEDIA_IMAGES)) {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is looked at.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    private void loadPhotos() {
        // Only the DATA column is asked for, so column 0 is each file path; DATE_ADDED DESC puts
        // the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void done() {
        // Needs at least four; with three or fewer the toast shows and nothing is passed on.
        if (selected.size() <= 3) {
            Toast.makeText(this, "Select more than 3 photos", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<ImageData> images = MyApplication.getInstance().getSelectedImages();
        // Cleared first, so the shared list holds only this selection, in tap order.
        images.clear();
        for (String path : selected) {
            images.add(new ImageData(path));
        }
        startActivity(new Intent(this, SlideShowVideoPreView.class));
    }
}
