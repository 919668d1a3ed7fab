package com.rentevik.birthday.Views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.garnenix.love.videomaker.R;
import com.rentevik.TestSupport;
import com.rentevik.videorecord.RecordingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each theme view of this package, built as the thumbnails and the editor build it, previews. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BirthdayViewsTest {
    private static final int W = 320, H = 470, PHOTO = 0xFF123456;
    private final String theme;
    private final Context context = RuntimeEnvironment.getApplication();

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> themes() {
        return Arrays.asList(new Object[][]{{"PipView4"}, {"PipView5"}, {"PipView3"}, {"Gietar"}, {"BdayView"}, {"Candles_Theme"},
                {"Emoji_Animation"}});
    }

    public BirthdayViewsTest(String theme) {
        this.theme = theme;
    }

    private Bitmap b(int id, double w, double h) {
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), id), (int) w, (int) h, true);
    }

    private static ArrayList<Bitmap> list(int n, Bitmap... bitmaps) {
        ArrayList<Bitmap> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(bitmaps[i % bitmaps.length]);
        }
        return list;
    }

    /** Sprites as the loaders make them: drawables at their own size and small drawn shapes. */
    private Bitmap shape(int side) {
        Bitmap shape = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        shape.eraseColor(Color.RED);
        return shape;
    }

    private RecordingView build() {
        Bitmap photo = Bitmap.createBitmap(W, W, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        Bitmap blur = shape(W), balloon = b(R.drawable.bd_balloon1, W / 7, W / 3.9);
        Bitmap confettiPic = b(R.drawable.bd_confetti_1, 96, 96);
        ArrayList<Bitmap> confetti = list(8, confettiPic, shape(15)), letters = list(13, b(R.drawable.bd_a1, W / 7, W / 7));
        switch (theme) {
            case "PipView4":
                return new PipView4(context, W, photo, blur, b(R.drawable.bd_shape3_mask, W / 2, W / 1.15), b(R.drawable.bd_shape3, W / 2, W / 1.15),
                        b(R.drawable.bd_snow, W / 4.8, W / 4.8), null, list(8, confettiPic, shape(20)), false);
            case "PipView5":
                return new PipView5(context, W, photo, blur, b(R.drawable.bd_pip_mask1, W / 1.6, W / 1.6), b(R.drawable.bd_pip_frame1, W / 1.6, W / 1.6),
                        null, balloon, letters, false, list(2, b(R.drawable.bd_muggu1, 96, 96)), H);
            case "PipView3":
                return new PipView3(context, W, photo, blur, b(R.drawable.bd_fog_mage, W, W), b(R.drawable.bd_hand, W / 2.29, W),
                        list(3, b(R.drawable.bd_raindrops_wallpaper_rainimage1, 320, 320), b(R.drawable.bd_staticraindrop_small, 96, 96),
                        b(R.drawable.bd_staticraindrop_big, 96, 96)), balloon, false, confetti);
            case "Gietar":
                return new Gietar(context, H, W, photo, b(R.drawable.bd_geitar, W / 2, W / 2), b(R.drawable.bd_stick, W / 3, W / 3),
                        list(13, b(R.drawable.bd_gitar_a1, W / 9, W / 9)), list(5, b(R.drawable.bd_music1, 96, 96)), balloon, list(4, b(R.drawable.bd_music2, W / 5, W / 2.9)));
            case "BdayView":
                return new BdayView(context, letters, W, H, photo, balloon);
            case "Candles_Theme":
                return new Candles_Theme(context, list(13, b(R.drawable.bd_candle_letter1, W / 13, 96)), photo, W, b(R.drawable.bd_candles_back, W, W));
            default:
                return new Emoji_Animation(context, W, photo, list(30, b(R.drawable.bd_emoji_1, W / 5, W / 5)), confetti);
        }
    }

    @Test
    public void previewAnimatesAndShowsThePhoto() {
        RecordingView view = build();
        // PipView3 wipes the photo free over its first 60 steps.
        Bitmap before = TestSupport.draw(view, W, 30);
        Bitmap after = TestSupport.draw(view, W, 1);
        assertFalse("the scene moves", before.sameAs(after));
        int[] pixels = new int[W * W];
        after.getPixels(pixels, 0, W, 0, 0, W, W);
        int photo = 0;
        for (int pixel : pixels) {
            if (Math.abs(Color.red(pixel) - 0x12) + Math.abs(Color.green(pixel) - 0x34) + Math.abs(Color.blue(pixel) - 0x56) < 6) {
                photo++;
            }
        }
        assertTrue("the photo shows, " + photo + " px", photo > W * W / 20);
    }
}
