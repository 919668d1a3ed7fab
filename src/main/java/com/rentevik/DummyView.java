package com.rentevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

/**
 * Plays the slideshow: the photos in order, each changing to the next with the selected
 * THEME_EFFECTS transition, at COUNTS counts per photo and seconds per photo, back to the first
 * after the last. Tells its context, a TIME, every count.
 */
public class DummyView extends View {
    public interface TIME {
        void time(int count);
    }

    public static final int COUNTS = 30;
    public final ArrayList<Bitmap> bitmaps;
    public final int w;
    public final int h;
    public int count;
    public float seconds;
    public boolean paused;
    /** The count at startTime (uptime ms); the count goes on from there at the clock's pace. */
    private int startCount;
    private long startTime;
    private final Runnable tick = new Runnable() {
        public void run() {
            count = startCount + (int) ((SystemClock.uptimeMillis() - startTime) * COUNTS / (seconds * 1000));
            if (count > (bitmaps.size() - 1) * COUNTS) {
                setCount(0);
            }
            report(count);
            invalidate();
            postDelayed(this, Math.round(seconds * 1000 / COUNTS));
        }
    };

    public DummyView(Context context, ArrayList<Bitmap> bitmaps, int w, int h) {
        super(context);
        this.bitmaps = bitmaps;
        this.w = w;
        this.h = h;
        this.seconds = MyApplication.getInstance().getSecond();
    }

    protected void report(int count) {
        ((TIME) getContext()).time(count);
    }

    /** Counts on from the count now unless paused. */
    protected void schedule() {
        removeCallbacks(tick);
        setCount(count);
        if (!paused) {
            postDelayed(tick, Math.round(seconds * 1000 / COUNTS));
        }
    }

    public void setCount(int count) {
        this.count = count;
        startCount = count;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Sets the seconds per photo. */
    public void setFrameRate(float seconds) {
        this.seconds = seconds;
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawAt(canvas, count);
    }

    /** Draws the slideshow at position (in counts): each photo stands for half its time, then changes to the next. */
    public void drawAt(Canvas canvas, float position) {
        int last = bitmaps.size() - 1;
        int i = Math.min((int) (position / COUNTS), last);
        if (i == last) {
            MyApplication.selectedTheme.draw(canvas, bitmaps.get(i), bitmaps.get(i), 0, w, h);
        } else {
            float e = Math.max(0, (position / COUNTS - i) * 2 - 1);
            MyApplication.selectedTheme.draw(canvas, bitmaps.get(i), bitmaps.get(i + 1), e, w, h);
        }
    }
}
