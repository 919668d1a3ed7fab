package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picture in picture: the photo, cut out by the mask and backed by its shape, swings from its top
 * over the blurred photo, with snow and confetti falling behind and in front of it.
 */
public class PipView4 extends RecordingView {
    public final Bitmap blurbitmap;
    public final Bitmap maskfinalbitmap;
    public final Bitmap shapeframe;
    public final ArrayList<Snow_Falling> snowList;
    public final ArrayList<Snow_Falling> confettiList;

    public PipView4(Context context, int size, Bitmap finalbitmap, Bitmap blurbitmap, Bitmap mask, Bitmap shapeframe, Bitmap snow,
                    Bitmap overlay, ArrayList<Bitmap> confetti, boolean save) {
        super(context, size);
        this.blurbitmap = blurbitmap;
        this.shapeframe = shapeframe;
        this.maskfinalbitmap = SceneParts.masked(finalbitmap, mask);
        snowList = SceneParts.sprites(Collections.singletonList(snow), 12, size, "0");
        confettiList = SceneParts.sprites(confetti, 30, size, "0");
        if (save) {
            setsavetrue(overlay, true);
        }
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, blurbitmap, size);
        SceneParts.drawSprites(canvas, snowList, "0");
        // Swings 6 degrees each way about the frame's top centre, once every 90 steps (6 s).
        float top = (size - maskfinalbitmap.getHeight()) / 2f;
        canvas.save();
        canvas.rotate(6 * (float) Math.sin(step * Math.PI / 45), size / 2f, top);
        // The shape backs the photo cut out by its mask.
        SceneParts.drawPhoto(canvas, shapeframe, null, size / 2f, size / 2f, 0, 1);
        SceneParts.drawPhoto(canvas, maskfinalbitmap, null, size / 2f, size / 2f, 0, 1);
        canvas.restore();
        SceneParts.drawSprites(canvas, confettiList, "0");
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
