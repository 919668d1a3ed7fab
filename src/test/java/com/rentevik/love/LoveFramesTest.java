/*
 * Runs the same check once for each love frame 1 to 12. Each run resets shared state, opens the
 * editor on that frame with a red photo, requires two drawings of the frame to differ, and saves a
 * video whose MP4 must hold frames.
 */
package com.rentevik.love;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.rentevik.TestSupport;
import com.rentevik.love.love_Activities.MainActivity;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Every love frame builds in the editor at the host's 320 px width, animates and saves. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LoveFramesTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "frame {0}")
    public static List<Integer> frames() {
        // The numbers are one-based so the test names read naturally; the test passes frame - 1 as
        // the editor's zero-based position.
        return Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
    }

    private final int frame;

    public LoveFramesTest(int frame) {
        this.frame = frame;
    }

    @Test
    public void buildsAnimatesAndSaves() throws Exception {
        LoveDriver.freshStart();
        MainActivity editor = LoveDriver.editor(frame - 1, Color.RED);
        View view = editor.mainfront.getChildAt(0);
        Bitmap first = TestSupport.draw(view, 320, 1);
        Bitmap later = TestSupport.draw(view, 320, 10);
        // The two drawings are taken at 320 px after 1 step and after 10 steps; identical pixels
        // mean the frame never moves.
        assertFalse("frame " + frame + " stands still", first.sameAs(later));

        assertNotNull(LoveDriver.save(editor, 32));
        // Reads the saved file back to check that it is an MP4 with at least one video frame.
        MP4Demuxer video = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(editor.video_file));
        assertTrue(video.getVideoTrack().getMeta().getTotalFrames() > 0);
    }
}
