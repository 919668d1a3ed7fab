/*
 * Robolectric tests that drive ScreenRecorder2 end to end. record feeds it alternating red and
 * blue bitmaps with a music path mixed in, and checks what finishRecording returns before, after
 * and again after the frames. read opens the written file with the JCodec MP4 demuxer, so each
 * test can count the video frames and look at the audio tracks.
 */
package com.rentevik.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.rentevik.TestSupport;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorder2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File record(String music, int frames) throws Exception {
        // The nested folders are not created here, so this output only exists if the recorder
        // makes them itself.
        File out = new File(tmp.getRoot(), "made/on/demand/video.mp4");
        ScreenRecorder2 recorder = new ScreenRecorder2(RuntimeEnvironment.getApplication(), out, 64, 64, 15f, 2000);
        recorder.mixure(music, 18);
        // With no frame recorded yet, finishRecording must return false, and the same recorder
        // must still take frames afterwards.
        assertFalse("nothing recorded yet", recorder.finishRecording());
        for (int i = 0; i < frames; i++) {
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            recorder.recordBitmap(bitmap);
        }
        assertTrue(recorder.finishRecording());
        // A second call after success must also return true.
        assertTrue("a finished recorder stays finished", recorder.finishRecording());
        return out;
    }

    private static MP4Demuxer read(File file) throws Exception {
        SeekableByteChannel in = NIOUtils.readableChannel(file);
        return MP4Demuxer.createMP4Demuxer(in);
    }

    @Test
    public void recordsEveryFrameAndMixesTheMusicRepeatedAndCutToTheVideo() throws Exception {
        File music = TestSupport.copyAsset("ringtones/Soft Tone.m4a", new File(tmp.getRoot(), "music.m4a"));
        MP4Demuxer demuxer = read(record(music.getPath(), 75));
        assertEquals(75, demuxer.getVideoTrack().getMeta().getTotalFrames());
        DemuxerTrack audio = demuxer.getAudioTracks().get(0);
        // The test expects 75 frames to make a 5 s video, so the audio must be repeated past its
        // own length and then cut, landing between 4.8 and 5.1 s.
        double seconds = audio.getMeta().getTotalDuration();
        assertTrue("3 s track filling the 5 s video, was " + seconds, seconds > 4.8 && seconds <= 5.1);
    }

    @Test
    public void musicItCannotReadLeavesASilentVideo() throws Exception {
        // newFile creates an empty file, so the .mp3 name hides data with no audio in it, yet
        // recording must still finish.
        File notAudio = tmp.newFile("song.mp3");
        MP4Demuxer demuxer = read(record(notAudio.getPath(), 5));
        assertEquals(5, demuxer.getVideoTrack().getMeta().getTotalFrames());
        assertTrue(demuxer.getAudioTracks().isEmpty());
    }
}
