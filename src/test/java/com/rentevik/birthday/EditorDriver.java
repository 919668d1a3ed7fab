package com.rentevik.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.rentevik.Constants;
import com.rentevik.CropActivity;
import com.rentevik.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the birthday tests do as the user and the device: taps, screen refreshes, picks, crops. */
class EditorDriver {
    static final int W = 320;

    /** A photo of one colour. */
    static Bitmap photo(int color) {
        Bitmap photo = Bitmap.createBitmap(W, W, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    /** Pixels of the bitmap within a few steps of the colour. */
    static int count(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int p : pixels) {
            if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 9) {
                n++;
            }
        }
        return n;
    }

    /** Runs the main loop (and lets background work go on) until done, for at most 20 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            TestSupport.idle();
            Thread.sleep(10);
        }
        assertTrue("waited too long", done.getAsBoolean());
    }

    /** Taps a button that bounces before it acts, and lets the bounce play out. */
    static void tapBouncing(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        TestSupport.idle();
    }

    static ShadowActivity.IntentForResult next(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Answers the gallery pick that activity just asked for with an image file. */
    static Uri pick(Activity activity) throws Exception {
        ShadowActivity.IntentForResult pick = next(activity);
        assertTrue(Intent.ACTION_PICK.equals(pick.intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(Color.GRAY).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    /** Answers the crop screen that activity just opened on uri with the cropped picture. */
    static void crop(Activity activity, Uri uri, Bitmap cropped) {
        ShadowActivity.IntentForResult crop = next(activity);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(uri, crop.intent.getData());
        CropActivity.croppedImage = cropped;
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    /** The editor on the theme at pager position, with the photo, once its theme shows. */
    static MainActivity editor(Intent intent, int position, Bitmap photo) throws InterruptedException {
        BirthdayAnims.finalBitmap = photo;
        Constants.pager_postion = position;
        TestSupport.knowMedia(new File(Constants.TEMP_DIRECTORY_AUDIO, "temp1.mp4").getPath(), 3000);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        until(() -> editor.mainfront.getChildCount() > 0);
        return editor;
    }

    /** Taps save and refreshes the theme until it has recorded; returns the player's intent. */
    static Intent save(MainActivity editor) throws InterruptedException {
        TestSupport.Gallery.install();
        tapBouncing(editor.findViewById(com.garnenix.love.videomaker.R.id.save_select2));
        for (int i = 0; i < 1000 && editor.mainfront.getChildCount() > 0; i++) {
            TestSupport.draw(editor.mainfront.getChildAt(0), W, 1);
            TestSupport.idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return shadowOf(editor).getNextStartedActivity();
    }
}
