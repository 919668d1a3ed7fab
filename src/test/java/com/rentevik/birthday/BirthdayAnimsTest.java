/*
 * Tests the birthday theme chooser the way a user reaches it: `start` opens the app's home screen,
 * clicks the birthday button, and builds the chooser from the intent that click started. One test
 * clicks each of the 16 thumbnails and redraws the shown theme, to check that it moves and shows
 * the sample photo. Another chooses theme 8, then goes through save, gallery pick and crop with
 * EditorDriver. It opens the editor from the static photo and pager position the chooser left
 * behind, and checks that the chosen theme draws the cropped photo. A third holds back the
 * background loads until the chooser is destroyed, and checks that nothing gets built after that.
 */
package com.rentevik.birthday;

import static com.rentevik.birthday.EditorDriver.W;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.TestSupport;
import com.rentevik.birthday.Views.Balloons_Blast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BirthdayAnimsTest {
    private BirthdayAnims start() throws InterruptedException {
        // `setup` takes the home screen through create, start and resume, so its buttons are laid
        // out and clickable.
        com.garnenix.love.videomaker.MainActivity home = Robolectric.buildActivity(com.garnenix.love.videomaker.MainActivity.class).setup().get();
        home.findViewById(R.id.birthday_button).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Emptying the started-activity queue means that later `getNextStartedActivity` checks
        // only see what is started after this point.
        shadowOf(home).clearNextStartedActivities();
        assertEquals(BirthdayAnims.class.getName(), open.getComponent().getClassName());
        BirthdayAnims anims = Robolectric.buildActivity(BirthdayAnims.class, open).setup().get();
        // The themes appear later, so this waits up to 20 s (2000 rounds of a main-loop idle and a
        // 10 ms sleep) for the first one to be added to `mainfront`.
        EditorDriver.until(() -> anims.mainfront.getChildCount() > 0);
        return anims;
    }

    /**
     * The clickable thumbnail sits three levels deep: child i of `frames_lay`, then that child's
     * first child, then its first child.
     */
    private static View thumbnail(BirthdayAnims anims, int i) {
        return ((ViewGroup) ((ViewGroup) anims.frames_lay.getChildAt(i)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void eachOfTheSixteenThemesAnimatesOnTheSamplePhoto() throws Exception {
        BirthdayAnims anims = start();
        // The colour at (48, 48) of the bundled `bd_photo` stands for the photo the themes show
        // before the user picks one.
        int sample = BitmapFactory.decodeResource(anims.getResources(), R.drawable.bd_photo).getPixel(48, 48);
        assertEquals(16, anims.frames_lay.getChildCount());
        for (int i = 0; i < 16; i++) {
            thumbnail(anims, i).performClick();
            assertEquals(1, anims.mainfront.getChildCount());
            View theme = anims.mainfront.getChildAt(0);
            Bitmap first = TestSupport.draw(theme, W, 1);
            boolean moves = false, photo = false;
            // Up to one cycle of the slowest theme (the cake shows the photo last).
            for (int step = 0; step < 120 && !(moves && photo); step++) {
                Bitmap frame = TestSupport.draw(theme, W, 1);
                moves |= !frame.sameAs(first);
                // Counts as the photo when more than W*W/25 = 102400/25 = 4096 pixels, which is 4%
                // of the 320-pixel square, lie within colour distance 9 of the sample.
                photo |= EditorDriver.count(frame, sample) > W * W / 25;
            }
            assertTrue("theme " + i + " moves", moves);
            assertTrue("theme " + i + " shows the sample photo", photo);
        }
    }

    @Test
    public void savePicksAndCropsAPhotoAndOpensTheEditorOnTheChosenTheme() throws Exception {
        BirthdayAnims anims = start();
        // Thumbnail 8 is the one whose pager position and `Balloons_Blast` view are checked below.
        thumbnail(anims, 8).performClick();
        EditorDriver.tapBouncing(anims.save_select2);
        Uri uri = EditorDriver.pick(anims);
        Bitmap cropped = EditorDriver.photo(Color.rgb(0x12, 0x34, 0x56));
        // `crop` hands back this exact bitmap through `CropActivity.croppedImage`, so `assertSame`
        // shows the chooser passes the crop on without copying it.
        EditorDriver.crop(anims, uri, cropped);
        Intent editorIntent = shadowOf(anims).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editorIntent.getComponent().getClassName());
        assertTrue(anims.isFinishing());
        assertSame(cropped, BirthdayAnims.finalBitmap);
        assertEquals(8, Constants.pager_postion);

        // Both statics are set again to the values the chooser left, and the editor is built from
        // the intent the chooser started.
        MainActivity editor = EditorDriver.editor(editorIntent, Constants.pager_postion, BirthdayAnims.finalBitmap);
        assertTrue(editor.mainfront.getChildAt(0) instanceof Balloons_Blast);
        Bitmap screen = TestSupport.draw(editor.mainfront.getChildAt(0), W, 2);
        // More than half the frame (51200 of 102400 pixels) must be the cropped photo's colour
        // after two draws.
        assertTrue(EditorDriver.count(screen, cropped.getPixel(0, 0)) > W * W / 2);
    }

    @Test
    public void leftBeforeTheThemesHaveLoadedItBuildsNoTheme() {
        ArrayList<Runnable> loads = new ArrayList<>();
        // Every AsyncTask the chooser starts has its work added to `loads` instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        BirthdayAnims anims = Robolectric.buildActivity(BirthdayAnims.class).setup().destroy().get();
        // The held loads run only after `destroy`, and the idle then delivers whatever they post
        // to the main thread.
        loads.forEach(Runnable::run);
        TestSupport.idle();
        // A destroyed chooser must not add a theme or keep a blurred photo once its loads finish.
        assertEquals(0, anims.mainfront.getChildCount());
        assertNull(anims.blurredPhotoBitmap);
    }
}
