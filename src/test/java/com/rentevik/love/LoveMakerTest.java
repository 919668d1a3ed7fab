/*
 * Drives the love video maker through Robolectric activities as a user would. A run chooses a
 * frame on LoveAnims, picks and crops a photo, and masks it on lvmasking_class for the two masked
 * frames. It then edits, adds text, stickers and music, and saves in MainActivity. Results between
 * screens travel as started intents that the tests answer with receiveResult. Several screens
 * share static state in Constants, CropActivity and Text_Activity2, so LoveDriver.freshStart
 * clears it before each test, and loops that build several editors call it again.
 */
package com.rentevik.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.CropActivity;
import com.rentevik.MyApplication;
import com.rentevik.SDcard_music_list_activity2;
import com.rentevik.Select_Sticker;
import com.rentevik.StrokeTextView;
import com.rentevik.TestSupport;
import com.rentevik.Text_Activity2;
import com.rentevik.love.love_Activities.LoveAnims;
import com.rentevik.love.love_Activities.MainActivity;
import com.rentevik.love.love_Activities.lvmasking_class;
import com.rentevik.love.love_Views.Love_heart_rops;
import com.rentevik.slideshow.activity.VideoPlayActivity;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

/** The love maker's jobs, driven through its screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class LoveMakerTest {
    /**
     * Gives each test its own folder for files such as the copied song; JUnit deletes the folder
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Resets the shared static state so no test sees what an earlier one left behind.
        LoveDriver.freshStart();
    }

    /**
     * Reads the middle pixel, found by integer division, so a 320 by 240 bitmap is read at (160,
     * 120).
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The masked picture frame 6 or 7 shows. */
    private static Bitmap masked(MainActivity editor) {
        // Position 5 is frame 6, whose masked picture sits in view7's third heart. Any other
        // position is read from view8. Callers only pass editors on positions 5 or 6.
        return editor.pagerPosition == 5 ? editor.view7.hearts[2] : editor.view8.masked;
    }

    /**
     * Opens the frame chooser with the given start intent, which may be null. It then taps the
     * grid cell at the zero-based position and presses save, leaving the chooser's next launch for
     * the caller to inspect.
     */
    private static LoveAnims chooseFrame(Intent start, int position) {
        LoveAnims anims = Robolectric.buildActivity(LoveAnims.class, start).setup().get();
        anims.grid.getChildAt(position).performClick();
        anims.findViewById(R.id.save_button).performClick();
        return anims;
    }

    /**
     * Checks that the activity's next launch targets the expected screen. It then feeds that same
     * intent back with RESULT_OK and the given data, which may be null, as if the screen had
     * answered.
     */
    private static void answer(Activity activity, Class<?> screen, Intent result) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void aPlainAndAMaskedFrameOpenInTheEditorShowingTheCroppedPhoto() throws Exception {
        Activity home = Robolectric.buildActivity(com.garnenix.love.videomaker.MainActivity.class).setup().get();
        home.findViewById(R.id.love_button).performClick();
        // The intent that the love button starts is reused for both frames, so each chooser opens
        // as it would from home.
        Intent start = shadowOf(home).getNextStartedActivity();
        // Frame 2 goes straight to the editor, frame 6 (as 7) through the masking screen.
        for (int position : new int[]{1, 5}) {
            // Each pass gets its own colour: position 1 gives rgb(20, 90, 200) and position 5
            // gives rgb(100, 90, 200), so a photo left from the other pass cannot match.
            int colour = Color.rgb(20 * position, 90, 200);
            LoveAnims anims = chooseFrame(start, position);
            Intent next = LoveDriver.pickAndCrop(anims, colour);
            if (position == 5) {
                // Only the masked frame's pick-and-crop result carries rep set to true; for frame
                // 2 the result is already the editor intent.
                assertTrue(next.getBooleanExtra("rep", false));
                LoveDriver.confirmMask(anims, next);
                next = shadowOf(anims).getNextStartedActivity();
            }
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            MainActivity editor = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            assertEquals(position, editor.pagerPosition);
            // The editor's front container must hold exactly one child, the frame's view.
            assertEquals(1, editor.mainfront.getChildCount());
            // defaultimage holds the cropped photo, so its middle pixel must be the chosen colour.
            assertEquals(colour, centre(editor.defaultimage));
            // By step 190 frame 2's butterflies have flown off and frame 6's letter has risen.
            assertEquals(colour, TestSupport.draw(editor.mainfront.getChildAt(0), 320, 191).getPixel(220, 150));
        }
    }

    @Test
    public void frames6And7ShowThisRunsMaskedPhotoFromAFreshStartAndAfterAnEarlierChange() throws Exception {
        // Four cases: frames 6 and 7, each once from fresh state and once with a stale mask left
        // in Constants.
        for (boolean earlierChange : new boolean[]{false, true}) {
            for (int position = 5; position <= 6; position++) {
                LoveDriver.freshStart();
                if (earlierChange) {
                    // Left by a change of photo on frame 7 in an earlier editor.
                    Constants.clickbtn = 1;
                    // The blue mask is the leftover; the editor must still show the green photo
                    // picked in this run.
                    Constants.maskbmp = LoveDriver.photo(Color.BLUE);
                }
                LoveAnims anims = chooseFrame(null, position);
                LoveDriver.confirmMask(anims, LoveDriver.pickAndCrop(anims, Color.GREEN));
                MainActivity editor = Robolectric.buildActivity(MainActivity.class, shadowOf(anims).getNextStartedActivity()).setup().get();
                assertEquals(Color.GREEN, centre(masked(editor)));
            }
        }
    }

    @Test
    public void changePhotoRebuildsTheFrameWithTheNewPhotoThroughTheMaskingScreenForFrames6And7() throws Exception {
        // Covers two plain frames, both masked frames and frame 11; only positions 5 and 6 go
        // through masking.
        for (int position : new int[]{0, 1, 5, 6, 10}) {
            LoveDriver.freshStart();
            MainActivity editor = LoveDriver.editor(position, Color.RED);
            View before = editor.mainfront.getChildAt(0);
            editor.findViewById(R.id.change_gal_img).performClick();
            // pickAndCrop returns the masking intent when one is launched and null otherwise, as
            // the two branches below expect.
            Intent masking = LoveDriver.pickAndCrop(editor, Color.BLUE);
            if (position == 5 || position == 6) {
                LoveDriver.confirmMask(editor, masking);
                assertEquals(Color.BLUE, centre(masked(editor)));
            } else {
                assertNull(masking);
            }
            if (position == 1) {
                // Frame 2's photo shows only once its butterflies are gone, hence 191 steps are
                // drawn before the middle pixel is read.
                assertEquals(Color.BLUE, centre(TestSupport.draw(editor.view2, 320, 191)));
            } else if (position == 10) {
                // Frame 11's heart view keeps its finished picture in finalbitmap.
                assertEquals(Color.BLUE, centre(editor.viewheart1.finalbitmap));
            }
            // Changing the photo must replace the frame view, not just repaint the old one.
            assertNotSame(before, editor.mainfront.getChildAt(0));
            assertEquals(Color.BLUE, centre(editor.defaultimage));
        }
    }

    @Test
    public void aStyledTextGoesOnTheOverlay() {
        MainActivity editor = LoveDriver.editor(0, Color.RED);
        editor.findViewById(R.id.text_stickers).performClick();
        // Text_Activity2 hands its result through the static mainText field, so the test builds
        // the styled text itself; the textview extra tells the editor to read it.
        StrokeTextView text = new StrokeTextView(editor, null);
        text.setText("Love you");
        text.setAlpha(0.5f);
        Text_Activity2.mainText = text;
        answer(editor, Text_Activity2.class, new Intent().putExtra(Constants.textview, true));
        assertEquals(1, editor.stickerView.getStickerCount());
        // The text's 0.5 alpha is expected on the whole sticker overlay.
        assertEquals(0.5f, editor.stickerView.getAlpha(), 0);
    }

    @Test
    public void theDefaultTrackPlaysUntilAnotherIsChosen() throws Exception {
        MainActivity editor = LoveDriver.editor(0, Color.RED);
        // Opening the editor sets the default track, temp1.mp4 in the audio temp folder, and
        // starts it playing.
        assertEquals(new File(Constants.TEMP_DIRECTORY_AUDIO, "temp1.mp4").getPath(), MyApplication.getInstance().getMusicData().track_data);
        assertTrue(editor.mediaPlayer.isPlaying());
        editor.findViewById(R.id.audio_button).performClick();
        File song = TestSupport.copyAsset("ringtones/Low Tone.m4a", tmp.newFile("song.m4a"));
        // The music choice travels through the application's music data, not the result intent,
        // hence the null result below.
        MyApplication.getInstance().createMusicData(song.getPath());
        answer(editor, SDcard_music_list_activity2.class, null);
        // The shadow player records its data source, so this checks that the editor reloaded the
        // player with the new song and kept it playing.
        assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(editor.mediaPlayer).getDataSource());
        assertTrue(editor.mediaPlayer.isPlaying());
    }

    @Test
    public void aPickedStickerIsInEveryFrameSaveRecordsWithTheMusicThenRegistersAndPlays() throws Exception {
        MainActivity editor = LoveDriver.editor(3, Color.RED);
        editor.findViewById(R.id.sticker_button).performClick();
        answer(editor, Select_Sticker.class, new Intent().putExtra("sticker_position", 0));
        assertEquals(1, editor.stickerView.getStickerCount());

        // From here the shadow player throws an AssertionError on any call made in a state that
        // does not allow it, so a stray start after the save fails the test.
        shadowOf(editor.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        Intent player = LoveDriver.save(editor, 64);
        // The user leaves and comes back: the music stopped for the save is not started again.
        editor.onPause();
        editor.onResume();
        String path = editor.video_file.getAbsolutePath();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player screen receives the saved file's absolute path as EXTRA_TEXT, and
        // TestSupport's gallery must list that path.
        assertEquals(path, player.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(TestSupport.Gallery.has(path));
        MP4Demuxer video = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(editor.video_file));
        assertEquals(270, video.getVideoTrack().getMeta().getTotalFrames());
        assertEquals(1, video.getAudioTracks().size());
        // FrameGrab starts at the beginning, so first is frame 0 and later is frame 100 after an
        // exact seek.
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(editor.video_file));
        int[] first = middleRow(grab.getNativeFrame());
        int[] later = middleRow(grab.seekToFramePrecise(100).getNativeFrame());
        assertFalse("the frame animates", Arrays.equals(first, later));
        int sticker = centre(BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker1));
        for (int[] row : new int[][]{first, later}) {
            // The middle pixel of each row must lie within a summed RGB distance of 40 from
            // sticker1's middle colour. For example, channel errors of 10, 15 and 12 sum to 37 and
            // pass. Exact equality would not survive lossy video encoding.
            int seen = row[row.length / 2];
            int off = Math.abs(Color.red(seen) - Color.red(sticker)) + Math.abs(Color.green(seen) - Color.green(sticker)) + Math.abs(Color.blue(seen) - Color.blue(sticker));
            assertTrue("sticker in the middle", off < 40);
        }
    }

    @Test
    public void theButterflyFrameRecordsEveryStepOnceWithProgressNearlyToTheEnd() throws Exception {
        MainActivity editor = LoveDriver.editor(1, Color.RED);
        LoveDriver.save(editor, 32);
        MP4Demuxer video = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(editor.video_file));
        // The butterfly frame must give 143 frames, give or take one; recording a step twice or
        // skipping one would move the count.
        assertEquals(143, video.getVideoTrack().getMeta().getTotalFrames(), 1);
        String progress = editor.textview_percentage.getText().toString();
        // The label reads like "99%". With the percent sign stripped, a value of at least 99 shows
        // that progress ran nearly to the end.
        assertTrue(progress, Integer.parseInt(progress.replace("%", "")) >= 99);
    }

    @Test
    public void theBalloonFramesFigureTakesEachOfItsFourPoses() {
        MainActivity editor = LoveDriver.editor(3, Color.RED);
        Love_heart_rops view = (Love_heart_rops) editor.mainfront.getChildAt(0);
        Bitmap[] poses = {view.inAir1, view.inAir2, view.inAir3, view.inAir4};
        boolean[] seen = new boolean[poses.length];
        // Each call draws one more step, so 160 calls sample the figure across its movement.
        for (int step = 0; step < 160; step++) {
            Bitmap frame = TestSupport.draw(view, 320, 1);
            // The sample point is centred at x 160 and sits half a pose height above the grass at
            // the 320 px bottom. A pose counts as seen when that pixel equals the pose bitmap's
            // middle pixel.
            int figure = frame.getPixel(160, 320 - view.grass.getHeight() - view.inAir4.getHeight() / 2);
            for (int i = 0; i < poses.length; i++) {
                seen[i] |= figure == centre(poses[i]);
            }
        }
        assertTrue(Arrays.toString(seen), seen[0] && seen[1] && seen[2] && seen[3]);
    }

    /** The colours of a decoded video frame's middle row. */
    private static int[] middleRow(Picture frame) {
        // Converts the decoded frame from its own colour space into packed RGB in a new picture of
        // the same size.
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        byte[] data = rgb.getPlaneData(0);
        int[] row = new int[frame.getWidth()];
        // Plane 0 holds three bytes per pixel, so the middle row starts at 3 × width × (height /
        // 2); for a 320 by 240 frame that is byte 115200. jcodec stores each channel as a signed
        // byte offset by -128, hence the +128 to bring it back to 0..255.
        for (int x = 0, i = 3 * row.length * (frame.getHeight() / 2); x < row.length; x++, i += 3) {
            row[x] = Color.rgb(data[i] + 128, data[i + 1] + 128, data[i + 2] + 128);
        }
        return row;
    }

    /** A touch of fingers at the x, y pairs. */
    private static MotionEvent touch(int action, float... xy) {
        // xy holds pairs, so pointer i sits at (xy[2i], xy[2i+1]) with id i; an odd trailing value
        // is ignored.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all zero and both
        // precisions are 1, so only the action, pointers and positions matter.
        return MotionEvent.obtain(0, 0, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void maskingMovesScalesAndTurnsThePhotoAndOkReturnsTheMaskedPicture() {
        // The masking screen reads the frame position and cropped photo from statics, so both are
        // set before it is built.
        Constants.pager_postion = 5;
        CropActivity.croppedImage = LoveDriver.photo(Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), lvmasking_class.class).putExtra("rep", true);
        lvmasking_class screen = Robolectric.buildActivity(lvmasking_class.class, intent).setup().get();
        View photo = screen.findViewById(R.id.main_image);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 120));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, 120));
        float[] m = new float[9];
        screen.matrix.getValues(m);
        // Dragging one finger from (100, 100) to (140, 120) translates the photo by (40, 20).
        assertEquals(40, m[Matrix.MTRANS_X], 0.01);
        assertEquals(20, m[Matrix.MTRANS_Y], 0.01);
        // A second finger lands 100 px right of the first and moves to 200 px below it.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index in the action's high bits marks finger 1 as the one going down.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        screen.matrix.getValues(m);
        // The gap between the fingers grows from 100 to 200 px and turns from pointing right to
        // pointing down. That gives scale 2 with a 90 degree turn: MSCALE_X is 2·cos 90 = 0 and
        // MSKEW_Y is 2·sin 90 = 2, whose hypotenuse is 2.
        assertEquals("twice as large", 2, Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]), 0.01);
        assertEquals("a quarter turn", 0, m[Matrix.MSCALE_X], 0.01);

        // The masked picture is taken before OK so the static maskbitmap can be compared with what
        // the screen showed.
        Bitmap shown = screen.masking();
        screen.findViewById(R.id.ok_mask).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(lvmasking_class.maskbitmap.sameAs(shown));
        // When opened with rep, the screen must leave Constants.maskbmp null.
        assertNull("the editor's change-photo mask", Constants.maskbmp);
    }

    @Test
    public void maskingHelpShowsUntilDontShowAgainIsTicked() {
        // Position 6 is frame 7; here the screen is built without an intent.
        Constants.pager_postion = 6;
        CropActivity.croppedImage = LoveDriver.photo(Color.GREEN);
        // The help shows on both opens. On the second open the box is ticked before closing, so a
        // third open keeps the help hidden.
        for (boolean tick : new boolean[]{false, true}) {
            lvmasking_class screen = Robolectric.buildActivity(lvmasking_class.class).setup().get();
            assertTrue(screen.preview_dialog.isShowing());
            if (tick) {
                screen.preview_check_box.performClick();
            }
            screen.preview_dialog.findViewById(R.id.close_btn_preview).performClick();
            assertFalse(screen.preview_dialog.isShowing());
        }
        assertFalse(Robolectric.buildActivity(lvmasking_class.class).setup().get().preview_dialog.isShowing());
    }
}
