/*
 * Draws a branching tree over the photo that grows level by level and starts over every CYCLE
 * steps. drawScene fills the photo, turns the step into a growth amount and a beat factor, and
 * hands both to the recursive branch. Each branch call draws one line and splits into two shorter
 * children until depth 0, where drawHeart fills a heart. The two paints and the heart path are
 * fields reused on every frame, so drawing must stay on one thread.
 */
package com.rentevik.love.love_Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.rentevik.videorecord.RecordingView;
import com.rentevik.birthday.Views.SceneParts;

/**
 * A tree of love growing over the photo: the trunk and then each level of branches grow in turn,
 * red hearts open at the twigs and beat, and after CYCLE steps it grows again.
 */
public class TreeView extends RecordingView {
    public static final int CYCLE = 120;
    public static final int GROWTH = 60;
    public static final int DEPTH = 6;
    public final Bitmap photo;
    public final Paint wood = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint leaf = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path heart = new Path();

    public TreeView(Context context, Bitmap photo, int size) {
        super(context, size);
        this.photo = photo;
        wood.setColor(Color.rgb(110, 62, 30));
        wood.setStrokeCap(Paint.Cap.ROUND);
        leaf.setColor(Color.rgb(230, 30, 80));
    }

    @Override
    protected void drawScene(Canvas canvas, int step) {
        SceneParts.fill(canvas, photo, size);
        int t = step % CYCLE;
        // Rises from 0 at the cycle's start to 1 at step GROWTH (60), then stays at 1 for the rest
        // of the 120-step cycle, so the grown tree holds still.
        float grown = Math.min(1f, t / (float) GROWTH);
        float beat = 1 + 0.2f * SceneParts.wave(t, 15);
        // The trunk starts at the bottom middle pointing straight up (pi/2) at a quarter of the
        // size. Growth is scaled to 0..7, one unit per level from depth 6 down to 0.
        branch(canvas, size / 2f, size, (float) Math.PI / 2, size / 4f, DEPTH, grown * (DEPTH + 1), beat);
    }

    /** One branch of the given depth; levels grow one after another as grown rises to DEPTH + 1. */
    private void branch(Canvas canvas, float x, float y, float angle, float length, int depth, float grown, float beat) {
        // A level's share of growth: depth 6 uses grown itself, depth 5 uses grown - 1, and so on.
        // At t = 30, grown is 3.5, so depths 6 to 4 are full (g = 1), depth 3 is half drawn and
        // depth 2 gets -0.5.
        float g = Math.min(1f, grown - (DEPTH - depth));
        // Deeper levels always get a smaller g, so once one level returns here every level below
        // it does too.
        if (g <= 0) {
            return;
        }
        float endX = x + (float) Math.cos(angle) * length * g;
        // Minus because canvas y grows downward, so a positive sine draws upward.
        float endY = y - (float) Math.sin(angle) * length * g;
        // Stroke narrows from 10 px at the trunk to 1 px at the twigs.
        wood.setStrokeWidth(1 + depth * 1.5f);
        canvas.drawLine(x, y, endX, endY, wood);
        if (depth == 0) {
            // Only the 64 depth-0 tips (2^6) get hearts; each grows with its twig's g and pulses
            // with beat.
            drawHeart(canvas, endX, endY, size / 45f * g * beat);
            return;
        }
        // Children are 0.72 of the parent's length and turn 0.45 rad left and right.
        branch(canvas, endX, endY, angle + 0.45f, length * 0.72f, depth - 1, grown, beat);
        branch(canvas, endX, endY, angle - 0.45f, length * 0.72f, depth - 1, grown, beat);
    }

    private void drawHeart(Canvas canvas, float x, float y, float r) {
        // The shared path must be cleared, or every earlier heart would be filled again.
        heart.reset();
        heart.moveTo(x, y + r);
        heart.cubicTo(x - 2 * r, y - 0.2f * r, x - r, y - 1.6f * r, x, y - 0.6f * r);
        // Two mirrored curves run from the point at y + r up to the notch at y - 0.6r and back
        // down.
        heart.cubicTo(x + r, y - 1.6f * r, x + 2 * r, y - 0.2f * r, x, y + r);
        canvas.drawPath(heart, leaf);
    }

    public void setsavetrue(Bitmap overlay) {
        startSave(overlay, true);
    }
}
