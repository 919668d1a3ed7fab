package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.love.love_Views.Petaals_Falling;
import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A guitar rocks in the corner of the photo while the stick strums it and music notes fly off
 * across the picture; the letters bob in two rows at the top, balloons rise and the music frames
 * play in turn in the other corner.
 */
public class Gietar extends RecordingView {
    public final Bitmap finalbitmap;
    public final Bitmap gitar;
    public final Bitmap stick;
    public final ArrayList<Bitmap> letters;
    public final ArrayList<Bitmap> musicFrames;
    public final ArrayList<Petaals_Falling> noteList = new ArrayList<>();
    public final ArrayList<Snow_Falling> balloonList;

    public Gietar(Context context, int height, int width, Bitmap finalbitmap, Bitmap gitar, Bitmap stick, ArrayList<Bitmap> letters,
                  ArrayList<Bitmap> notes, Bitmap balloon, ArrayList<Bitmap> musicFrames) {
        super(context, width);
        this.finalbitmap = finalbitmap;
        this.gitar = gitar;
        this.stick = stick;
        this.letters = letters;
        this.musicFrames = musicFrames;
        for (int i = 0; i < 12; i++) {
            noteList.add(new Petaals_Falling(notes.get(i % notes.size()), width, width));
        }
        balloonList = SceneParts.sprites(Collections.singletonList(balloon), 5, width, "1");
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, finalbitmap, size);
        SceneParts.drawSprites(canvas, balloonList, "1");
        // A new music frame every 4 steps, in the bottom right corner.
        Bitmap frame = musicFrames.get(step / 4 % musicFrames.size());
        canvas.drawBitmap(frame, size - frame.getWidth() - size / 20f, size - frame.getHeight() - size / 20f, SceneParts.FILTER);
        // The guitar rocks 8 degrees each way every 20 steps; the stick strums its middle 3 times
        // as fast.
        float cx = gitar.getWidth() / 2f + size / 20f, cy = size - gitar.getHeight() / 2f - size / 20f;
        SceneParts.drawPhoto(canvas, gitar, null, cx, cy, 8 * (float) Math.sin(step * Math.PI / 10), 1);
        SceneParts.drawPhoto(canvas, stick, null, cx + gitar.getWidth() / 4f,
                cy + (float) Math.sin(step * Math.PI / 3) * gitar.getHeight() / 6, -30, 1);
        for (Petaals_Falling note : noteList) {
            note.drawLeaf(canvas, true);
            // "arlo" carries the notes rightwards, in from the left edge again.
            note.handleFalling("arlo");
        }
        float cell = size / 10f;
        SceneParts.drawLetters(canvas, letters, 0, 5, size / 2f, size * 0.04f, cell, step);
        SceneParts.drawLetters(canvas, letters, 5, letters.size(), size / 2f, size * 0.04f + cell * 1.3f, cell, step);
    }

    public void setsavetrue11(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
