/*
 * Moves one randomly scaled sprite vertically, one step per handleFalling() call, and draws it
 * with drawLeaf(). Direction "0" moves it down and wraps it back above the top. Any other value
 * moves it up with sideways drift and wraps it back to heightBound at its starting x.
 */
package com.rentevik.birthday.Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class Snow_Falling
{
	private float rawX;
	private float bounceOffset;
	private Bitmap bitmap;
	private int heightBound;
	private boolean touched;
	private float x;
	private float xOffset;
	private float y;
	private float speedY;
	float scale;
	private int angle = 0;

	public Snow_Falling(Bitmap bitmap, int screenWidth, int screenHeight, String dir)
	{
		Random random = new Random();

		// The speed ranges from 1 up to 1 + screenHeight / 50, so from 1 to 15.4 for height 720.
		speedY = 1 + random.nextFloat() * screenHeight / 50;
		scale = random.nextFloat() * .5f;

		int bitwidth = (int) (bitmap.getWidth() * scale);
		int bitheight = (int) (bitmap.getHeight() * scale);

		// The scale can be near 0, which rounds a dimension to 0. createScaledBitmap rejects zero
		// sizes, so a quarter size is used instead.
		if (bitwidth == 0 || bitheight == 0)
		{

			bitwidth = bitmap.getWidth() / 4;
			bitheight = bitmap.getHeight() / 4;

		}

		this.bitmap = Bitmap.createScaledBitmap(bitmap, bitwidth, bitheight, true);

		rawX = random.nextInt(screenHeight);

		x = rawX;
		heightBound = screenWidth + screenWidth;
		// nextInt needs a positive bound, so screenHeight must exceed the scaled bitmap's height.
		y = screenWidth + random.nextInt(-this.bitmap.getHeight() + screenHeight);
		touched = false;
		float drift = random.nextFloat() * 3;
		// The drift in [0, 3) is mapped to [-1.5, 1.5). For example, 2.4 becomes -0.6.
		xOffset = drift < 1.5 ? drift : drift - 3;

	}

	public void drawLeaf(Canvas canvas)
	{
		canvas.drawBitmap(bitmap, x, y, null);
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public float getSpeedY()
	{
		return speedY;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void handleFalling(String dir)
	{

		if (dir.equals("0"))
		{

			y = y + speedY;
			// Once y reaches twice the width, the sprite restarts just above the top edge.
			if (y >= heightBound)
			{
				y = -bitmap.getHeight();

			}

		}
		else
		{
			y = y - speedY;
			x = x + xOffset;
			if (y <= -bitmap.getHeight())
			{
				y = heightBound;
				x = rawX;
			}

		}

	}

	public boolean isTouched()
	{
		return touched;
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public void setSpeedY(float speedY)
	{
		this.speedY = speedY;
	}

	public void setTouched(boolean touched)
	{
		this.touched = touched;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void setY(float y)
	{
		this.y = y;
	}
}
