package com.rentevik.love;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.CropActivity;
import com.rentevik.MyApplication;
import com.rentevik.TestSupport;
import com.rentevik.love.love_Activities.LoveAnims;
import com.rentevik.love.love_Activities.MainActivity;
import com.rentevik.love.love_Activities.lvmasking_class;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Drives the love maker's screens as a user would. */
class LoveDriver {
    /** A new start of the app; the host's player knows the default track. */
    static void freshStart() {
        lvmasking_class.maskbitmap = null;
        Constants.maskbmp = null;
        Constants.clickbtn = 0;
        TestSupport.Gallery.install();
        TestSupport.knowMedia(new File(Constants.TEMP_DIRECTORY_AUDIO, "temp1.mp4").getPath(), 3000);
    }

    static Bitmap photo(int colour) {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        return photo;
    }

    /** The editor on the frame at position, as LoveAnims leaves it for a photo of colour. */
    static MainActivity editor(int position, int colour) {
        Constants.pager_postion = position;
        LoveAnims.finalBitmap = Bitmap.createScaledBitmap(photo(colour), 320, 320, true);
        lvmasking_class.maskbitmap = photo(colour);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers the gallery pick with an image file and the crop with a photo of colour; returns what starts next. */
    static Intent pickAndCrop(Activity activity, int colour) throws Exception {
        ShadowActivity screen = shadowOf(activity);
        Intent pick = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            photo(colour).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = screen.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(image), crop.getData());
        CropActivity.croppedImage = photo(colour);
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        return screen.getNextStartedActivity();
    }

    /** Opens the masking screen the caller started, taps OK and hands its result back. */
    static void confirmMask(Activity caller, Intent masking) {
        assertEquals(lvmasking_class.class.getName(), masking.getComponent().getClassName());
        lvmasking_class screen = Robolectric.buildActivity(lvmasking_class.class, masking).setup().get();
        screen.findViewById(R.id.ok_mask).performClick();
        shadowOf(caller).receiveResult(masking, shadowOf(screen).getResultCode(), null);
    }

    /** Taps save and refreshes the screen until the video (videoSize square) is written; returns what opens next. */
    static Intent save(MainActivity editor, int videoSize) {
        MyApplication.VIDEO_WIDTH = MyApplication.VIDEO_HEIGHT = videoSize;
        editor.findViewById(R.id.save_select2).performClick();
        View window = editor.getWindow().getDecorView();
        for (int i = 0; i < 20 && !editor.progressDialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestSupport.draw(window, 0, 1);
        }
        View frame = editor.mainfront.getChildAt(0);
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 300 && editor.video_file == null; i++) {
            frame.draw(screen);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(editor).getNextStartedActivity();
    }
}
