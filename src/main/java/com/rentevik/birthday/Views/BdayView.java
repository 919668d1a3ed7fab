package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Birthday scene: the round photo sways in the middle of an evening sky with balloons rising
 * behind it; the first five letters bob above it and the rest below.
 */
public class BdayView extends RecordingView {
    public final ArrayList<Bitmap> letters;
    public final Bitmap roundbitmap;
    public final ArrayList<Snow_Falling> balloonList;
    public final Paint skyPaint = new Paint();

    public BdayView(Context context, ArrayList<Bitmap> letters, int width, int height, Bitmap finalbitmap, Bitmap balloon) {
        super(context, width);
        this.letters = letters;
        roundbitmap = SceneParts.round(finalbitmap, (int) (width * 0.55f));
        balloonList = SceneParts.sprites(Collections.singletonList(balloon), 10, width, "1");
        skyPaint.setShader(new LinearGradient(0, 0, 0, width, 0xFF3A1C71, 0xFFFFAF7B, Shader.TileMode.CLAMP));
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        canvas.drawRect(0, 0, size, size, skyPaint);
        SceneParts.drawSprites(canvas, balloonList, "1");
        // Sways 5 degrees each way once every 60 steps (4 s).
        SceneParts.drawPhoto(canvas, roundbitmap, null, size / 2f, size / 2f, 5 * (float) Math.sin(step * Math.PI / 30), 1);
        float cell = size / 9f;
        SceneParts.drawLetters(canvas, letters, 0, 5, size / 2f, size * 0.04f, cell, step);
        SceneParts.drawLetters(canvas, letters, 5, letters.size(), size / 2f, size * 0.82f, cell, step);
    }

    public void setsavetrue7(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
