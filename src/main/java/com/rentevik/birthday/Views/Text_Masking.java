/*
 * Renders "Good Morning" in text filled with a vertically scrolling texture and outlined with a
 * stroke. The text sits over a background, an optional overlay and 100 hue-shifted bokeh sprites.
 * getBitmap() builds one frame and advances the scroll and the sprites. In save mode, onDraw()
 * records 270 frames through the recorder created in setsavetrue9(), which must be called first.
 * Otherwise it redraws continuously as a preview.
 */
package com.rentevik.birthday.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.rentevik.Constants;
import com.rentevik.FontCache;
import com.rentevik.MyApplication;
import com.rentevik.utils.graphics.color.effects.ColorEffects;
import com.rentevik.birthday.falling_classes.BokeshFalling2;
import com.rentevik.love.interfaces.Interfaceclass;
import com.rentevik.videorecord.ScreenRecorder2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Text_Masking extends View
{
	public Bitmap frontbitmap;
	public Context context;
	public Bitmap background;
	public float mTranslate;
	public int frameIndex;
	public int size;
	public ArrayList<Bitmap> leafBitmaps;
	public String music_path;
	public ScreenRecorder2 screen_recorder;
	public boolean save;
	public Bitmap textureBitmap;
	public ArrayList<BokeshFalling2> bokehList = new ArrayList<BokeshFalling2>();
	public boolean first;
	public BitmapShader bitmapShader;
	public Matrix mMatrix;
	public Rect textBounds;
	public File file;

	public boolean pause = false;

	public TextPaint textpaint;
	public float scrollStep = 3f;
	public TextPaint textpaint2;

	public int FIXED_VAL = 2000;

	public Text_Masking(Context context, Bitmap bitmap, Bitmap textureBitmap, int size, ArrayList<Bitmap> leafBitmaps)
	{
		super(context);

		this.context = context;
		this.background = bitmap;
		this.textureBitmap = textureBitmap;
		this.size = size;
		this.textBounds = new Rect();
		this.leafBitmaps = leafBitmaps;
		this.mMatrix = new Matrix();
		// The file name is stamped when the view is built, so every recording from this view
		// targets the same file.
		this.file = new File(Constants.birthday_creation, this.getVideoName());

		initPaint();

	}

	private void drawCenter(Canvas canvas, Paint paint, String text, float xDivisor, float yDivisor)
	{
		canvas.getClipBounds(textBounds);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.getTextBounds(text, 0, text.length(), textBounds);

		// textBounds is filled but not used for placement. The position is canvas size divided by
		// xDivisor and yDivisor, e.g. 720/12 = 60 and 720/1.3 ≈ 554.
		canvas.drawText(text, canvas.getWidth() / xDivisor, canvas.getHeight() / yDivisor, paint);

	}

	private String getVideoName()
	{

		// Locale.ENGLISH keeps the month abbreviation in English whatever the device locale is.
		SimpleDateFormat simpleDataForm = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH);
		String dateStamp = simpleDataForm.format(new Date());
		return "video_" + dateStamp + ".mp4";

	}

	private void initPaint()
	{

		bokehList.clear();

		Random random = new Random();

		int hueShift = 100;
		for( int i = 0; i < 100; i++ )
		{
			ColorMatrix matrix = new ColorMatrix();

			// random.nextInt(5) + 3 picks indices 3 to 7, so leafBitmaps must hold at least 8
			// bitmaps.
			bokehList.add(new BokeshFalling2(leafBitmaps.get(random.nextInt(5) + 3), size,
					ColorEffects.toPaint(ColorEffects.adjustHue(matrix, hueShift, matrix))));

			hueShift += 100;

		}

		Typeface typeface = FontCache.getTypeface("font15.ttf", context);

		textpaint = new TextPaint();
		// Both paints share one size, 160 for size 720, so the stroke outline lines up with the
		// filled text.
		textpaint.setTextSize(size / 4.5f);
		textpaint.setTypeface(typeface);

		textpaint2 = new TextPaint();
		textpaint2.setTextSize(size / 4.5f);
		textpaint2.setTypeface(typeface);
		textpaint2.setColor(Color.parseColor("#5EBBFF"));
		textpaint2.setStyle(Paint.Style.STROKE);
		textpaint2.setStrokeWidth(3);

		// MIRROR tiling keeps the text filled however far the shader's translation moves past the
		// texture's edges.
		bitmapShader = new BitmapShader(textureBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);

		// Only textpaint gets the texture. textpaint2 draws a plain colored outline.
		textpaint.setShader(bitmapShader);

	}

	public Bitmap getBitmap()
	{

		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(background, 0, 0, null);

		if (frontbitmap != null)
		{
			canvas.drawBitmap(frontbitmap, 0, 0, null);
		}

		// mTranslate falls 3 per frame, so after 10 frames the texture has shifted up by 30
		// pixels.
		mTranslate = mTranslate - scrollStep;

		mMatrix.setTranslate(0, mTranslate);

		bitmapShader.setLocalMatrix(mMatrix);

		for( int i = 0; i < bokehList.size(); i++ )
		{
			BokeshFalling2 bokeh = bokehList.get(i);
			bokeh.drawLeaf(canvas);
			bokeh.handleFalling(0);

		}

		// The filled text is drawn before the outlines, so each stroke sits on top of its fill.
		drawCenter(canvas, textpaint, " Good", 12.0f, 1.3f);

		drawCenter(canvas, textpaint, "Morning", 35.0f, 1.03f);

		drawCenter(canvas, textpaint2, " Good", 12.0f, 1.3f);

		drawCenter(canvas, textpaint2, "Morning", 35.0f, 1.03f);

		return result;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		ColorEffects.printWith(ColorEffects.startBuilder("csdbcbdsee         ").append(save).append("------"), frameIndex,
				System.out);

		if (save)
		{

			if (frameIndex < 270)
			{
				// first is never cleared, so initPaint() rebuilds the bokeh list only on the first
				// recorded frame in this view's life.
				if (!first)
				{
					initPaint();
					first = true;
				}

				Bitmap mBitmap = getBitmap();
				canvas.drawBitmap(mBitmap, 0, 0, null);

				((Interfaceclass) context).onframecapture(((int) ((0.0f + ((float) frameIndex / 270.0f)) * 100.0f)));

				screen_recorder.recordBitmap(mBitmap);
				invalidate();
				frameIndex = frameIndex + 1;

			}
			else if (frameIndex == 270)
			{

				canvas.drawBitmap(getBitmap(), 0, 0, null);

				// Frame 270 is drawn but not recorded; completion is reported only when finishRecording()
				// returns true.
				if (screen_recorder.finishRecording())
				{
					frameIndex = 0;
					((Interfaceclass) context).onframecapture(file);
				}

			}

		}
		else
		{
			canvas.drawBitmap(getBitmap(), 0, 0, null);
			invalidate();
		}

	}

	/**
	 * Creates a new recorder on every call, mixing in the current music path, or an earlier one if
	 * no music data is present now.
	 */
	public void setsavetrue9(Bitmap frontbitmap, boolean save)
	{
		// frameIndex is not reset here. It returns to 0 only after a finished recording.
		this.save = save;
		this.frontbitmap = frontbitmap;
		pause = false;

		if (MyApplication.getInstance().getMusicData() != null)
		{
			music_path = MyApplication.getInstance().getMusicData().track_data;
		}

		screen_recorder = new ScreenRecorder2(context, file, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT,
				15.0f, FIXED_VAL);

		screen_recorder.mixure(music_path, 18);

		invalidate();

	}

}
