package com.rentevik;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** State the screens hand each other, the app's folders, and small shared helpers. */
public class Constants {
    /** The theme or frame the user picked in a maker's list. */
    public static int pager_postion;
    /** 1 while the love editor waits for a changed photo, 0 otherwise. */
    public static int clickbtn;
    /** The masked photo of the masking screen. */
    public static Bitmap maskbmp;
    /** Result extra of the text screen: true when a text was made. */
    public static final String textview = "textview";
    public static boolean activity_running;
    public static int i;
    public static Object repeat;

    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "LoveVideoMaker");
    public static final File APP_DIRECTORY1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "LoveVideoMaker");
    public static final File birthday_creation = APP_DIRECTORY1;
    public static final File TEMP_DIRECTORY = new File(APP_DIRECTORY, ".temp");
    public static final File TEMP_DIRECTORY_AUDIO = new File(APP_DIRECTORY, ".temp_audio");
    public static final File TEMP_DIRECTORY_AUDIO1 = new File(APP_DIRECTORY1, ".temp_audio");

    /**
     * Whether the activity may read the device's media (permission33 from API 33, external storage
     * before); if not, asks, and the answer comes to its onRequestPermissionsResult.
     */
    public static boolean hasMediaPermission(Activity activity, String permission33) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? permission33 : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        return false;
    }

    /** A new video file name from the current time, e.g. video_2026_Dec_17_10_30_00.mp4. */
    public static String getVideoName() {
        return "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * A blurred copy of the bitmap: a box blur of the given radius (at least 1), run three times
     * in each direction, which comes close to a Gaussian blur.
     */
    public static Bitmap fastblur(Bitmap source, float radius, Context context) {
        int r = Math.max(1, Math.round(radius));
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, 1, w);
            boxBlur(buffer, pixels, h, w, r, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within r along one direction. lines and length are
     * the counts across and along that direction; step moves along a line, lineStep to the next.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int k = 0; k <= Math.min(r, length - 1); k++) {
                int p = in[start + k * step];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int x = 0; x < length; x++) {
                out[start + x * step] = (int) (a / count) << 24 | (int) (red / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                int leave = x - r;
                if (leave >= 0) {
                    int p = in[start + leave * step];
                    a -= p >>> 24; red -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                int enter = x + r + 1;
                if (enter < length) {
                    int p = in[start + enter * step];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }
}
