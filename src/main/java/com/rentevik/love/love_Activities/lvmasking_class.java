/*
 * Shows a cropped photo clipped to the alpha of a mask image chosen by Constants.pager_postion,
 * and lets the user drag, pinch-scale and twist the photo inside it. onCreate loads the mask for
 * position 5 or 6, scales it to two thirds of the screen width and installs Masking_touchclass on
 * the main image view. Each touch event updates the shared matrix and calls masking(), which
 * redraws the photo through that matrix and keeps only the pixels the mask covers. The OK view
 * runs masking() once more, passes the result through finalimage(), stores it according to the
 * "rep" extra and finishes with RESULT_OK.
 */
package com.rentevik.love.love_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.CropActivity;
import com.google.android.gms.ads.AdSize;

/**
 * Expects CropActivity.croppedImage to hold the photo before it starts; the photo itself is never
 * resized here, only transformed by matrix when it is drawn.
 */
public class lvmasking_class extends Activity  {
    ImageView mainImageView;
    ImageView maskImageView;
    ImageView frameImageView;
    /**
     * Parallel resource tables indexed by the same slot; onCreate reads only slots 4 and 5, for
     * pager positions 5 and 6.
     */
    int[] maskResIds;
    int[] frameResIds;
    /**
     * Placement of the cropped photo inside the mask: the touch listener writes it and masking()
     * reads it on every redraw.
     */
    public Matrix matrix = new Matrix();
    ImageView okMaskView;
    TextView okTextView;
    Bitmap croppedBitmap;
    Bitmap frameBitmap;
    Bitmap bitmap;
    Bitmap dummyBitmap;
    Resources resources;
    int frameResId;
    /**
     * Receives the final result when the "rep" extra is true; being static, it outlives this
     * activity instance.
     */
    public static Bitmap maskbitmap = null;
    /**
     * The mask whose alpha decides which photo pixels survive; once frameBitmap is cleared it also
     * fixes the output size.
     */
    Bitmap sourceBitmap;
    Bitmap scaledFrameBitmap;
    Bitmap scaledMaskBitmap;
    int extraInt;
    public AppCompatCheckBox preview_check_box;
    public Dialog preview_dialog;
    public SharedPreferences.Editor editor;

    /**
     * Converts the screen width from pixels to dp before asking for an anchored adaptive banner
     * size, e.g. 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), (int) (displayMetrics.widthPixels / displayMetrics.density));
    }


    /**
     * Builds the help dialog each launch but shows it only while the "is_checked" preference is
     * true, which it is by default.
     */
    private void preview_dialog_wndw_help() {
        this.preview_dialog = new Dialog(this);
        this.preview_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.preview_crop_layout22, null);
        dialogView.findViewById(R.id.dialogBGLinear).setBackgroundResource(R.drawable.dialog_shape);
        this.preview_dialog.setContentView(dialogView);
        if (this.preview_dialog.getWindow() != null) {
            // The dialog spans the screen width and is centred vertically.
            this.preview_dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.preview_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            this.preview_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.preview_dialog.setCancelable(true);
        // Back cancels the dialog, but a tap outside it does not.
        this.preview_dialog.setCanceledOnTouchOutside(false);
        this.preview_check_box = dialogView.findViewById(R.id.preview_check_box);
        ImageView imageView = dialogView.findViewById(R.id.img_view_temp);
        final CardView button = dialogView.findViewById(R.id.close_btn_preview);
        imageView.setImageResource(R.drawable.love_preview);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.editor = defaultSharedPreferences.edit();
        if (defaultSharedPreferences.getBoolean("is_checked", true)) {
            this.preview_dialog.show();
        }
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Ticking the box before closing stores false, so later launches skip the dialog;
                // commit writes it synchronously.
                if (preview_check_box.isChecked()) {
                    editor.putBoolean("is_checked", false);
                    editor.commit();
                }
                preview_dialog.dismiss();
            }
        });
    }


    /**
     * Copies the masked image onto a fresh canvas at the origin and optionally lays the frame over
     * it, so the frame is always on top.
     */
    public Bitmap finalimage(Bitmap finalbitmap) {
        Canvas canvas = new Canvas();
        Bitmap result = Bitmap.createBitmap(this.frameBitmap != null ? this.frameBitmap.getWidth() : this.sourceBitmap.getWidth(), this.frameBitmap != null ? this.frameBitmap.getHeight() : this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(result);
        canvas.drawBitmap(finalbitmap, 0.0f, 0.0f, null);
        // The frame overlay is drawn only when a frame is loaded and the pager position is not 1,
        // 2 or 3; since onCreate clears frameBitmap, the copy normally holds just the masked
        // photo.
        if (!(this.frameBitmap == null || Constants.pager_postion == 1 || Constants.pager_postion == 2 || Constants.pager_postion == 3)) {
            canvas.drawBitmap(this.frameBitmap, 0.0f, 0.0f, null);
        }
        return result;
    }

    /**
     * Draws the photo through matrix, then cuts it to the mask; the result is also shown in
     * maskImageView as a live preview.
     */
    public Bitmap masking() {
        Log.d("imgcall: ", "imgcall: ");
        Canvas micanvas;
        Bitmap fb;
        try {
            micanvas = new Canvas();
            if (this.frameBitmap != null) {
                fb = Bitmap.createBitmap(this.frameBitmap.getWidth(), this.frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                fb = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Large Image", Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            micanvas.setBitmap(fb);
            // Filtering and dithering smooth the photo when the matrix scales or rotates it.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // Drawing through matrix lets the user's drag, scale and rotation decide which part of
            // the photo lands inside the mask.
            micanvas.drawBitmap(this.croppedBitmap, this.matrix, paint);
            // DST_IN keeps the photo pixels scaled by the mask's alpha: alpha 255 keeps a pixel, 0
            // clears it, 128 halves its opacity.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            micanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
            // Clears the mode so the paint is left in its normal state.
            paint.setXfermode(null);
            maskImageView.setImageBitmap(fb);
        } catch (Exception e) {
            // drawing failures are ignored; the bitmap is returned as it is
        }
        return fb;
    }


    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        Bitmap bitmap;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.masking_layout);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.frameLayout);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        // Each of the three image views becomes a centred square half the screen height, e.g. 960
        // px on a 1920 px tall screen; they share one params object.
        int lyparam = height / 2;


        this.maskResIds = new int[]{R.drawable.lanthern_mask, R.drawable.lanthern_mask, R.drawable.lanthern_mask, R.drawable.heart_beat, R.drawable.heart_wide, R.drawable.heart_beat, R.drawable.heart_wide, R.drawable.love_mask_10, R.drawable.lovle_flower_mask};
        this.frameResIds = new int[]{R.drawable.bg4, R.drawable.lanthern, R.drawable.lanthern_mask, R.drawable.heart_beat, R.drawable.heart_stroke, R.drawable.heart_beat, R.drawable.heart_stroke, R.drawable.heart_beat, R.drawable.heart_beat};
        this.okTextView = (TextView) findViewById(R.id.ok);
        this.okTextView.setTypeface(Typeface.createFromAsset(getAssets(), "f2.ttf"));
        // A failure reading the cropped photo leaves croppedBitmap null rather than stopping
        // onCreate.
        try {
            bitmap = CropActivity.croppedImage;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        this.croppedBitmap = bitmap;

        this.mainImageView = (ImageView) findViewById(R.id.main_image);
        this.maskImageView = (ImageView) findViewById(R.id.mask_image);
        this.frameImageView = (ImageView) findViewById(R.id.frame_image);

        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(lyparam, lyparam);
        para.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.mainImageView.setLayoutParams(para);
        this.maskImageView.setLayoutParams(para);
        this.frameImageView.setLayoutParams(para);

        this.okMaskView = (ImageView) findViewById(R.id.ok_mask);
        // smallSide holds the screen width in pixels, the base for every mask size below.
        int smallSide = getResources().getDisplayMetrics().widthPixels;
        Log.d("i31122: " + Constants.pager_postion, "i31122: " + Constants.pager_postion);
        Log.d("imge:wid1111  " + Constants.pager_postion, "imge:wid2222 " + Constants.pager_postion);
        // Position 5 loads slot 4, scales mask and frame to a screen-width square and wires the
        // handlers; the shared steps after these blocks then rescale the mask again and reinstall
        // equivalent handlers.
        if (Constants.pager_postion == 5) {
            this.sourceBitmap = BitmapFactory.decodeResource(getResources(), this.maskResIds[4]);
            this.resources = getResources();
            this.frameResId = this.frameResIds[4];
            this.frameBitmap = BitmapFactory.decodeResource(this.resources, this.frameResId);
            this.dummyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dummy);
            Log.d("imge:wid2121 " + Constants.pager_postion, "imge:wid211 " + Constants.pager_postion);
            this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, smallSide, smallSide, true);
            this.scaledFrameBitmap = Bitmap.createScaledBitmap(this.frameBitmap, smallSide, smallSide, true);
            this.frameBitmap = this.scaledFrameBitmap;
            this.mainImageView.setOnTouchListener(new Masking_touchclass());
            this.mainImageView.setImageBitmap(this.dummyBitmap);
            masking();
            this.okMaskView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (getIntent().getBooleanExtra("rep", false)) {
                        maskbitmap = finalimage(masking());
                    } else {
                        Constants.maskbmp = finalimage(masking());
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            });


        }
        // Position 6 loads slot 5; with "rep" the photo is reread and the frame replaced by a
        // LoveAnims.heart_beat_opacity result.
        if (Constants.pager_postion == 6) {
            Boolean extra_rep = getIntent().getBooleanExtra("rep", true);
            this.sourceBitmap = BitmapFactory.decodeResource(getResources(), this.maskResIds[5]);
            this.frameBitmap = BitmapFactory.decodeResource(getResources(), this.frameResIds[5]);
            this.dummyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dummy);
            if (extra_rep) {
                Log.d("imageis:a " + extra_rep, "111111111111111: " + extra_rep);
                this.croppedBitmap = CropActivity.croppedImage;
                // Two thirds of the width, e.g. 1080 / 1.5 = 720 px.
                int scaledSide = (int) (smallSide / 1.5f);
                this.frameBitmap = LoveAnims.heart_beat_opacity(null, Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.heart_beat), scaledSide, scaledSide, true));
                this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, (int) (smallSide / 1.5d), scaledSide, true);
                this.scaledFrameBitmap = Bitmap.createScaledBitmap(this.frameBitmap, this.frameBitmap.getWidth(), this.frameBitmap.getHeight(), true);
            }
        }

        // Every path ends with a mask two thirds of the screen width square, e.g. 720 x 720 on a
        // 1080 px wide screen, whatever size it had before.
        this.scaledMaskBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, (int) (smallSide / 1.5d), (int) (smallSide / 1.5f), true);
        this.sourceBitmap = this.scaledMaskBitmap;
        // Clearing the frame makes masking() and finalimage() size their output from the mask
        // alone.
        this.frameBitmap = null;
        this.mainImageView.setOnTouchListener(new Masking_touchclass());
        this.mainImageView.setImageBitmap(this.dummyBitmap);
        // The first draw places the photo at the identity matrix before any touch arrives.
        masking();
        // Confirming stores the framed mask result (LoveAnims' "rep": maskbitmap, else
        // Constants.maskbmp) and ends the activity with RESULT_OK (-1).
        this.okMaskView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (getIntent().getBooleanExtra("rep", false)) {
                    maskbitmap = finalimage(masking());
                } else {
                    Constants.maskbmp = finalimage(masking());
                }
                setResult(RESULT_OK);
                finish();

            }
        });

        preview_dialog_wndw_help();
    }

    /**
     * Turns one-finger drags into translation and two-finger gestures into scale plus rotation of
     * the outer matrix, redrawing the mask after every event.
     */
    public class Masking_touchclass implements View.OnTouchListener {
        static final int DRAG = 1;
        static final int NONE = 0;
        static final int ZOOM = 2;
        @SuppressLint({"FloatMath"})
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ImageView view =  (ImageView) v;
            dumpEvent(event);
            // Masking strips the pointer index bits so secondary-finger actions match the plain
            // action codes.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // A gesture starts from a snapshot of matrix; later moves rebuild from it,
                        // so deltas never accumulate twice.
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(), event.getY());
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger switches to zoom, recording the starting distance,
                        // midpoint and angle between the fingers.
                        startSpacing = spacing(event);
                        savedMatrix.set(matrix);
                        midPoint(midPointValue, event);
                        mode = ZOOM;

                        // Only the non-null state of originalXY is checked later, as the signal
                        // that a starting angle exists.
                        originalXY = new float[4];
                        originalXY[0] = event.getX(0);
                        originalXY[1] = event.getX(1);
                        originalXY[2] = event.getY(0);
                        originalXY[3] = event.getY(1);
                        startRotation = rotation(event);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging applies the total offset from the touch-down point to the
                        // snapshot, e.g. a move from (100,100) to (130,80) translates by (30,-20).
                        if (this.mode == DRAG) {
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (this.mode == ZOOM && event.getPointerCount() == 2) {
                            float newSpacing = spacing(event);
                            matrix.set(savedMatrix);
                            // Scaling is skipped when the fingers are 50 px apart or less;
                            // otherwise starting at 200 px and moving to 300 px scales by 1.5
                            // around the start midpoint.
                            if (newSpacing > 50.0f) {
                                float scale = newSpacing / startSpacing;
                                matrix.postScale(scale, scale, midPointValue.x, midPointValue.y);
                            }
                            if (originalXY != null) {
                                currentRotation = rotation(event);
                                // Rotation turns by the change in finger angle around the view's
                                // centre, computed with integer division of the measured size.
                                matrix.postRotate(currentRotation - startRotation, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger ends the gesture, so the remaining finger does not
                        // drag until a new touch-down.
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        break;

            }

            // Returning true keeps the view receiving the rest of the gesture's events.
            view.setImageMatrix(matrix);
            masking();
            return true;
        }


        Matrix savedMatrix = new Matrix();
        int mode = NONE;
        float currentRotation;
        float startRotation;
        PointF startPoint;
        float startSpacing;
        PointF midPointValue;
        float[] originalXY;

        /**
         * startSpacing starts at 1, and it is always reset at a second touch-down before zoom can
         * use it.
         */
        public Masking_touchclass() {
            this.startRotation = 0.0f;
            this.startPoint = new PointF();
            this.midPointValue = new PointF();
            this.startSpacing = 1.0f;
            this.originalXY = null;
            this.currentRotation = 0.0f;
        }

        @SuppressLint({"NewApi"})
        private void dumpEvent(MotionEvent event) {
            // Names are indexed by the masked action code.
            String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
            StringBuilder stringBuilder = new StringBuilder();
            int action = event.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;
            stringBuilder.append("event ACTION_").append(names[actionCode]);
            if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
                // Shifting the raw action yields the index of the pointer that went down or up.
                stringBuilder.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT).append(")");
            }
            stringBuilder.append("[");
            for (int i = 0; i < event.getPointerCount(); i++) {
                stringBuilder.append("#").append(i).append("(pid ").append(event.getPointerId(i));
                stringBuilder.append(")=").append((int) event.getX(i));
                stringBuilder.append(",").append((int) event.getY(i));
            }
            stringBuilder.append("]");
        }

        private void midPoint(PointF point, MotionEvent event) {
            // Averages the first two pointers, e.g. (100,200) and (300,400) give (200,300).
            point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
        }

        @SuppressLint({"FloatMath"})
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt((x * x) + (y * y));
        }

        /**
         * Angle of the line between the first two pointers in degrees, from -180 to 180; a
         * horizontal line with pointer 0 on the right gives 0.
         */
        private float rotation(MotionEvent event) {
            return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
        }
    }
}
