package com.rentevik;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/** What the tests do in place of the device: screen refreshes, the main loop, media the host knows. */
public class TestSupport {
    /** Lays the view out as a size x size square (if it has no size yet) and draws it times times. */
    public static Bitmap draw(View view, int size, int times) {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, size, size);
        }
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < times; i++) {
            view.draw(new Canvas(screen));
        }
        return screen;
    }

    /** Runs what is waiting on the main loop. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Copies an asset of the app to a file, and tells the host's media player of it. */
    public static File copyAsset(String asset, File target) throws Exception {
        target.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset);
             FileOutputStream out = new FileOutputStream(target)) {
            in.transferTo(out);
        }
        knowMedia(target.getAbsolutePath(), 3000);
        return target;
    }

    /** Lets MediaPlayer.setDataSource(path) succeed on the host, with the given duration. */
    public static void knowMedia(String path, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** The device's MediaStore: it keeps what is registered and lists it (the host's refuses the _data column). */
    public static class Gallery extends ContentProvider {
        public static final ArrayList<ContentValues> registered = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (ContentValues values : registered) {
                MatrixCursor.RowBuilder row = rows.newRow();
                for (String column : projection) {
                    row.add(values.get(column));
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            registered.add(values);
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        public static void install() {
            registered.clear();
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }

        /** Whether a video at path was registered. */
        public static boolean has(String path) {
            for (ContentValues values : registered) {
                if (path.equals(values.getAsString(MediaStore.Video.Media.DATA))) {
                    return true;
                }
            }
            return false;
        }
    }
}
