/*
 * Crop screen: reads the picture behind the intent's Uri and shows it in a CropWindow, where a
 * square window can be dragged. On Done it stores the square's pixels in the static croppedImage
 * and finishes with RESULT_OK. The result intent carries no data, so the caller must read
 * croppedImage itself. A missing Uri, or a picture that cannot be opened or decoded, ends the
 * screen at once with RESULT_CANCELED.
 */
package com.rentevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnenix.love.videomaker.R;

import java.io.IOException;
import java.io.InputStream;

/** Shows the picture of the intent's Uri under a square window the user drags; Done crops it. */
public class CropActivity extends AppCompatActivity {
    /** The cropped picture, read by the caller on RESULT_OK. */
    public static Bitmap croppedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap image = null;
        Uri uri = getIntent().getData();
        if (uri != null) {
            // try-with-resources closes the stream; an IOException leaves image null and falls
            // through to the cancel path below.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                image = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (image == null) {
            Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            // Returns before setContentView, so no CropWindow is shown without a picture.
            return;
        }
        setContentView(R.layout.crop_activity);
        final CropWindow window = findViewById(R.id.crop_window);
        // Every CropWindow method reads image, so it is set here, before the view's first draw.
        window.image = image;
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                croppedImage = window.crop();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** The picture fitted to the view, with the largest square window that fits in it. */
    public static class CropWindow extends View {
        Bitmap image;
        /** The window's top left corner, in the picture's pixels. */
        private float left, top, lastX, lastY;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        public CropWindow(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private int side() {
            return Math.min(image.getWidth(), image.getHeight());
        }

        private float scale() {
            // Fits the whole picture in the view: an 800x600 picture in a 400x400 view gives
            // min(0.5, 0.667) = 0.5.
            return Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float scale = scale();
            // Centres the fitted picture; after the scale, drawing works in picture pixels, so
            // left and top need no conversion.
            canvas.translate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.drawBitmap(image, 0, 0, paint);
            canvas.save();
            // DIFFERENCE clips the window away, so only the area outside it is darkened; save and
            // restore drop the clip before the outline is drawn.
            canvas.clipRect(left, top, left + side(), top + side(), Region.Op.DIFFERENCE);
            canvas.drawColor(0x99000000);
            canvas.restore();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Divided by the scale so the outline is 3 screen pixels wide after the canvas scale.
            paint.setStrokeWidth(3 / scale);
            canvas.drawRect(left, top, left + side(), top + side(), paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float scale = scale();
                // Screen movement is divided by the scale to get picture pixels, then clamped so
                // the window stays inside: for 800x600 at scale 0.5, a 10 px drag moves it 20,
                // left stays in 0..200 and top stays 0.
                left = Math.max(0, Math.min(image.getWidth() - side(), left + (event.getX() - lastX) / scale));
                top = Math.max(0, Math.min(image.getHeight() - side(), top + (event.getY() - lastY) / scale));
                invalidate();
            }
            // Updated on every event, the down included, so each move is measured from the last
            // touch point instead of jumping.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        /** The square under the window, at the picture's full resolution. */
        Bitmap crop() {
            // left and top are clamped between whole-number bounds, so rounding them keeps the
            // square inside the picture.
            return Bitmap.createBitmap(image, Math.round(left), Math.round(top), side(), side());
        }
    }
}
