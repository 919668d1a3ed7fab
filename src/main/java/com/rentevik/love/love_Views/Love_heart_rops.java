/*
 * Renders an animated square scene of side size: background, fifty hue-shifted heart bubbles, a
 * grass strip, side decorations that swap every 25 steps, a centre sprite and an optional overlay.
 * getBitmap composes one frame and advances every counter, and onDraw shows that frame, then calls
 * invalidate so drawing repeats. After setsavetrue, onDraw also passes each shown frame to a
 * ScreenRecorder2 and reports percent progress to the context, which must implement
 * Interfaceclass, until 270 frames. It then finishes the recording and hands the output file to
 * the context.
 */
package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.view.View;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.MyApplication;
import com.rentevik.utils.graphics.color.effects.ColorEffects;
import com.rentevik.love.interfaces.Interfaceclass;
import com.rentevik.videorecord.ScreenRecorder2;

import java.io.File;
import java.util.ArrayList;

public class Love_heart_rops extends View {
    /**
     * Passed as the last argument to the ScreenRecorder2 built in setsavetrue.
     */
    public int FIXED_VAL = 2000;

    public Context context;
    /**
     * Filled by initial with fifty bubbles; getBitmap steps and draws them in list order, so later
     * bubbles paint over earlier ones.
     */
    public ArrayList<Allphotoframes_BottomBubble> bottomtleafList = new ArrayList<>();
    /**
     * Holds the same Paint objects the bubbles use, in the same order; initial clears the bubble
     * list but not this one.
     */
    public ArrayList<Paint> paints = new ArrayList<>();
    public Bitmap bitmap4;
    public Bitmap small_heart;
    public int size;
    /**
     * Side decoration counter, 0 at construction; getBitmap raises it once per call and resets it
     * on reaching 76.
     */
    public int sideStep;
    /**
     * Centre sprite counter; getBitmap raises it only while sideStep is in 51..75 and resets it
     * once it is above 40.
     */
    public int poseStep;
    public Bitmap love;

    public int hueStart;
    public Bitmap background;
    public Bitmap heart;
    public Bitmap blur_img;
    public final File file;
    public Bitmap grass, airLeft1, airLeft2, airLeft3, airRight1, airRight2, airRight3, inAir1, inAir2, inAir3, inAir4;

    public Bitmap dip_mask2;
    public ScreenRecorder2 screen_recorder;
    /**
     * Number of frames recorded so far; it is reset to 0 only after finishRecording returns true,
     * not by setsavetrue.
     */
    public int screenshots;
    /**
     * Set through setsavetrue; while true, onDraw records each frame it shows.
     */
    public boolean saveMode;
    /**
     * overlayBitmap is set by setsavetrue and drawn over each frame when non-null.
     */
    public Bitmap overlayBitmap, final_masked_image;
    public String music_path;

    public Love_heart_rops(Context context, Bitmap bitmap4, Bitmap background, int size, Bitmap dip_mask2, Bitmap heart, Bitmap small_heart, Bitmap final_masked_image, Bitmap blur_img) {
        super(context);
        this.background = background;
        this.context = context;
        this.dip_mask2 = dip_mask2;
        this.heart = heart;
        this.blur_img = blur_img;
        this.small_heart = small_heart;
        // One heart sprite shared by all fifty bubbles; it must be decoded before initial runs at
        // the end of the constructor.
        love = BitmapFactory.decodeResource(getResources(), R.drawable.pink_love);

        // Output video path, fixed when the view is built, so each recording started from this
        // view targets the same file.
        file = new File(Constants.birthday_creation, Constants.getVideoName());

        this.size = size;
        grass = BitmapFactory.decodeResource(getResources(), R.drawable.lovle_grass);
        // The grass is stretched to the view width and keeps its height, which getBitmap uses to
        // place the bottom sprites.
        grass = Bitmap.createScaledBitmap(grass, size, grass.getHeight(), true);
        airLeft1 = BitmapFactory.decodeResource(getResources(), R.drawable.love_air11);
        // The side sprites keep their decoded width and height.
        airLeft1 = Bitmap.createScaledBitmap(airLeft1, airLeft1.getWidth(), airLeft1.getHeight(), true);
        airLeft2 = BitmapFactory.decodeResource(getResources(), R.drawable.love_air12);
        airLeft2 = Bitmap.createScaledBitmap(airLeft2, airLeft2.getWidth(), airLeft2.getHeight(), true);
        airLeft3 = BitmapFactory.decodeResource(getResources(), R.drawable.love_air13);
        airLeft3 = Bitmap.createScaledBitmap(airLeft3, airLeft3.getWidth(), airLeft3.getHeight(), true);
        airRight1 = BitmapFactory.decodeResource(getResources(), R.drawable.love_air21);
        airRight1 = Bitmap.createScaledBitmap(airRight1, airRight1.getWidth(), airRight1.getHeight(), true);
        airRight2 = BitmapFactory.decodeResource(getResources(), R.drawable.love_air22);
        airRight2 = Bitmap.createScaledBitmap(airRight2, airRight2.getWidth(), airRight2.getHeight(), true);
        airRight3 = BitmapFactory.decodeResource(getResources(), R.drawable.love_air23);
        airRight3 = Bitmap.createScaledBitmap(airRight3, airRight3.getWidth(), airRight3.getHeight(), true);
        inAir1 = BitmapFactory.decodeResource(getResources(), R.drawable.lovein_air1);
        // The centre sprites are halved with integer division, e.g. 301 x 400 becomes 150 x 200.
        inAir1 = Bitmap.createScaledBitmap(inAir1, inAir1.getWidth() / 2, inAir1.getHeight() / 2, true);
        inAir2 = BitmapFactory.decodeResource(getResources(), R.drawable.lovein_air2);
        inAir2 = Bitmap.createScaledBitmap(inAir2, inAir2.getWidth() / 2, inAir2.getHeight() / 2, true);
        inAir3 = BitmapFactory.decodeResource(getResources(), R.drawable.lovein_air3);
        inAir3 = Bitmap.createScaledBitmap(inAir3, inAir3.getWidth() / 2, inAir3.getHeight() / 2, true);
        inAir4 = BitmapFactory.decodeResource(getResources(), R.drawable.lovein_air);
        inAir4 = Bitmap.createScaledBitmap(inAir4, inAir4.getWidth() / 2, inAir4.getHeight() / 2, true);
        // hueStart is still 0 here, so the tint values run 0, 100, ..., 4900.
        initial(hueStart);
    }

    /**
     * Builds fifty bubbles that share the love sprite and get bounds size x size, each with its
     * own Paint whose colour matrix is hue-adjusted by init, then init + 100, and so on.
     */
    private void initial(int init) {
        bottomtleafList.clear();
        for (int i = 0; i < 50; i++) {
            ColorMatrix mColorMatrix = new ColorMatrix();
            Paint paint = ColorEffects.toPaint(ColorEffects.adjustHue(mColorMatrix, init, mColorMatrix));
            bottomtleafList.add(new Allphotoframes_BottomBubble(love, size, size, paint));
            paints.add(paint);
            init += 100;
        }
    }

    /**
     * Every call allocates a fresh size x size bitmap and advances the animation one step (bubble
     * positions, sideStep, poseStep), so two calls per frame move it two steps.
     */
    public Bitmap getBitmap() {
        // A new bitmap per call; the caller owns it and nothing here recycles it.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // Drawn unscaled at the origin; any part of the square it does not cover stays
        // transparent.
        canvas.drawBitmap(background, 0, 0, null);
        for (int i = 0; i < bottomtleafList.size(); i++) {
            Allphotoframes_BottomBubble bbubble = bottomtleafList.get(i);
            // Each bubble moves before it is drawn, so the frame shows its new position.
            bbubble.handleFalling();
            bbubble.drawLeaf(canvas);
            if (saveMode && bottomtleafList.get(0).getY() > size) {
                saveMode = true;
            }
        }
        // Drawn after the bubbles so the grass covers any that reach the bottom strip; its bottom
        // edge meets the canvas bottom.
        canvas.drawBitmap(grass, 0, size - grass.getHeight(), null);

        // sideStep steps through the side decorations, poseStep through the centre one
        if (sideStep <= 25) {
            // sideStep 0..25 shows the first pair, 26..50 the second, 51..75 the third, and 76 restarts
            // at 0, so one cycle is 76 calls. For size 1080 and a 200 px sprite: left x = 540 -
            // 200 - 50 = 290, right x = 1080 - 400 + 50 = 730. Both bottoms sit a seventh of the
            // grass height above the canvas bottom, overlapping the grass.
            canvas.drawBitmap(airLeft1, (size / 2) - airLeft1.getWidth() - (airLeft1.getWidth() / 4), size - airLeft1.getHeight() - grass.getHeight() / 7, null);
            canvas.drawBitmap(airRight1, size - (airRight1.getWidth() * 2) + (airRight1.getWidth() / 4), size - airRight1.getHeight() - grass.getHeight() / 7, null);
            sideStep++;

            // The centre sprite stands on top of the grass, centred horizontally: for size 1080
            // and a 150 px wide sprite, x = 540 - 75 = 465.
            canvas.drawBitmap(inAir1, (size / 2) - inAir1.getWidth() / 2, size - grass.getHeight() - inAir1.getHeight(), null);
        } else if (sideStep <= 50 && sideStep > 25) {
            canvas.drawBitmap(airLeft2, (size / 2) - airLeft2.getWidth() - (airLeft2.getWidth() / 4), size - airLeft2.getHeight() - grass.getHeight() / 7, null);
            canvas.drawBitmap(airRight2, size - (airRight2.getWidth() * 2) + (airRight2.getWidth() / 4), size - airRight2.getHeight() - grass.getHeight() / 7, null);
            sideStep++;

            canvas.drawBitmap(inAir1, (size / 2) - inAir1.getWidth() / 2, size - grass.getHeight() - inAir1.getHeight(), null);
        } else if (sideStep <= 75 && sideStep > 50) {
            canvas.drawBitmap(airLeft3, (size / 2) - airLeft3.getWidth() - (airLeft3.getWidth() / 4), size - airLeft3.getHeight() - grass.getHeight() / 7, null);
            canvas.drawBitmap(airRight3, size - (airRight3.getWidth() * 2) + (airRight3.getWidth() / 4), size - airRight3.getHeight() - grass.getHeight() / 7, null);
            sideStep++;

            // poseStep counts only in this phase and chooses the centre sprite here: 0..10 first,
            // 11..20 second, 21..30 third, 31..40 fourth; anything above 40 restarts at 0. A phase
            // is 25 calls, so poseStep runs on over the next cycle's phase.
            if (poseStep <= 10) {

                canvas.drawBitmap(inAir1, (size / 2) - inAir1.getWidth() / 2, size - grass.getHeight() - inAir1.getHeight(), null);
                poseStep++;
            } else if (poseStep <= 20 && poseStep > 10) {
                canvas.drawBitmap(inAir2, (size / 2) - inAir2.getWidth() / 2, size - grass.getHeight() - inAir2.getHeight(), null);
                poseStep++;

            } else if (poseStep <= 30 && poseStep > 20) {
                canvas.drawBitmap(inAir3, (size / 2) - inAir3.getWidth() / 2, size - grass.getHeight() - inAir3.getHeight(), null);
                poseStep++;
            } else if (poseStep <= 40 && poseStep > 30) {
                canvas.drawBitmap(inAir4, (size / 2) - inAir4.getWidth() / 2, size - grass.getHeight() - inAir4.getHeight(), null);
                poseStep++;

            } else {
                // poseStep 41 lands here: it restarts at 0, shows the first sprite and leaves
                // poseStep at 1.
                poseStep = 0;
                canvas.drawBitmap(inAir1, (size / 2) - inAir1.getWidth() / 2, size - grass.getHeight() - inAir1.getHeight(), null);
                poseStep++;
            }
        } else {
            // Reached when sideStep is 76: the first pair is drawn again and sideStep ends at 1,
            // so the next call continues that phase.
            sideStep = 0;
            canvas.drawBitmap(airLeft1, (size / 2) - airLeft1.getWidth() - (airLeft1.getWidth() / 4), size - airLeft1.getHeight() - grass.getHeight() / 7, null);
            canvas.drawBitmap(airRight1, size - (airRight1.getWidth() * 2) + (airRight1.getWidth() / 4), size - airRight1.getHeight() - grass.getHeight() / 7, null);
            sideStep++;

            canvas.drawBitmap(inAir1, (size / 2) - inAir1.getWidth() / 2, size - grass.getHeight() - inAir1.getHeight(), null);

        }

        // The overlay goes over the whole frame, last.
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
        return result;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Outside save mode the frame is only shown, with no recording or progress calls.
        if (!saveMode) {
            canvas.drawBitmap(getBitmap(), 0, 0, null);
        } else {
            // Once 270 frames are recorded, each draw still shows a frame and asks the recorder to
            // finish; the return skips the invalidate below, so from here this view schedules no
            // further redraw of its own.
            if (screenshots >= 270) {
                canvas.drawBitmap(getBitmap(), 0, 0, null);
                // Only when finishing succeeds is the counter reset and the file passed to the
                // context's onframecapture(File).
                if (screen_recorder.finishRecording()) {
                    screenshots = 0;
                    ((Interfaceclass) context).onframecapture(file);
                }
                return;
            } else {
                // context must implement Interfaceclass. Progress is screenshots / 270 as a
                // percent, e.g. 135 gives 50.
                // The frame shown is the frame recorded, so the animation advances once per
                // recorded frame.
                Bitmap new_final = getBitmap();
                canvas.drawBitmap(new_final, 0, 0, null);
                ((Interfaceclass) context).onframecapture((int) (((float) screenshots / 270) * 100));
                screen_recorder.recordBitmap(new_final);
                // The count rises after recording, so frames 0..269 are recorded before finishing
                // begins.
                screenshots++;
            }

        }
        // Requests the next draw, which keeps the animation and the recording loop running.
        invalidate();
    }

    /**
     * Starts a new recording when save_click is true: the bitmap becomes the overlay on both
     * preview and recorded frames, and each call builds a new ScreenRecorder2. music_path keeps
     * its earlier value, null at first, when no music data is set.
     */
    public void setsavetrue(Bitmap bitmap, boolean save_click) {
        saveMode = save_click;
        overlayBitmap = bitmap;
        if (MyApplication.getInstance().getMusicData() != null) {
            music_path = MyApplication.getInstance().getMusicData().track_data;
        }
        // The recorder uses the application's video width and height, not size.
        screen_recorder = new ScreenRecorder2(context, file, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT, 15.0f, FIXED_VAL);
        // music_path can still be null here when no music data was ever set.
        screen_recorder.mixure(music_path, 18);
        invalidate();
    }
}
