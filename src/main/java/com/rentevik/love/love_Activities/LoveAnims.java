package com.rentevik.love.love_Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.CropActivity;
import com.rentevik.birthday.Views.SceneParts;

/**
 * The love maker's start: the 12 love frames as thumbnails; a tap selects one. The button picks a
 * photo from the gallery and crops it; frames 6 and 7 then go through the masking screen; then the
 * love editor opens on the chosen frame with the photo.
 */
public class LoveAnims extends AppCompatActivity implements View.OnClickListener {
    /** The cropped photo the editor starts from, square at the screen's width. */
    public static Bitmap finalBitmap;
    /** Each frame's own art, shown as its thumbnail. */
    public static final int[] THUMBS = {R.drawable.lanthern, R.drawable.bd_bfl1, R.drawable.love_leaf, R.drawable.bd_heart_of_arrow,
            R.drawable.bd_dip_arrow, R.drawable.letter_front, R.drawable.heart_beat, R.drawable.heart_wide, R.drawable.h_frame,
            R.drawable.lovle_rose_petal, R.drawable.love_love1, R.drawable.snow1};
    public GridLayout grid;

    /** The heart's shape filled with the photo; without a photo, the heart at reduced opacity. */
    public static Bitmap heart_beat_opacity(Bitmap photo, Bitmap heart) {
        if (photo != null) {
            return SceneParts.masked(photo, heart);
        }
        Bitmap faded = Bitmap.createBitmap(heart.getWidth(), heart.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(110);
        new Canvas(faded).drawBitmap(heart, 0, 0, paint);
        return faded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_love_anims);
        grid = findViewById(R.id.frames_grid);
        int side = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < THUMBS.length; i++) {
            TextView thumb = new TextView(this);
            Drawable art = ContextCompat.getDrawable(this, THUMBS[i]);
            art.setBounds(0, 0, side, side);
            thumb.setCompoundDrawables(null, art, null, null);
            thumb.setText("Frame " + (i + 1));
            thumb.setGravity(Gravity.CENTER);
            thumb.setPadding(8, 8, 8, 8);
            thumb.setTag(i);
            thumb.setOnClickListener(this);
            grid.addView(thumb);
        }
        findViewById(R.id.save_button).setOnClickListener(this);
        select(0);
    }

    /** Makes the frame at position the chosen one and marks its thumbnail. */
    public void select(int position) {
        Constants.pager_postion = position;
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).setBackgroundColor(i == position ? 0x66FF4081 : 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.save_button) {
            select((Integer) v.getTag());
            return;
        }
        try {
            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 700);
        } catch (Exception e) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Select Picture"), 700);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 700 && data != null) {
            startActivityForResult(new Intent(this, CropActivity.class).setData(data.getData()), 201);
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            // The whole photo at the frames' size (the screen's width): frame 2 draws it as it is.
            int side = getResources().getDisplayMetrics().widthPixels;
            finalBitmap = Bitmap.createScaledBitmap(CropActivity.croppedImage, side, side, true);
            // A new photo: the editor takes the masked picture of this run, not an earlier change's.
            Constants.clickbtn = 0;
            if (Constants.pager_postion == 5 || Constants.pager_postion == 6) {
                startActivityForResult(new Intent(this, lvmasking_class.class).putExtra("rep", true), 561);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else if (requestCode == 561 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
