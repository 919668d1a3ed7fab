/*
 * Slideshow view that can pause and save. save() stops the clock ticks and switches onDraw into
 * recording mode. In that mode each draw pass renders one video frame off-screen, hands it to the
 * recorder and asks for the next pass until all frames are done. The recorder, fps and file come
 * from GLMovieRecorder.output, so configOutput must run before save().
 */
package com.rentevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.rentevik.love.interfaces.Interfaceclass;
import com.rentevik.slideshow.video_maker.data.MusicData;

import java.util.ArrayList;

/**
 * DummyView that pauses and saves: save() renders every frame of the slideshow, with
 * MyApplication.frame_sticker_pic on top, into the recording the last GLMovieRecorder.configOutput
 * set up, with the music, telling its context (an Interfaceclass) the progress and then the file.
 */
public class DummyView2 extends DummyView {
    public interface TIME {
        void time2(int count);
    }

    private GLMovieRecorder recorder;
    private Bitmap frameBitmap;
    private int frame;
    private int frames;

    public DummyView2(Context context, ArrayList<Bitmap> bitmaps, int w, int h) {
        super(context, bitmaps, w, h);
    }

    /**
     * Reports through time2, so the context must implement this class's TIME, not DummyView's.
     */
    @Override
    protected void report(int count) {
        ((TIME) getContext()).time2(count);
    }

    public void pause(boolean pause) {
        paused = pause;
        // schedule() restarts the clock from the current count, so playback resumes where it
        // paused.
        schedule();
    }

    /** Records (photos - 1) x seconds of the slideshow. */
    public void save() {
        pause(true);
        recorder = GLMovieRecorder.output;
        float length = (bitmaps.size() - 1) * seconds;
        // For example, 4 photos at 2 s and 30 fps give a length of 6 s and 180 frames.
        frames = Math.round(length * recorder.fps);
        frame = 0;
        frameBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        MusicData music = MyApplication.getInstance().getMusicData();
        // The length is cast to whole seconds, so 6.5 s is passed as 6.
        recorder.recorder.mixure(music == null ? null : music.track_data, (int) length);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recorder == null) {
            super.onDraw(canvas);
            return;
        }
        Canvas frameCanvas = new Canvas(frameBitmap);
        // Maps the frame to a slideshow position in counts by the recording's clock: at 2 s and 30
        // fps, frame 45 is 22.5 counts, three quarters through the first photo.
        drawAt(frameCanvas, frame * COUNTS / (seconds * recorder.fps));
        if (MyApplication.frame_sticker_pic != null) {
            frameCanvas.drawBitmap(MyApplication.frame_sticker_pic, null, new Rect(0, 0, w, h), null);
        }
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        recorder.recorder.recordBitmap(frameBitmap);
        frame++;
        Interfaceclass activity = (Interfaceclass) getContext();
        activity.onframecapture(frame * 100 / frames);
        if (frame < frames) {
            invalidate();
        } else if (recorder.recorder.finishRecording()) {
            GLMovieRecorder done = recorder;
            recorder = null;
            activity.onframecapture(done.file);
        }
    }
}
