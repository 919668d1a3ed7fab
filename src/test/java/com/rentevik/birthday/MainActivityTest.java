/*
 * Tests the birthday editor on theme 0, which `open` builds before each test with a photo of one
 * solid colour. The helpers tap a button and check which screen it started for a result. They then
 * answer it with `receiveResult`, filling in beforehand any statics the editor reads, standing in
 * for the sticker picker, text screen, music list, gallery and crop screen. The tests cover theme
 * drawing, photo change, a cancelled pick, stickers and text on the overlay, and music change.
 * They also check that saving yields an MP4 whose frame count, first audio sample and first frame
 * are read back with jcodec.
 */
package com.rentevik.birthday;

import static com.rentevik.birthday.EditorDriver.W;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.MyApplication;
import com.rentevik.SDcard_music_list_activity2;
import com.rentevik.Select_Sticker;
import com.rentevik.StrokeTextView;
import com.rentevik.TestSupport;
import com.rentevik.Text_Activity2;
import com.rentevik.birthday.Views.PipView4;
import com.rentevik.slideshow.activity.VideoPlayActivity;
import com.rentevik.videorecord.RecordingView;

import org.jcodec.api.android.AndroidFrameGrab;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import stickers.Resource_Class;

/** The birthday editor on the first theme, driven as the user drives it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The two colours are far apart in every channel, so a pixel within distance 9 of one can
     * never count toward the other.
     */
    private static final int PHOTO = Color.rgb(0x12, 0x34, 0x56), NEW_PHOTO = Color.rgb(0xC8, 0x20, 0x90);
    private MainActivity editor;

    @Before
    public void open() throws Exception {
        editor = EditorDriver.editor(new Intent(), 0, EditorDriver.photo(PHOTO));
    }

    private Bitmap screen() {
        // Returns the bitmap after the theme has been drawn three times into it.
        return TestSupport.draw(editor.mainfront.getChildAt(0), W, 3);
    }

    /**
     * Passing null for `opens` skips the class check, as the cancelled gallery pick does.
     */
    private ShadowActivity.IntentForResult tap(int id, Class<?> opens) {
        editor.findViewById(id).performClick();
        ShadowActivity.IntentForResult next = EditorDriver.next(editor);
        if (opens != null) {
            assertEquals(opens.getName(), next.intent.getComponent().getClassName());
        }
        return next;
    }

    private void addSticker() {
        ShadowActivity.IntentForResult pick = tap(R.id.sticker_button, Select_Sticker.class);
        // Sticker position 2 is the same index the overlay test reads from
        // `Resource_Class.stickers`.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("sticker_position", 2));
    }

    private void addText() {
        ShadowActivity.IntentForResult write = tap(R.id.text_stickers, Text_Activity2.class);
        // The editor takes the new text from the static `mainText`, so it is filled with yellow
        // "Happy Birthday" before the result comes back.
        Text_Activity2.mainText = new StrokeTextView(editor, null);
        Text_Activity2.mainText.setText("Happy Birthday");
        Text_Activity2.mainText.setTextColor(Color.YELLOW);
        shadowOf(editor).receiveResult(write.intent, Activity.RESULT_OK, new Intent().putExtra(Constants.textview, true));
    }

    private File chooseMusic() throws Exception {
        ShadowActivity.IntentForResult list = tap(R.id.audio_button, SDcard_music_list_activity2.class);
        // `copyAsset` also registers the copy with the shadow media player for 3000 ms, so
        // `setDataSource` on it succeeds.
        File track = TestSupport.copyAsset("ringtones/Low Tone.m4a", new File(editor.getCacheDir(), "Low Tone.m4a"));
        // The music data must point at the track before the result arrives, because the editor
        // reads it when the result comes in.
        MyApplication.getInstance().createMusicData(track.getPath());
        shadowOf(editor).receiveResult(list.intent, Activity.RESULT_OK, null);
        return track;
    }

    @Test
    public void showsTheThemeWithThePhotoAndPlaysTheDefaultTrack() {
        assertTrue(editor.mainfront.getChildAt(0) instanceof PipView4);
        // The photo colour must cover more than W*W/10 = 10240 pixels.
        assertTrue(EditorDriver.count(screen(), PHOTO) > W * W / 10);
        String track = new File(Constants.TEMP_DIRECTORY_AUDIO, "temp1.mp4").getPath();
        assertEquals(track, MyApplication.getInstance().getMusicData().track_data);
        assertTrue(new File(track).length() > 0);
        assertEquals(DataSource.toDataSource(track), shadowOf(editor.mediaPlayer).getDataSource());
        assertTrue(editor.mediaPlayer.isPlaying());
    }

    @Test
    public void changePhotoRebuildsTheThemeWithTheCroppedPhoto() throws Exception {
        editor.findViewById(R.id.change_gal_img).performClick();
        Uri uri = EditorDriver.pick(editor);
        EditorDriver.crop(editor, uri, EditorDriver.photo(NEW_PHOTO));
        Bitmap screen = screen();
        assertTrue(EditorDriver.count(screen, NEW_PHOTO) > W * W / 10);
        // No pixel of the old photo colour may remain after the rebuild.
        assertEquals(0, EditorDriver.count(screen, PHOTO));
    }

    @Test
    public void aCancelledPickLeavesTheEditorAsItWas() {
        View theme = editor.mainfront.getChildAt(0);
        Bitmap photo = BirthdayAnims.finalBitmap;
        ShadowActivity.IntentForResult pick = tap(R.id.change_gal_img, null);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick must not go on to open the crop screen.
        assertNull(EditorDriver.next(editor));
        assertSame(theme, editor.mainfront.getChildAt(0));
        assertSame(photo, BirthdayAnims.finalBitmap);
        assertTrue(EditorDriver.count(screen(), PHOTO) > W * W / 10);
    }

    @Test
    public void stickerAndTextShowOnTheStickerView() {
        addSticker();
        assertEquals(1, editor.stickerView.getStickerCount());
        addText();
        assertEquals(2, editor.stickerView.getStickerCount());
        Bitmap overlay = TestSupport.draw(editor.total_video_view, W, 1);
        int sticker = BitmapFactory.decodeResource(editor.getResources(), Resource_Class.stickers[2]).getPixel(48, 48);
        // The sticker's sampled colour must cover more than 500 pixels, and the yellow text more
        // than 100.
        assertTrue(EditorDriver.count(overlay, sticker) > 500);
        assertTrue(EditorDriver.count(overlay, Color.YELLOW) > 100);
    }

    @Test
    public void changedMusicPlays() throws Exception {
        File track = chooseMusic();
        assertEquals(DataSource.toDataSource(track.getPath()), shadowOf(editor.mediaPlayer).getDataSource());
        assertTrue(editor.mediaPlayer.isPlaying());
    }

    @Test
    public void saveRecordsTheThemeUnderTheStickersWithTheChosenMusicAndPlaysIt() throws Exception {
        addSticker();
        addText();
        File track = chooseMusic();
        RecordingView theme = (RecordingView) editor.mainfront.getChildAt(0);
        // With ASSERT, the shadow player fails on any call made in a wrong state, so saving and
        // the pause and resume below must drive it correctly.
        shadowOf(editor.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        Intent play = EditorDriver.save(editor);
        // The user leaves and comes back: the music stopped for the save is not started again.
        editor.onPause();
        editor.onResume();

        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Constants.birthday_creation, video.getParentFile());
        // `EditorDriver.save` installs the Gallery provider, so this checks the editor registered
        // the video's path in the MediaStore.
        assertTrue(TestSupport.Gallery.has(video.getAbsolutePath()));

        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        // The recorded video track must hold exactly 270 frames.
        assertEquals(270, demuxer.getVideoTrack().getMeta().getTotalFrames());
        DemuxerTrack audio = demuxer.getAudioTracks().get(0);
        DemuxerTrack chosen = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(track)).getAudioTracks().get(0);
        // Compares the bytes of the first audio sample in each file, so the recording's audio
        // begins with the chosen track's data.
        assertArrayEquals(NIOUtils.toArray(chosen.nextFrame().getData()), NIOUtils.toArray(audio.nextFrame().getData()));

        // Where the sticker/text snapshot is drawn, the recorded frame shows it.
        Bitmap overlay = theme.overlay, frame = AndroidFrameGrab.getFrame(video, 0);
        long diff = 0, n = 0;
        // Samples every second pixel in each direction, which gives 160 × 160 = 25600 points.
        for (int y = 0; y < W; y += 2) {
            for (int x = 0; x < W; x += 2) {
                int o = overlay.getPixel(x, y), f = frame.getPixel(x, y);
                // Only fully opaque overlay pixels count, since those are the places where a
                // sticker or text was drawn.
                if (Color.alpha(o) == 255) {
                    // jcodec-android's frame grab hands back red and blue swapped.
                    diff += Math.abs(Color.red(o) - Color.blue(f)) + Math.abs(Color.green(o) - Color.green(f)) + Math.abs(Color.blue(o) - Color.red(f));
                    n++;
                }
            }
        }
        assertTrue("the overlay covers the sticker, " + n + " px", n > 300);
        // The average summed three-channel distance per counted pixel must stay below 40.
        assertTrue("frame differs from the overlay by " + diff / n, diff / n < 40);
    }
}
