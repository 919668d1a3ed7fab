package com.rentevik.videorecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rentevik.Constants;
import com.rentevik.MyApplication;
import com.rentevik.love.interfaces.Interfaceclass;

import java.io.File;

/**
 * A theme view: an animated scene in a square of the given size. While previewing it draws the
 * next step on every draw, looping; in save mode it records FRAMES steps with the overlay on top
 * through ScreenRecorder2, reporting progress and then the finished file to its context, which
 * must implement Interfaceclass.
 */
public abstract class RecordingView extends View {
    public static final int FRAMES = 270;
    public static final float FPS = 15f;
    public final Context context;
    public final int size;
    public final File file;
    public Bitmap overlay;
    public boolean save;
    public ScreenRecorder2 screen_recorder;
    public int screenshots;
    /** The scene's step, counted up on every getBitmap(). */
    public int step;

    public RecordingView(Context context, int size) {
        super(context);
        this.context = context;
        this.size = size;
        this.file = new File(Constants.birthday_creation, Constants.getVideoName());
    }

    /** Draws step number step of the scene on a size x size canvas. */
    protected abstract void drawScene(Canvas canvas, int step);

    /** The scene's next step, with the overlay (if any) on top. */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawScene(canvas, step++);
        if (overlay != null) {
            canvas.drawBitmap(overlay, null, new android.graphics.Rect(0, 0, size, size), null);
        }
        return bitmap;
    }

    /** Sets the overlay and, with save true, starts recording from the scene's first step. */
    public void startSave(Bitmap overlay, boolean save) {
        this.overlay = overlay;
        this.save = save;
        this.step = 0;
        this.screenshots = 0;
        String music = MyApplication.getInstance().getMusicData() == null ? null : MyApplication.getInstance().getMusicData().track_data;
        screen_recorder = new ScreenRecorder2(context, file, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT, FPS, 2000);
        screen_recorder.mixure(music, (int) (FRAMES / FPS));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = getBitmap();
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (save) {
            if (screenshots >= FRAMES) {
                // Recording ends here; the redraw loop stops with it.
                if (screen_recorder.finishRecording()) {
                    save = false;
                    ((Interfaceclass) context).onframecapture(file);
                }
                return;
            }
            ((Interfaceclass) context).onframecapture(screenshots * 100 / FRAMES);
            screen_recorder.recordBitmap(bitmap);
            screenshots++;
        }
        invalidate();
    }
}
