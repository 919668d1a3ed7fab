/*
 * Builds a square animated frame from a blurred background, a masked photo that slides down into
 * place, a fading-in text texture, 50 hue-shifted rising bubbles and an optional foreground
 * overlay, and either records the frames or loops them as a preview. The constructor prepares
 * every scaled bitmap and sprite. setsavetrue() resets the animation state and creates
 * screen_recorder, which is assigned nowhere else, so it must run before onDraw() takes the
 * recording branch. Each onDraw() call advances the counters and calls getFinalBitmap(), which
 * calls getFallingView(). It then calls invalidate() to schedule the next frame.
 */
package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.MyApplication;
import com.rentevik.utils.graphics.color.effects.ColorEffects;
import com.rentevik.birthday.Butterfly.ButterFlyDrawable;
import com.rentevik.birthday.falling_classes.Allphotoframes_BottomBubble1;
import com.rentevik.birthday.falling_classes.ExplosionParticle;
import com.rentevik.love.interfaces.Interfaceclass;
import com.rentevik.videorecord.ScreenRecorder2;

import java.io.File;
import java.util.ArrayList;

public class PipView8 extends View {

	public final Bitmap finalbitmap;
	public Bitmap blurbitmap;
	public ArrayList<Paint> paintList = new ArrayList<Paint>();

	public ArrayList<Allphotoframes_BottomBubble1> bottomtleafList = new ArrayList<Allphotoframes_BottomBubble1>();

	public ButterFlyDrawable flyDrawable;
	public float buterflyspeed = .04f;
	public float direction = .01f;
	public float framesrun = 0.05f;
	public boolean pause = false;
	public float y;

	public final Bitmap bubble;
	public ArrayList<ExplosionParticle> explosionParticles;
	/**
	 * height is set equal to width, so every bitmap built from these two values is square.
	 */
	public int width;
	public int height;
	public Bitmap balloon;

	public int bubblemove;
	public int butterflymove;
	/**
	 * One shared output bitmap is redrawn in place every frame, so each call to recordBitmap
	 * receives this same object.
	 */
	public Bitmap result;

	public int hueShift;
	public Bitmap mask;
	public Bitmap maskfinalbitmap;
	public Bitmap bday_tex;
	public int alpha;
	public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public boolean videosave;
	public int lastimage;
	public File file;
	public Bitmap frontbitmap;
	public String music_path;
	public ScreenRecorder2 screen_recorder;
	public int FIXED_VAL = 2000;
	public final Context context;

	public PipView8(Context context, Bitmap finalbitmap, Bitmap blurbitmap, Bitmap bubble, int width,
			Bitmap balloon, boolean left, Bitmap mask) {

		super(context);
		this.context = context;
		this.finalbitmap = finalbitmap;
		this.blurbitmap = blurbitmap;
		this.width = width;
		this.height = width;

		this.bubble = bubble;
		this.balloon = balloon;
		this.mask = mask;

		// The photo is scaled to the mask's size so the DST_IN pass in getFallingView() lines up
		// with the mask pixel for pixel.
		maskfinalbitmap = Bitmap.createScaledBitmap(finalbitmap, mask.getWidth(), mask.getHeight(), true);
		Bitmap bubbleScaled = Bitmap.createScaledBitmap(bubble, mask.getWidth(), mask.getHeight(), true);

		// Starting at minus the photo height places the photo fully above the frame, so it enters
		// from the top.
		y = 0 - maskfinalbitmap.getHeight();
		viewInit();

		explosionParticles = new ArrayList<ExplosionParticle>();

		// The scaled bubble's height, which is the mask height.
		int bubbleHeight = bubbleScaled.getHeight();

		// With width 720, each particle bitmap is 45 by 45 pixels.
		int particleEdge = width / 16;

		Bitmap scaledDownBitmap = Bitmap.createScaledBitmap(bubbleScaled, particleEdge, particleEdge, true);

		for (int i = 0; i < 30; i++) {
			// With width 720 and a mask 400 pixels high, each of the 30 particles gets the
			// arguments 720, 225 and 520.
			explosionParticles.add(new ExplosionParticle(width, (width / 3.2f), width - (bubbleHeight / 2), scaledDownBitmap));
		}

		bubblemove = -bubbleScaled.getHeight();
		butterflymove = -bubbleScaled.getHeight();

		result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

		bottomtleafList.clear();
		paintList.clear();

		hueShift = 0;
		// Each of the 50 bubbles gets its own paint, with hue shifts 0, 100, up to 4900. The same
		// paint is also kept in paintList.
		for (int i = 0; i < 50; i++) {

			ColorMatrix matrix = new ColorMatrix();
			Paint huePaint = ColorEffects.toPaint(ColorEffects.adjustHue(matrix, hueShift, matrix));
			bottomtleafList.add(new Allphotoframes_BottomBubble1(balloon, width, width, huePaint));
			paintList.add(huePaint);
			hueShift += 100;

		}

		bday_tex = BitmapFactory.decodeResource(getResources(), R.drawable.bd_birtrhday_texty);
		// The text texture is scaled to a square half the view's width, so 360 by 360 for width
		// 720.
		bday_tex = Bitmap.createScaledBitmap(bday_tex, width / 2, width / 2, true);
		// The output file is chosen once, here, and every later recorder created by setsavetrue()
		// writes to this same File.
		file = new File(Constants.birthday_creation, Constants.getVideoName());
		invalidate();

	}

	private Bitmap getFallingView() {

		// A fresh transparent bitmap is made on every call, so each frame's DST_IN step works only
		// on this frame's photo pixels.
		Bitmap fallingBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(fallingBitmap);

		Paint mPaintImage = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintImage.setAntiAlias(true);
		mPaintImage.setFilterBitmap(true);

		// y grows 3 pixels per frame until the photo's bottom reaches the canvas bottom. For
		// canvas 720 and photo 400, it goes from -400 to 320 in 240 frames, then stays.
		if (y < canvas.getHeight() - maskfinalbitmap.getHeight()) {
			y += 3f;
		}

		mPaintImage.setDither(true);

		canvas.drawBitmap(maskfinalbitmap, 0, y, mPaintImage);


		// DST_IN keeps the photo only where the mask is opaque. Clearing the mode afterwards lets
		// the bubble bitmap draw normally on top at the same y.
		mPaintImage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		canvas.drawBitmap(mask, 0, y, mPaintImage);

		mPaintImage.setXfermode(null);

		canvas.drawBitmap(bubble, 0, y, null);

		return fallingBitmap;
	}

	private Bitmap getFinalBitmap() {
		Canvas canvas = new Canvas(result);

		canvas.drawBitmap(blurbitmap, 0, 0, null);
		canvas.drawBitmap(getFallingView(), 0, 0, null);

		Paint mPaintRuntime = new Paint();
		mPaintRuntime.setAlpha(alpha);
		// For width 720 the texture sits at x 360 and y 720 - 360 - 30 = 330. Its alpha starts at
		// 0 and rises 4 per frame, hitting the 255 clamp on the 64th frame.
		canvas.drawBitmap(bday_tex, width / 2, (width - bday_tex.getHeight() - 30), mPaintRuntime);
		alpha = alpha + 4;
		if (alpha > 255) {
			alpha = 255;
		}
		for (int i = 0; i < bottomtleafList.size(); i++) {

			Allphotoframes_BottomBubble1 leaf = bottomtleafList.get(i);

			// Each bubble is moved before it is drawn, so the frame shows its updated position.
			leaf.handleFalling();

			leaf.drawLeaf(canvas);

		}


		// The overlay is drawn last, so it covers everything beneath it.
		if (frontbitmap != null) {
			canvas.drawBitmap(frontbitmap, 0, 0, null);

		}


		return result;
	}

	private Bitmap getbluterlyimage() {
		Bitmap butterfly = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(butterfly);

		flyDrawable.movebuterfly(butterflymove);
		flyDrawable.draw(canvas);
		return butterfly;
	}

	private void viewInit() {
		flyDrawable = new ButterFlyDrawable(bubble);
		flyDrawable.setFigure(finalbitmap);

		Rect mRect = new Rect(0, 0, width, height);
		int pad = 0;
		mRect.left += pad;
		mRect.top += pad;
		// The butterfly drawable occupies the top-left area, 450 by 450 pixels for width 720.
		mRect.right = (int) (width / 1.6f);
		mRect.bottom = (int) (height / 1.6f);
		flyDrawable.setBounds(mRect);
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Once framesrun passes 1, direction becomes -buterflyspeed, and later frames keep
		// subtracting it; every frame goes on to draw below.
		if (framesrun > 1) {
			direction = buterflyspeed * -1;
		}
		framesrun = framesrun + direction;

		flyDrawable.caculatMatrixs(framesrun);

		// Without videosave the frames are recorded; with it the animation just loops.
		if (!videosave) {

			// Frames 0 to 299 are each drawn, reported and recorded. The progress value is
			// lastimage / 300 * 100, so frame 150 reports 50.
			if (lastimage < 300) {

				Bitmap finalBitmap = getFinalBitmap();
				canvas.drawBitmap(finalBitmap, 0, 0, null);
				((Interfaceclass) context).onframecapture(((int) ((0.0f + ((float) lastimage / 300.0f)) * 100.0f)));

				screen_recorder.recordBitmap(finalBitmap);

				invalidate();
				lastimage = lastimage + 1;

			}

			else if (lastimage == 300) {

				// This branch does not call invalidate(), so another pass happens only when
				// something else invalidates the view.
				canvas.drawBitmap(getFinalBitmap(), 0, 0, null);

				// Frame 300 is drawn but not recorded. The counter resets and the file is
				// reported only when finishRecording() returns true.
				if (screen_recorder.finishRecording()) {
					lastimage = 0;
					((Interfaceclass) context).onframecapture(file);
				}

			}
		}
		else {

			// Preview loop: it counts to 300 and redraws continuously while not paused.
			if (lastimage < 300) {
				lastimage = lastimage + 1;

				canvas.drawBitmap(getFinalBitmap(), 0, 0, null);

				if (!pause) {
					invalidate();

				}
			}
			else {
				// Only the counter, butterfly speed, move offsets and particles are reset. y,
				// alpha and framesrun keep their values, so the photo stays landed and the texture
				// stays opaque across loops.
				lastimage = 0;
				buterflyspeed = .04f;

				bubblemove = -bubble.getHeight();
				butterflymove = -bubble.getHeight();
				explosionParticles.get(0).stopblast = false;
				for (int i = 0; i < explosionParticles.size(); i++) {
					explosionParticles.get(i).reset();

				}

				canvas.drawBitmap(getFinalBitmap(), 0, 0, null);

				if (!pause) {
					invalidate();

				}
			}
		}
	}

	/**
	 * While pause is true, onDraw() skips invalidate() in preview mode. Passing false and
	 * invalidating restarts the redraw cycle.
	 */
	public void pauseVideo(boolean pause) {
		this.pause = pause;
		invalidate();

	}

	public void setblurbitmap(Bitmap blurbitmap) {

		this.blurbitmap = blurbitmap;

		invalidate();

	}

	/**
	 * Restores every animated value to its starting state so a recording or preview begins from
	 * the first frame, then creates a new recorder.
	 */
	public void setsavetrue(Bitmap frontbitmap, boolean save) {

		this.frontbitmap = frontbitmap;
		videosave = save;
		y = 0 - maskfinalbitmap.getHeight();
		alpha = 0;
		framesrun = 0.05f;
		direction = .01f;
		lastimage = 0;
		buterflyspeed = .04f;

		bubblemove = -bubble.getHeight();
		butterflymove = -bubble.getHeight();
		explosionParticles.get(0).stopblast = false;
		for (int i = 0; i < explosionParticles.size(); i++) {
			explosionParticles.get(i).reset();

		}

		pause = false;

		// When no music data is present, music_path keeps whatever value an earlier call set.
		if (MyApplication.getInstance().getMusicData() != null) {
			music_path = MyApplication.getInstance().getMusicData().track_data;
		}

		screen_recorder = new ScreenRecorder2(context, file, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT,
				15.0f, FIXED_VAL);

		screen_recorder.mixure(music_path, 20);

		invalidate();

	}

}
