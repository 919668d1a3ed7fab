/*
 * Tests the slideshow maker end to end under Robolectric: choosing photos in the picker,
 * previewing them, changing theme, frame, duration, music, text and stickers, saving and leaving.
 * Helpers write solid-colour JPEGs into the application's selected-image list and build the
 * preview. They then pump the paused main looper until loading ends. For saves they keep pumping
 * and redrawing until the video player is launched. Saved files are read back with jcodec to check
 * frame counts, duration, audio and pixel colours, with tolerances for lossy encoding.
 */
package com.rentevik.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.love.videomaker.MainActivity;
import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.DummyView2;
import com.rentevik.MyApplication;
import com.rentevik.StrokeTextView;
import com.rentevik.THEME_EFFECTS;
import com.rentevik.TestSupport;
import com.rentevik.Text_Activity2;
import com.rentevik.slideshow.activity.SlideShowVideoPreView;
import com.rentevik.slideshow.activity.VideoPlayActivity;
import com.rentevik.slideshow.multi_imagepicker.PhotoPickerActivity;
import com.rentevik.slideshow.video_maker.data.ImageData;

import org.jcodec.api.android.AndroidFrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    /**
     * Photo i of any preview is filled with PHOTOS[i], so a pixel's colour tells which photo is on
     * screen.
     */
    private static final int[] PHOTOS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A 64 by 48 bitmap filled with one colour.
     */
    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Advances the paused main looper's clock by ms and runs everything due in that time, so
     * posted playback and animation callbacks fire without real waiting.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Compares blue, green and red in turn (shifts 0, 8 and 16), each within 70 of the expected
     * value, and ignores alpha. For example, 0xFFE01010 passes as red because 0xE0 is 31 below
     * 0xFF and 0x10 is 16 above 0.
     */
    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(actual), expected >> shift & 0xff, actual >> shift & 0xff, 70);
        }
    }

    /** A frame of the video; jcodec-android hands its pixels back with red and blue swapped. */
    private static int pixel(File video, int frame, int x, int y) throws Exception {
        int p = AndroidFrameGrab.getFrame(video, frame).getPixel(x, y);
        // Swaps the channels back: 0xFF112233 as returned becomes 0xFF332211, with alpha and green
        // kept in place.
        return p & 0xff00ff00 | (p >> 16 & 0xff) | (p & 0xff) << 16;
    }

    private static int centre(View view) {
        // Reads the pixel at the view's middle after drawing it once.
        return TestSupport.draw(view, 0, 1).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The preview on the first photos of PHOTOS, once it plays; with music the host can play the default track. */
    private SlideShowVideoPreView preview(boolean music, int photos) throws Exception {
        // Set before the activity is built so the preview lays out with this theme height.
        MainActivity.theme_height = 80;
        // The selected-image list belongs to the application, so it is cleared to hold only the
        // photos written here, in PHOTOS order.
        MyApplication.getInstance().getSelectedImages().clear();
        for (int i = 0; i < photos; i++) {
            File file = tmp.newFile();
            try (OutputStream out = new FileOutputStream(file)) {
                photo(PHOTOS[i]).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            MyApplication.getInstance().getSelectedImages().add(new ImageData(file.getPath()));
        }
        if (music) {
            // Makes the default track's file known to the shadow media player as 3000 ms long, so
            // the preview can play it.
            TestSupport.knowMedia(new File(Constants.TEMP_DIRECTORY_AUDIO1, "temp.mp4").getPath(), 3000);
        }
        SlideShowVideoPreView activity = Robolectric.buildActivity(SlideShowVideoPreView.class).setup().get();
        // Waits for loading to end: at most 100 rounds, each of 100 ms looper time plus a 10 ms
        // real sleep that lets background threads run. The activity is returned even if loading
        // never ends.
        for (int i = 0; i < 100 && activity.loading_layout.getVisibility() == View.VISIBLE; i++) {
            idle(100);
            Thread.sleep(10);
        }
        return activity;
    }

    /**
     * Clicks the control and checks that the screen it starts for a result carries the expected
     * request code; the caller answers the returned intent later with receiveResult.
     */
    private static IntentForResult clickFor(Activity activity, int id, int requestCode) {
        activity.findViewById(id).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** Done, then the host's screen refreshes until the player opens; returns the video. */
    private static File save(SlideShowVideoPreView activity) {
        // Clearing earlier launches means the loop below only finds what Done starts.
        shadowOf(activity).clearNextStartedActivities();
        TestSupport.Gallery.install();
        activity.done_main.performClick();
        Intent play = null;
        // Runs up to 2000 rounds of 50 ms looper time. Each round also redraws the window's decor
        // view, as screen refreshes would, until an activity is started.
        for (int i = 0; i < 2000 && (play = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            idle(50);
            TestSupport.draw(activity.getWindow().getDecorView(), 0, 1);
        }
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // After the save, the progress layout still shows 100 % and the preview is finishing.
        assertEquals(View.VISIBLE, activity.progress_layout.getVisibility());
        assertEquals("100 %", activity.text_percentage.getText().toString());
        assertTrue(activity.isFinishing());
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(TestSupport.Gallery.has(video.getPath()));
        return video;
    }

    private static MP4Demuxer demux(File video) throws Exception {
        return MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
    }

    @Test
    public void homeOpensThePickerWhichHandsMoreThanThreePhotosToThePreview() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.slideshow_button).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), open.getComponent().getClassName());
        ContentResolver resolver = home.getContentResolver();
        // Five photos go into MediaStore, with colours repeating after four.
        for (int i = 0; i < 5; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".jpg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                photo(PHOTOS[i % 4]).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        List<String> paths = new ArrayList<>();
        // Newest first; the final assertion relies on this order matching the grid cells.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        // Granted before the picker is built so it can list the five photos.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, open).setup().get();
        RecyclerView grid = picker.findViewById(R.id.photo_grid);
        assertEquals(5, grid.getAdapter().getItemCount());
        for (int i : new int[]{0, 1, 2}) {
            grid.getChildAt(i).performClick();
        }
        picker.findViewById(R.id.btn_done).performClick();
        // Three picks are refused with a toast, and no screen is started.
        assertEquals("Select more than 3 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // Clicking cell 1 again unselects it, and cells 4 and 3 are added. That leaves 0, 2, 4 and
        // 3 in click order, which the selected-image list must keep.
        for (int i : new int[]{1, 4, 3}) {
            grid.getChildAt(i).performClick();
        }
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals(SlideShowVideoPreView.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        List<String> chosen = new ArrayList<>();
        for (ImageData image : MyApplication.getInstance().getSelectedImages()) {
            chosen.add(image.getImagePath());
        }
        assertEquals(List.of(paths.get(0), paths.get(2), paths.get(4), paths.get(3)), chosen);
        assertNotNull(BitmapFactory.decodeFile(chosen.get(0)));
    }

    @Test
    public void previewPlaysThePhotosWithTheDefaultTrackPausesAndSeeks() throws Exception {
        SlideShowVideoPreView activity = preview(true, 4);
        DummyView2 view = (DummyView2) activity.center_layout.getChildAt(0);
        assertTrue(activity.mPlayer.isPlaying());
        // Four photos give three changes of 2 s each, so the bar spans 6000 ms and the end label
        // reads 00:06.
        assertEquals(6000, activity.seekBar.getMax());
        assertEquals("00:06", activity.tvEndTime.getText().toString());
        // Count 0 is the first photo, so the middle is red.
        view.setCount(0);
        assertColor(Color.RED, centre(view));
        idle(1500);
        // 1500 ms of looper time moves the bar to about 1500, within 150, and the clock shows
        // whole seconds as 00:01.
        assertEquals(1500, activity.seekBar.getProgress(), 150);
        assertEquals("00:01", activity.tvTime.getText().toString());

        activity.findViewById(R.id.video_clicker).performClick();
        assertFalse(activity.mPlayer.isPlaying());
        // While paused, the bar must not move, which is checked over a further 1000 ms.
        int paused = activity.seekBar.getProgress();
        idle(1000);
        assertEquals(paused, activity.seekBar.getProgress());
        activity.findViewById(R.id.video_clicker).performClick();
        assertTrue(activity.mPlayer.isPlaying());

        // Dragging to 4.5 s: 2.25 photos in, 1.5 s into the 3 s track.
        activity.onStartTrackingTouch(activity.seekBar);
        activity.seekBar.setProgress(4500);
        activity.onStopTrackingTouch(activity.seekBar);
        // Both the view's count and the player's pending seek are set from the dropped position.
        assertEquals(67, view.count);
        assertColor(Color.BLUE, centre(view));
        assertEquals(1500, shadowOf(activity.mPlayer).getPendingSeek(), 50);
        idle(700);
        // Playback resumes from 4500, so another 700 ms puts the bar near 5200.
        assertEquals(5200, activity.seekBar.getProgress(), 150);
    }

    @Test
    public void threePhotosPlayToo() throws Exception {
        SlideShowVideoPreView activity = preview(true, 3);
        assertEquals(View.GONE, activity.loading_layout.getVisibility());
        assertEquals(3, ((DummyView2) activity.center_layout.getChildAt(0)).bitmaps.size());
        assertTrue(activity.mPlayer.isPlaying());
    }

    @Test
    public void durationsShowAsMinutesAndSeconds() {
        // Under a second shows as 00:00, and 125000 ms is 2 min 5 s. An hour or more adds a
        // leading hours field, as in 1 h 2 min 5 s.
        assertEquals("00:00", SlideShowVideoPreView.getDuration(999));
        assertEquals("02:05", SlideShowVideoPreView.getDuration(125000));
        assertEquals("01:02:05", SlideShowVideoPreView.getDuration(3725000));
    }

    @Test
    public void barControlsChangeThemeFrameTimeMusicTextAndSticker() throws Exception {
        SlideShowVideoPreView activity = preview(true, 4);
        DummyView2 old = (DummyView2) activity.center_layout.getChildAt(0);
        // Theme cell 1 selects CIRCLE and replaces the slideshow view with a new one.
        activity.rvThemes_frag.getChildAt(1).performClick();
        assertEquals(THEME_EFFECTS.CIRCLE, MyApplication.selectedTheme);
        DummyView2 view = (DummyView2) activity.center_layout.getChildAt(0);
        assertNotSame(old, view);
        int oldCount = old.count;
        idle(500);
        // The old view's count stays put over 500 ms, so it no longer animates, while the new view
        // has started.
        assertEquals(oldCount, old.count);
        assertTrue(view.count > 0);
        // Two thirds into the change from the first photo to the second: a circle from the middle.
        view.setCount(25);
        Bitmap shot = TestSupport.draw(view, 0, 1);
        // (160, 160) lies inside the growing circle, while the corner at (2, 2) still shows the
        // first photo.
        assertColor(Color.GREEN, shot.getPixel(160, 160));
        assertColor(Color.RED, shot.getPixel(2, 2));

        activity.findViewById(R.id.frames).performClick();
        // Opening frames hides the theme list; frame cell 1 then puts a drawable on the frame
        // overlay.
        assertEquals(View.INVISIBLE, activity.rvThemes_frag.getVisibility());
        activity.rvframes_frag.getChildAt(1).performClick();
        assertNotNull(activity.ivFrame.getDrawable());

        MediaPlayer before = activity.mPlayer;
        activity.findViewById(R.id.time).performClick();
        assertEquals(View.VISIBLE, activity.time_seekbar_layout.getVisibility());
        activity.seekbarDuration.setProgress(3);
        // Progress 3 sets 3 s per change, so three changes make 9 s.
        assertEquals("00:09", activity.tvEndTime.getText().toString());
        assertEquals(3f, view.seconds, 0);
        // The old player must be released, in state END, and a new one must be playing for the new
        // length.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        assertTrue(activity.mPlayer.isPlaying());
        activity.onStartTrackingTouch(activity.seekBar);
        activity.seekBar.setProgress(9000);
        activity.onStopTrackingTouch(activity.seekBar);
        // Dropping the bar at its new maximum of 9000 keeps it there.
        assertEquals(9000, activity.seekBar.getProgress());

        // Request code 101 is the music screen. The song is chosen through the application's music
        // data before the empty OK result arrives.
        IntentForResult music = clickFor(activity, R.id.muisc, 101);
        File song = TestSupport.copyAsset("ringtones/Low Tone.m4a", new File(tmp.getRoot(), "song.m4a"));
        MyApplication.getInstance().createMusicData(song.getPath());
        shadowOf(activity).receiveResult(music.intent, Activity.RESULT_OK, new Intent());
        assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(activity.mPlayer).getDataSource());
        assertTrue(activity.mPlayer.isPlaying());

        addTextAndSticker(activity);
        assertEquals(2, activity.stickerView.getStickerCount());
    }

    /** Text and sticker as their screens give them: a cancelled text adds nothing. */
    private static void addTextAndSticker(SlideShowVideoPreView activity) {
        IntentForResult text = clickFor(activity, R.id.text, 304);
        // A cancelled text screen with null data must leave the overlay empty.
        shadowOf(activity).receiveResult(text.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, activity.stickerView.getStickerCount());
        // Text_Activity2 hands over its text through the static mainText, set here before the OK
        // result whose textview extra tells the preview to read it.
        Text_Activity2.mainText = new StrokeTextView(activity, null);
        Text_Activity2.mainText.setText("Hello");
        shadowOf(activity).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra(Constants.textview, true));
        IntentForResult sticker = clickFor(activity, R.id.sticker, 333);
        // Request code 333 is the sticker screen; sticker_position 1 is later matched against
        // sticker2 in the save test.
        shadowOf(activity).receiveResult(sticker.intent, Activity.RESULT_OK, new Intent().putExtra("sticker_position", 1));
    }

    @Test
    public void doneSavesAllPhotosWithThemeFrameAndMusicAndPlaysTheVideo() throws Exception {
        SlideShowVideoPreView activity = preview(true, 4);
        activity.rvframes_frag.getChildAt(1).performClick();
        addTextAndSticker(activity);
        File video = save(activity);
        MP4Demuxer demuxer = demux(video);
        // 180 frames over 6 s is 30 frames per second.
        assertEquals(180, demuxer.getVideoTrack().getMeta().getTotalFrames());
        assertEquals("(4 - 1) x 2 s", 6.0, demuxer.getVideoTrack().getMeta().getTotalDuration(), 0.01);
        assertFalse(demuxer.getAudioTracks().isEmpty());
        // Pixel (4, 4) of the first frame must match frame drawable f1's pixel there, while (60,
        // 160) shows the first photo, red, under it.
        assertColor(BitmapFactory.decodeResource(activity.getResources(), R.drawable.f1).getPixel(4, 4), pixel(video, 0, 4, 4));
        assertColor(Color.RED, pixel(video, 0, 60, 160));
        // The last frame, 179, shows the last photo, yellow; the middle frame, 90, must have
        // sticker2's colour at the centre.
        assertColor(Color.YELLOW, pixel(video, 179, 60, 124));
        assertColor(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker2).getPixel(48, 48), pixel(video, 90, 160, 160));
    }

    @Test
    public void withoutMusicTheVideoIsSilentAndFollowsTheSecondsPerPhoto() throws Exception {
        SlideShowVideoPreView activity = preview(false, 4);
        // With the default track unknown to the player, no music data is set.
        assertNull(MyApplication.getInstance().getMusicData());
        // 1 s per change over three changes gives 3.0 s of video, with no audio track.
        activity.seekbarDuration.setProgress(1);
        MP4Demuxer demuxer = demux(save(activity));
        assertEquals(3.0, demuxer.getVideoTrack().getMeta().getTotalDuration(), 0.01);
        assertTrue(demuxer.getAudioTracks().isEmpty());
    }

    @Test
    public void backAsksToExitNoStaysYesCloses() throws Exception {
        SlideShowVideoPreView activity = preview(true, 4);
        // Back opens a confirmation dialog and pauses playback; No only dismisses the dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.mPlayer.isPlaying());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // 300 ms of looper time pass after Yes before the test checks that the activity is
        // finishing.
        idle(300);
        assertTrue(activity.isFinishing());
    }
}
