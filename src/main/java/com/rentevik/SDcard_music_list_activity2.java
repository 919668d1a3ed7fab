/*
 * Music picker: once media permission is granted, either at once or in the permission callback,
 * loadMusic queries the device's audio sorted by title and lists the titles. A tap stores that
 * track as the app's music in MyApplication and finishes with RESULT_OK.
 */
package com.rentevik;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.garnenix.love.videomaker.R;
import com.rentevik.slideshow.video_maker.data.MusicData;

import java.util.ArrayList;

/** The device's audio from the MediaStore; a tap makes the track the app's music and closes. */
public class SDcard_music_list_activity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdcard_music_list);
        // If permission is not yet granted, this asks and returns false; loading then waits for
        // onRequestPermissionsResult, and a refusal leaves the list empty.
        if (Constants.hasMediaPermission(this, Manifest.permission.READ_MEDIA_AUDIO)) {
            loadMusic();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMusic();
        }
    }

    private void loadMusic() {
        final ArrayList<MusicData> tracks = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // The projection's order fixes the column indexes read below: 0 title, 1 file path, 2
        // duration.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves both lists empty, which shows an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MusicData track = new MusicData();
                track.track_Title = cursor.getString(0);
                track.track_data = cursor.getString(1);
                track.track_duration = cursor.getLong(2);
                tracks.add(track);
                // tracks and titles grow together, so a list position is also the index of its
                // track.
                titles.add(track.track_Title);
            }
            cursor.close();
        }
        ListView list = findViewById(R.id.music_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyApplication.getInstance().setMusicData(tracks.get(position));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
