/*
 * Drives each shared editor screen through Robolectric the way a user would and checks what it
 * hands back: the crop, the sticker picker, the text styler, the music list and the video player.
 * Each test builds its screen with start, acts through clicks, touches or seek bars, then asserts
 * on the result code, result intent, toast or the static field the screen fills. Files for the
 * crop tests live in a temporary folder that is removed after each test.
 */
package com.rentevik;

import static android.provider.MediaStore.Audio.Media.DATA;
import static android.provider.MediaStore.Audio.Media.DURATION;
import static android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
import static android.provider.MediaStore.Audio.Media.TITLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.garnenix.love.videomaker.R;
import com.rentevik.slideshow.activity.VideoPlayActivity;
import com.rentevik.slideshow.video_maker.data.MusicData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** The screens the editors open, each driven as a user would, with the mistake each checks for. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Points the intent at the screen, so tests can pass a bare intent with only data or extras,
     * and runs the activity through setup to visible.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void touch(View view, int action, float x) {
        // The event sits at height 10 with time 0 and no modifier keys, so only x and the action
        // matter.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void cropGivesTheFullResolutionSquareUnderTheDraggedWindow() throws Exception {
        // 300 x 100 picture: red over x 0 to 199, blue over x 200 to 299.
        Bitmap photo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(200, 0, 300, 100, blue);
        File file = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity crop = start(CropActivity.class, new Intent().setData(Uri.fromFile(file)));
        View window = crop.findViewById(R.id.crop_window);
        touch(window, MotionEvent.ACTION_DOWN, 10);
        // Drags far past the right edge, so the window should end up against it.
        touch(window, MotionEvent.ACTION_MOVE, 2000);
        touch(window, MotionEvent.ACTION_UP, 2000);
        TestSupport.draw(window, 300, 1);
        crop.findViewById(R.id.crop_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        // The square is as tall as the photo, 100 px; at the right end it covers x 200 to 299,
        // which is all blue.
        assertEquals(100, CropActivity.croppedImage.getWidth());
        assertEquals(100, CropActivity.croppedImage.getHeight());
        assertEquals("dragged to the right end", Color.BLUE, CropActivity.croppedImage.getPixel(0, 50));
    }

    @Test
    public void cropOfAFileThatIsNoPictureCancelsWithAToast() throws Exception {
        File file = tmp.newFile("notes.png");
        // A text file under a picture name, so it cannot be read as an image.
        Files.writeString(file.toPath(), "not a picture");
        CropActivity crop = start(CropActivity.class, new Intent().setData(Uri.fromFile(file)));
        assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void tappedStickerGivesItsPosition() {
        Select_Sticker screen = start(Select_Sticker.class, new Intent());
        GridView grid = screen.findViewById(R.id.sticker_grid);
        // One grid cell per sticker in Resource_Class.
        assertEquals(stickers.Resource_Class.stickers.length, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the tapped position, 2, under sticker_position.
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("sticker_position", 0));
    }

    @Test
    public void styledTextComesBackInMainText() {
        Text_Activity2 screen = start(Text_Activity2.class, new Intent());
        ((EditText) screen.findViewById(R.id.edit_text)).setText("Hi");
        screen.findViewById(R.id.text_colour).performClick();
        ((SeekBar) screen.findViewById(R.id.stroke_width)).setProgress(6);
        screen.findViewById(R.id.stroke_colour).performClick();
        Bitmap preview = TestSupport.draw(Text_Activity2.mainText, 0, 1);
        int[] pixels = new int[preview.getWidth() * preview.getHeight()];
        preview.getPixels(pixels, 0, preview.getWidth(), 0, 0, preview.getWidth(), preview.getHeight());
        // After the stroke colour is clicked, some pixel of the drawn text must be pure red.
        assertTrue("the outline is drawn", Arrays.stream(pixels).anyMatch(p -> p == Color.RED));
        screen.findViewById(R.id.text_font).performClick();
        screen.findViewById(R.id.text_shadow).performClick();
        screen.findViewById(R.id.text_gradient).performClick();
        ((SeekBar) screen.findViewById(R.id.text_opacity)).setProgress(50);
        screen.findViewById(R.id.text_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra(Constants.textview, false));
        StrokeTextView text = Text_Activity2.mainText;
        assertEquals("Hi", text.getText().toString());
        // The colour, stroke, font, shadow, gradient and opacity clicks each show up as a property
        // of the returned text view.
        assertEquals(Color.BLACK, text.getColor());
        assertEquals(6f, text.getStrokeWidth(), 0);
        assertEquals(Color.RED, text.getStrokeColor());
        assertSame(FontCache.getTypeface("f2.ttf", screen), text.getTypeface());
        assertTrue(text.getShadowRadius() > 0);
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);
        // Opacity progress 50 comes back as alpha 0.5.
        assertEquals(0.5f, text.getAlpha(), 0);
    }

    @Test
    public void doneWithoutTextShowsAToastAndStaysOpen() {
        Text_Activity2 screen = start(Text_Activity2.class, new Intent());
        ((EditText) screen.findViewById(R.id.edit_text)).setText("  ");
        screen.findViewById(R.id.text_done).performClick();
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void musicListAsksForAudioThenTappedTrackBecomesTheMusic() {
        TestSupport.Gallery.install();
        ContentValues song = new ContentValues();
        song.put(TITLE, "Soft Tone");
        song.put(DATA, "/sdcard/Music/soft.m4a");
        song.put(DURATION, 3000L);
        // One song put in the audio store, so the list has a single row.
        RuntimeEnvironment.getApplication().getContentResolver().insert(EXTERNAL_CONTENT_URI, song);
        SDcard_music_list_activity2 screen = start(SDcard_music_list_activity2.class, new Intent());
        ListView list = screen.findViewById(R.id.music_list);
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Before the grant the list has no adapter, so nothing is shown.
        assertNull(list.getAdapter());
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // The callback is called by hand with a granted result, as the system would after the
        // dialog.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Builds the list's child views so the first row exists to be clicked.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        MusicData music = MyApplication.getInstance().getMusicData();
        // The tapped row's path, title and duration become the app's music data.
        assertEquals("/sdcard/Music/soft.m4a", music.track_data);
        assertEquals("Soft Tone", music.track_Title);
        assertEquals(3000L, music.track_duration);
    }

    @Test
    public void playerStartsThePathItIsGiven() {
        VideoPlayActivity player = start(VideoPlayActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, "/sdcard/Movies/v.mp4"));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("/sdcard/Movies/v.mp4", video.getVideoPath());
        // The view was given the path and told to start.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
