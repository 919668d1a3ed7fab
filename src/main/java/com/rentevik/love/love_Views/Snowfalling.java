/*
 * Renders an animated frame of width w: an optional background, a sticker layer once saving
 * starts, the caller's snowflakes stepped by update, then wire and bottom decorations chosen by
 * the cycle and stepCounter counters. onDraw shows a frame and calls invalidate so drawing
 * repeats. After setsavetrue, each draw also records a frame with ScreenRecorder2 and reports
 * percent progress to the context, which must implement Interfaceclass, until 270 frames, then
 * finishes the recording and hands the file to the context.
 */
package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.MyApplication;
import com.rentevik.love.interfaces.Interfaceclass;
import com.rentevik.videorecord.ScreenRecorder2;

import java.io.File;
import java.util.ArrayList;

public class Snowfalling extends View {
    public int FIXED_VAL = 2000;

    public static final float TOLERANCE = 5;
    public Context context;
    /**
     * Stored as passed, so this view and the caller share the same flake objects.
     */
    public ArrayList<Snowflake> snowflakes;
    public Path mPath;
    public Bitmap output;
    public Paint mPaint;
    public Bitmap mBitmap;
    public Canvas mCanvas;
    public float mX, mY;
    public Bitmap gal_bitmap;
    public int width, height, size;
    public Bitmap stickers, background, front;
    /**
     * true gives a fresh transparent bitmap each frame with no background; false reuses output and
     * paints the background over the previous frame.
     */
    public boolean trans;
    public Bitmap wire1, wire2, chrisBottom1, chrisBottom2;
    public int cycle, stepCounter, spare;
    public File file;
    public Bitmap text1;
    public int alpha = 0;
    public String colorAlpha = "ff";
    public boolean save_click;
    public int frameCounter;
    public ScreenRecorder2 screen_recorder;
    public String music_path;

    public Snowfalling(Context context, AttributeSet attributeSet, int w, int h, ArrayList flakeList, Bitmap bg, boolean translucence) {
        super(context, attributeSet);
        this.background = bg;
        this.context = context;
        this.width = w;

        this.trans = translucence;
        this.height = h;
        this.snowflakes = flakeList;
        size = w;
        file = new File(Constants.birthday_creation, Constants.getVideoName());

        mPath = new Path();
        // When trans is false this one bitmap is returned by every getimg call, so each call
        // overwrites what the previous one returned.
        output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4f);
        wire1 = BitmapFactory.decodeResource(getResources(), R.drawable.wire1);
        // The wire and bottom sprites are stretched to width w and keep their own heights.
        wire1 = Bitmap.createScaledBitmap(wire1, w, wire1.getHeight(), true);
        wire2 = BitmapFactory.decodeResource(getResources(), R.drawable.wire2);
        wire2 = Bitmap.createScaledBitmap(wire2, w, wire2.getHeight(), true);

        chrisBottom1 = BitmapFactory.decodeResource(getResources(), R.drawable.chris1);
        chrisBottom1 = Bitmap.createScaledBitmap(chrisBottom1, w, chrisBottom1.getHeight(), true);

        chrisBottom2 = BitmapFactory.decodeResource(getResources(), R.drawable.chris2);
        chrisBottom2 = Bitmap.createScaledBitmap(chrisBottom2, w, chrisBottom2.getHeight(), true);
    }


    public Bitmap getimg() {
        if (trans) {
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(output);
        if (!trans) {

            canvas.drawBitmap(background, 0, 0, null);
        }
        if (save_click) {

            // stickers is set only by setsavetrue and is drawn beneath the snowflakes and
            // decorations.
            canvas.drawBitmap(stickers, 0, 0, null);

        }

        // Flakes move before drawing, so each frame shows their new positions.
        update();
        for (Snowflake flake : snowflakes) {
            flake.draw(canvas);
        }

        // Alternate the two wire frames and the two bottom frames
        if (cycle <= 20) {
            canvas.drawBitmap(wire1, 0, 0, null);
            cycle++;
            canvas.drawBitmap(chrisBottom1, 0, height - chrisBottom1.getHeight(), null);
            stepCounter++;
        } else if (cycle <= 40 && cycle > 20) {
            canvas.drawBitmap(wire2, 0, 0, null);
            cycle++;
            // This condition reduces to stepCounter <= 20.
            if (stepCounter <= 10 || stepCounter <= 20 && stepCounter > 10) {
                if (stepCounter <= 10) {
                    canvas.drawBitmap(chrisBottom1, 0, height - chrisBottom1.getHeight(), null);
                    stepCounter++;
                } else {
                    canvas.drawBitmap(chrisBottom2, 0, height - chrisBottom2.getHeight(), null);
                    stepCounter++;
                }
            } else {
                stepCounter = 0;
                canvas.drawBitmap(chrisBottom1, 0, height - chrisBottom1.getHeight(), null);
                stepCounter++;
            }
        } else {
            cycle = 0;
            canvas.drawBitmap(wire1, 0, 0, null);
            cycle++;
            canvas.drawBitmap(chrisBottom1, 0, height - chrisBottom1.getHeight(), null);
            stepCounter++;
        }

        return output;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!save_click) {
            canvas.drawBitmap(getimg(), 0, 0, null);
        } else {

            // After 270 recorded frames each draw asks the recorder to finish; the return skips
            // invalidate, so the view stops scheduling its own redraws.
            if (frameCounter >= 270) {
                canvas.drawBitmap(getimg(), 0, 0, null);
                if (screen_recorder.finishRecording()) {
                    frameCounter = 0;
                    ((Interfaceclass) context).onframecapture(file);
                }
                return;
            } else {
                canvas.drawBitmap(getimg(), 0, 0, null);
                ((Interfaceclass) context).onframecapture((int) (((float) frameCounter / 270) * 100));
                // A second getimg call supplies the recorded frame, so the animation steps twice
                // per recorded frame and the recorded frame differs from the one shown.
                Bitmap new_final = getimg();
                screen_recorder.recordBitmap(new_final);
                frameCounter++;
            }

        }
        invalidate();
    }

    public void setsavetrue(Bitmap added_bitmap, boolean save_click) {
        this.save_click = save_click;
        // Each call resets the frame count and builds a new recorder; stickers must be non-null
        // when save_click is true, since getimg draws it.
        frameCounter = 0;
        this.stickers = added_bitmap;
        if (MyApplication.getInstance().getMusicData() != null) {
            music_path = MyApplication.getInstance().getMusicData().track_data;
        }
        screen_recorder = new ScreenRecorder2(context, file, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT, 15.0f, FIXED_VAL);
        screen_recorder.mixure(music_path, 18);
        invalidate();
    }

    public void update() {
        // Each flake receives the view's width and height.
        for (Snowflake flake : snowflakes) {
            flake.update(width, height);
        }
    }
}
