/*
 * Draws each frame from the step alone: the photo dimmed as backdrop, emoji sprites behind the
 * round photo, and confetti sprites in front of it.
 */
package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentevik.videorecord.RecordingView;

import java.util.ArrayList;

/**
 * Emoji rise around the round photo, which beats gently over a dimmed copy of itself, while
 * confetti falls in front.
 */
public class Emoji_Animation extends RecordingView {
    public final Bitmap finalbitmap;
    public final Bitmap roundbitmap;
    public final ArrayList<Snow_Falling> emojiList;
    public final ArrayList<Snow_Falling> confettiList;

    public Emoji_Animation(Context context, int size, Bitmap finalbitmap, ArrayList<Bitmap> emojis, ArrayList<Bitmap> confetti) {
        super(context, size);
        this.finalbitmap = finalbitmap;
        roundbitmap = SceneParts.round(finalbitmap, (int) (size * 0.6f));
        // One sprite per emoji bitmap but always twenty confetti, each drawn with the mode string
        // it was built with.
        emojiList = SceneParts.sprites(emojis, emojis.size(), size, "1");
        confettiList = SceneParts.sprites(confetti, 20, size, "0");
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, finalbitmap, size);
        // Alpha 110 of 255 lays about 43 % black over the photo.
        canvas.drawARGB(110, 0, 0, 0);
        SceneParts.drawSprites(canvas, emojiList, "1");
        // Beats 3 % larger twice a second.
        SceneParts.drawPhoto(canvas, roundbitmap, null, size / 2f, size / 2f, 0, 1 + 0.03f * (float) Math.abs(Math.sin(step * Math.PI / 7.5)));
        SceneParts.drawSprites(canvas, confettiList, "0");
    }

    public void setsavetrue3(Bitmap overlay, boolean save) {
        startSave(overlay, save);
    }
}
