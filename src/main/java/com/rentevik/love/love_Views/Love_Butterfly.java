/*
 * An Android view that draws a rainbow-tinted butterfly from 59 sprite positions, first as a still
 * formation and then as particles flying apart, and can record each composited frame to a video
 * file. Each draw calls getBitmap, which stacks the mask, blur, shape frame, sprite layer and
 * optional overlay, then steps the countdown in _travel. That countdown decides when the explosion
 * starts and when recording stops. renderFrame places the sprites and takes each sprite image
 * through nextFrame, so both phases share one image cycle. setsavetrue resets the countdown and
 * particles and opens a ScreenRecorder2, after which onDraw feeds frames to it until the countdown
 * ends and the recorder finishes.
 */
package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.view.View;

import com.rentevik.Constants;
import com.rentevik.MyApplication;
import com.rentevik.utils.graphics.color.effects.ColorEffects;
import com.rentevik.love.interfaces.Interfaceclass;
import com.rentevik.videorecord.ScreenRecorder2;

import java.io.File;
import java.util.ArrayList;

public class Love_Butterfly extends View {
    /**
     * Static, so every instance shares it; renderFrame sets it false on each explosion frame, and
     * nothing in this class sets it true.
     */
    public static Boolean replay;
    public float baseSize;
    public boolean saving;
    /**
     * Vertical scale for yFactors, twice h, while baseSize scales xFactors; with h = 960 a yFactor
     * of 0.1 puts a sprite 192 pixels from centerY.
     */
    public float spread;
    public float centerX;
    public float centerY;
    public float elapsed;
    public ArrayList<LoveParticles> explosionParticles;
    public Bitmap blurbitmap;
    public Bitmap maskfinalbitmap;
    /**
     * Frames handed to the recorder in the current save, used for the progress percentage; reset
     * only when the recorder finishes.
     */
    public int screenshots;
    public final File file;
    /**
     * Read with the same index as xFactors, so it needs at least xFactors.length entries.
     */
    public String[] colorHexes;
    public final Bitmap shapeframe;
    public final Context context;
    /**
     * Index into frames of the next sprite image, advanced only by nextFrame.
     */
    public int _frameIndex;
    public int drawCount;
    /**
     * Becomes true once _travel has fallen to the canvas width / 1.3; recomputed on each getBitmap
     * call.
     */
    public Boolean _exploding;
    public ScreenRecorder2 screen_recorder;
    /**
     * Countdown that starts at h and drops by baseSize / 130 on each getBitmap call.
     */
    public float _travel;
    /**
     * Offsets of the 59 formation points, as fractions of baseSize for x and of spread for y; both
     * arrays are read with one index and must keep the same length.
     */
    public float[] xFactors;
    public float[] yFactors;
    public ArrayList<Bitmap> frames;
    /**
     * One tint paint per formation point, built once here and not rebuilt by setsavetrue.
     */
    public ArrayList<Paint> paints;
    public Bitmap overlay;
    public String music_path;
    /**
     * Passed as the last argument of the ScreenRecorder2 constructor in setsavetrue.
     */
    public int FIXED_VAL = 2000;

    /**
     * Derives all geometry from h, builds two particles per formation point, mirrored about
     * centerX (118 in all), then one paint per point. The frames argument replaces the empty list
     * made first.
     */
    public Love_Butterfly(final Context context, int h, Bitmap maskfinalbitmap, Bitmap blurbitmap, Bitmap bitmap, ArrayList<Bitmap> frames) {
        super(context);
        this.frames = new ArrayList<>();
        this.colorHexes = new String[]{"#9400D3", "#4B0082", "#0000FF", "#00FF00", "#FFFF00", "#FF7F00", "#FF0000", "#9400D3", "#4B0082", "#0000FF", "#00FF00", "#FFFF00", "#FF7F00", "#FF0000", "#9400D3", "#4B0082", "#0000FF", "#00FF00", "#FFFF00", "#FF7F00", "#FF0000", "#9400D3", "#4B0082", "#0000FF", "#00FF00", "#FFFF00", "#FF7F00", "#FF0000", "#9400D3", "#4B0082", "#0000FF", "#00FF00", "#FFFF00", "#FF7F00", "#FF0000", "#9400D3", "#4B0082", "#0000FF", "#00FF00", "#FFFF00", "#FF7F00", "#FF0000", "#9400D3", "#4B0082", "#0000FF", "#00FF00", "#FFFF00", "#FF7F00", "#FF0000", "#9400D3", "#4B0082", "#0000FF", "#00FF00", "#FFFF00", "#FF7F00", "#FF0000", "#9400D3", "#4B0082", "#0000FF"};
        this.paints = new ArrayList<>();
        this.drawCount = 0;
        this.context = context;
        this.shapeframe = bitmap;
        this._exploding = Boolean.valueOf(false);
        this.elapsed = 0.0f;
        this._travel = (float) h;
        this.explosionParticles = new ArrayList<>();
        this.baseSize = (float) h;
        this.spread  = h + h;
        // With h = 960 the formation centre is at (440, about 206.4).
        this.centerX = 0.45833334f * h;
        this.centerY = h * 0.21498829f;
        this.file = new File(Constants.birthday_creation, Constants.getVideoName());


        this.frames = frames;
        this.blurbitmap = blurbitmap;
        this.maskfinalbitmap = maskfinalbitmap;

        this.xFactors = new float[]{0.0f, 0.05208333f, 0.10416667f, 0.16666667f, 0.23333333f, 0.2875f, 0.3375f, 0.375f, 0.10416667f, 0.16666667f, 0.22916667f, 0.2875f, 0.4f, 0.40625f, 0.40208334f, 0.38958332f, 0.37083334f, 0.33333334f, 0.3125f, 0.275f, 0.23333333f, 0.1875f, 0.13541667f, 0.08125f, 0.0f, 0.05208333f, 0.31666666f, 0.32291666f, 0.3125f, 0.29583332f, 0.26041666f, 0.225f, 0.17916667f, 0.12916666f, 0.075f, 0.0f, 0.05208333f, 0.10416667f, 0.16666667f, 0.22916667f, 0.24583334f, 0.23958333f, 0.20833333f, 0.16666667f, 0.11875f, 0.07083333f, 0.05208333f, 0.10416667f, 0.16666667f, 0.15208334f, 0.10416667f, 0.06666667f, 0.01041667f, 0.01458333f, 0.02083333f, 0.02083333f, 0.02083333f, 0.02083333f, 0.004166667f};
        this.yFactors = new float[]{0.0f, 0.02224824f, 0.04683841f, 0.05971897f, 0.05854801f, 0.04566745f, 0.02459016f, 0.00117096f, 0.004683841f, 0.01990632f, 0.01990632f, 0.003512881f, 0.02459016f, 0.05386417f, 0.08313817f, 0.11592506f, 0.1440281f, 0.17213115f, 0.20023419f, 0.22599532f, 0.24941452f, 0.2704918f, 0.29156908f, 0.3114754f, 0.04215457f, 0.01990632f, 0.02459016f, 0.05971897f, 0.0971897f, 0.1323185f, 0.15925059f, 0.18852459f, 0.21428572f, 0.2412178f, 0.26229507f, 0.08313817f, 0.05737705f, 0.03629977f, 0.02107728f, 0.02459016f, 0.05971897f, 0.0971897f, 0.1323185f, 0.16510539f, 0.18852459f, 0.21428572f, 0.10070258f, 0.07962529f, 0.06557377f, 0.10421546f, 0.12997659f, 0.1557377f, 0.16510539f, 0.20023419f, 0.24355972f, 0.28805622f, 0.3290398f, 0.3290398f, 0.12412178f};
        int i = 0;
        while (true) {
            if (i < this.yFactors.length) {
                // The first 11 points form the upper wing, the rest the lower wing
                if (i < 11) {
                    // For i = 1 and h = 960 the pair lands at x = 440 ± 50 and y ≈ 206.4 − 1920 ×
                    // 0.0222 ≈ 163.7.
                    this.explosionParticles.add(new LoveParticles((float) h, this.centerX + (this.xFactors[i] * this.baseSize), this.centerY - (this.spread * this.yFactors[i])));
                    this.explosionParticles.add(new LoveParticles((float) h, this.centerX + ((-this.xFactors[i]) * this.baseSize), this.centerY - (this.spread * this.yFactors[i])));

                } else {
                    this.explosionParticles.add(new LoveParticles((float) h, this.centerX + (this.xFactors[i] * this.baseSize), this.centerY + (this.spread * this.yFactors[i])));
                    this.explosionParticles.add(new LoveParticles((float) h, this.centerX + ((-this.xFactors[i]) * this.baseSize), this.centerY + (this.spread * this.yFactors[i])));

                }
                i++;
            } else {
                int j = 0;
                while (true) {
                    if (j < this.xFactors.length) {
                        ColorMatrix colorMatrix = new ColorMatrix();
                        // Paint j carries the tint of colorHexes[j], so point j keeps the same
                        // color in every later draw.
                        this.paints.add(ColorEffects.toPaint(ColorEffects.tint(colorMatrix, Color.parseColor(this.colorHexes[j]), colorMatrix)));
                        j++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * The form the birthday screens call: the shape frame comes after the sprite list, and a save
     * flag with its overlay starts recording at once.
     */
    public Love_Butterfly(Context context, int h, Bitmap maskfinalbitmap, Bitmap blurbitmap, ArrayList<Bitmap> frames, Bitmap bitmap, boolean save, Bitmap overlay) {
        this(context, h, maskfinalbitmap, blurbitmap, bitmap, frames);
        if (save) {
            setsavetrue(overlay, true);
        }
    }

    /**
     * Draws the butterfly into a new bitmap sized like shapeframe. With exploding false it draws the
     * static formation twice, the second time mirrored. With exploding true it updates and draws every
     * particle. frames must not be empty.
     */
    public Bitmap renderFrame(float x, float y, boolean exploding) {
        // Transparent, so where getBitmap lays this layer over the background only the sprites
        // show.
        Bitmap result = Bitmap.createBitmap(this.shapeframe.getWidth(), this.shapeframe.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        int i;
        if (!exploding) {
            i = 0;

            while (i < this.xFactors.length) {
                // Read inside the loop because nextFrame may change _frameIndex between sprites,
                // so neighbouring sprites can show different images.
                Bitmap bitmpbuttefly = this.frames.get(_frameIndex);
                if (i < 11) {
                    canvas.drawBitmap(bitmpbuttefly, x + (this.baseSize * this.xFactors[i]), y - (this.spread * this.yFactors[i]), this.paints.get(i));
                } else {
                    canvas.drawBitmap(bitmpbuttefly, x + (this.baseSize * this.xFactors[i]), y + (this.spread * this.yFactors[i]), this.paints.get(i));

                }
                i++;
                nextFrame();

            }


            // Mirror horizontally to draw the other half of the butterfly
            canvas.scale(-1.0f, 1.0f, this.baseSize / 2.0f, this.spread);
            // scale(-1, 1, px, py) maps x to 2·px − x, so with baseSize 960 a sprite at x = 490
            // lands at 470; the same 59 positions are drawn again through this mirror.
            for (i = 0; i < this.xFactors.length; i++) {
                Bitmap bitmpbuttefly = this.frames.get(_frameIndex);

                if (i < 11) {
                    canvas.drawBitmap(bitmpbuttefly, x + (this.baseSize * this.xFactors[i]), y - (this.spread * this.yFactors[i]), this.paints.get(i));
                } else {
                    canvas.drawBitmap(bitmpbuttefly, x + (this.baseSize * this.xFactors[i]), y + (this.spread * this.yFactors[i]), this.paints.get(i));

                }
                nextFrame();
            }
            canvas.scale(1.0f, 1.0f, this.baseSize / 2.0f, this.spread);
        } else {
            i = 0;
            while (i < this.explosionParticles.size()) {


                this.replay = false;
                // update runs before draw, so each frame shows the particle already moved one
                // step.
                explosionParticles.get(i).update();
                // There are twice as many particles as paints, so the paint follows the particle
                // index: i for the first 59 and i − 59 for the rest.
                if (i < 59) {
                    Bitmap bitmpbuttefly = this.frames.get(_frameIndex);

                    this.explosionParticles.get(i).draw(canvas, this.paints.get(i), bitmpbuttefly);

                } else {
                    Bitmap bitmpbuttefly = this.frames.get(_frameIndex);
                    this.explosionParticles.get(i).draw(canvas, this.paints.get(i - 59), bitmpbuttefly);

                }
                nextFrame();
                i++;
            }
        }
        return result;
    }

    /**
     * Builds one output frame and advances the animation one step, so each call moves the
     * animation; calling it twice in one draw skips a step.
     */
    public Bitmap getBitmap() {
        Bitmap result = Bitmap.createBitmap(this.shapeframe.getWidth(), this.shapeframe.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(this.maskfinalbitmap, 0.0f, 0.0f, paint);

        // Tested before _exploding is recomputed below, so the blur still shows on the first
        // explosion frame and is gone from the next.
        if (!this._exploding) {
            canvas.drawBitmap(this.blurbitmap, 0.0f, 0.0f, null);
        }
        canvas.drawBitmap(this.shapeframe, 0.0f, 0.0f, paint);
        // With baseSize 1300 and a 1300-wide shapeframe, the step is 10 and the threshold about
        // 1000, so the 31st call is the first exploding frame. _travel only falls until
        // setsavetrue resets it, so the flag then stays true.
        this._exploding = Boolean.valueOf(this._travel <= canvas.getWidth() / 1.3d);
        canvas.drawBitmap(renderFrame(this.centerX, this.centerY, this._exploding), 0.0f, 0.0f, paint);

        if (this.overlay != null) {
            canvas.drawBitmap(this.overlay, 0.0f, 0.0f, null);
        }
        elapsed += baseSize / 130f;
        // The same step moves _travel, so baseSize fixes both when the explosion starts and how
        // many frames a save records.
        _travel -= baseSize / 130f;
        // Writes two values derived from baseSize to standard output on each frame.
        System.out.println(ColorEffects.startBuilder("www.....").append(baseSize / 120f).append("......").append(baseSize / 100).toString());

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.saving) {
            canvas.drawBitmap(getBitmap(), 0.0f, 0.0f, null);
        } else if (this._travel > -this.baseSize / 10.0f) {
            // The frame shown is the frame recorded, so each step is recorded once.
            Bitmap bitmap = getBitmap();
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            // _travel falls from baseSize to -baseSize / 10 in steps of baseSize / 130, so about
            // 143 frames are recorded. For example, 143 / 2 frames reports 50.
            int progress = (int) (screenshots / 143.0f * 100);
            ((Interfaceclass) this.context).onframecapture(progress);
            this.screen_recorder.recordBitmap(bitmap);
            // Counted after the progress call, so the first frame reports 0 percent and the 143rd
            // about 99.
            this.screenshots++;
        } else {
            // getBitmap still advances _travel here, so this branch is reached again on any later
            // draw.
            canvas.drawBitmap(getBitmap(), 0.0f, 0.0f, null);

            // Returning here skips invalidate and ends the redraw loop. The file callback fires
            // only if finishRecording() is already true on this draw. screenshots is reset only here.
            if (this.screen_recorder.finishRecording()) {
                this.screenshots = 0;
                ((Interfaceclass) this.context).onframecapture(this.file);
            }
            return;
        }
        invalidate();
    }
    
    

/**
 * Restarts the animation for a new take: it resets the counters and _travel, rebuilds the 118
 * particles from the same tables so the explosion replays from the formation, opens a new recorder
 * on file and starts the draw loop. _frameIndex and paints carry over from earlier runs.
 */
public void setsavetrue(Bitmap overlay_, boolean saving_) {
    this.overlay = overlay_;
    this.saving = saving_;
    this.drawCount = 0;
    this._exploding = Boolean.valueOf(false);
    this.elapsed = 0.0f;
    this._travel = this.baseSize;
    this.explosionParticles.clear();
    this.xFactors = new float[]{0.0f, 0.05208333f, 0.10416667f, 0.16666667f, 0.23333333f, 0.2875f, 0.3375f, 0.375f, 0.10416667f, 0.16666667f, 0.22916667f, 0.2875f, 0.4f, 0.40625f, 0.40208334f, 0.38958332f, 0.37083334f, 0.33333334f, 0.3125f, 0.275f, 0.23333333f, 0.1875f, 0.13541667f, 0.08125f, 0.0f, 0.05208333f, 0.31666666f, 0.32291666f, 0.3125f, 0.29583332f, 0.26041666f, 0.225f, 0.17916667f, 0.12916666f, 0.075f, 0.0f, 0.05208333f, 0.10416667f, 0.16666667f, 0.22916667f, 0.24583334f, 0.23958333f, 0.20833333f, 0.16666667f, 0.11875f, 0.07083333f, 0.05208333f, 0.10416667f, 0.16666667f, 0.15208334f, 0.10416667f, 0.06666667f, 0.01041667f, 0.01458333f, 0.02083333f, 0.02083333f, 0.02083333f, 0.02083333f, 0.004166667f};
    this.yFactors = new float[]{0.0f, 0.02224824f, 0.04683841f, 0.05971897f, 0.05854801f, 0.04566745f, 0.02459016f, 0.00117096f, 0.004683841f, 0.01990632f, 0.01990632f, 0.003512881f, 0.02459016f, 0.05386417f, 0.08313817f, 0.11592506f, 0.1440281f, 0.17213115f, 0.20023419f, 0.22599532f, 0.24941452f, 0.2704918f, 0.29156908f, 0.3114754f, 0.04215457f, 0.01990632f, 0.02459016f, 0.05971897f, 0.0971897f, 0.1323185f, 0.15925059f, 0.18852459f, 0.21428572f, 0.2412178f, 0.26229507f, 0.08313817f, 0.05737705f, 0.03629977f, 0.02107728f, 0.02459016f, 0.05971897f, 0.0971897f, 0.1323185f, 0.16510539f, 0.18852459f, 0.21428572f, 0.10070258f, 0.07962529f, 0.06557377f, 0.10421546f, 0.12997659f, 0.1557377f, 0.16510539f, 0.20023419f, 0.24355972f, 0.28805622f, 0.3290398f, 0.3290398f, 0.12412178f};
    for (int i = 0; i < this.yFactors.length; i++) {
        if (i < 11) {
            // baseSize still equals the h given to the constructor, so these positions match the
            // ones built there.
            this.explosionParticles.add(new LoveParticles(this.baseSize, this.centerX + (this.xFactors[i] * this.baseSize), this.centerY - (this.spread * this.yFactors[i])));
            this.explosionParticles.add(new LoveParticles(this.baseSize, this.centerX + ((-this.xFactors[i]) * this.baseSize), this.centerY - (this.spread * this.yFactors[i])));
        } else {
            this.explosionParticles.add(new LoveParticles(this.baseSize, this.centerX + (this.xFactors[i] * this.baseSize), this.centerY + (this.spread * this.yFactors[i])));
            this.explosionParticles.add(new LoveParticles(this.baseSize, this.centerX + ((-this.xFactors[i]) * this.baseSize), this.centerY + (this.spread * this.yFactors[i])));
        }
    }
    // Without music data, music_path keeps its earlier value, which is null on a new view.
    if (MyApplication.getInstance().getMusicData() != null) {
        this.music_path = MyApplication.getInstance().getMusicData().track_data;
    }
    // A new recorder is made on each call, even when saving_ is false, and writes to the same file
    // each time.
    screen_recorder = new ScreenRecorder2(this.context, this.file, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT, 15.0f, FIXED_VAL);
    this.screen_recorder.mixure(this.music_path, 18);
    invalidate();



}
    // Advances the shared butterfly frame after every third sprite drawn
    private void nextFrame() {
        if (++drawCount % 3 == 0 && ++_frameIndex > frames.size() - 1) {
            _frameIndex = 0;
        }
    }

}
