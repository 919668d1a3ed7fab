package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picture in picture: the photo in its masked frame pulses over the blurred photo while balloons
 * rise, the muggu patterns turn in the corners and the letters bob in a row below the frame.
 */
public class PipView5 extends RecordingView {
    public final Bitmap blurbitmap;
    public final Bitmap maskfinalbitmap;
    public final Bitmap shapeframe;
    public final ArrayList<Bitmap> letters;
    public final ArrayList<Bitmap> muggus;
    public final ArrayList<Snow_Falling> balloonList;

    public PipView5(Context context, int size, Bitmap finalbitmap, Bitmap blurbitmap, Bitmap mask, Bitmap shapeframe, Bitmap overlay,
                    Bitmap balloon, ArrayList<Bitmap> letters, boolean save, ArrayList<Bitmap> muggus, int height) {
        super(context, size);
        this.blurbitmap = blurbitmap;
        this.shapeframe = shapeframe;
        this.letters = letters;
        this.muggus = muggus;
        this.maskfinalbitmap = SceneParts.masked(finalbitmap, mask);
        balloonList = SceneParts.sprites(Collections.singletonList(balloon), 8, size, "1");
        if (save) {
            setsavetrue(overlay, true);
        }
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, blurbitmap, size);
        // Muggu i sits in corner i % 4 (bottom left, bottom right, top left, top right), turning
        // 2 degrees a step, neighbours the other way.
        float d = size / 4f;
        for (int i = 0; i < muggus.size(); i++) {
            float cx = i % 2 == 0 ? d / 2 : size - d / 2;
            float cy = i % 4 < 2 ? size - d / 2 : d / 2;
            SceneParts.drawPhoto(canvas, muggus.get(i), null, cx, cy, (i % 2 == 0 ? 2 : -2) * step, d / muggus.get(i).getWidth());
        }
        SceneParts.drawSprites(canvas, balloonList, "1");
        // Grows and shrinks by 4 % once every 30 steps (2 s).
        float scale = 1 + 0.04f * (float) Math.sin(step * Math.PI / 15);
        SceneParts.drawPhoto(canvas, maskfinalbitmap, shapeframe, size / 2f, size * 0.45f, 0, scale);
        SceneParts.drawLetters(canvas, letters, 0, letters.size(), size / 2f, size * 0.84f, size / 14f, step);
    }

    public void setsavetrue(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
