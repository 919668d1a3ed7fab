/*
 * The photo editor for the love frames: it builds one of twelve animated frame views into the
 * square stage from the photo left in LoveAnims.finalBitmap, loops a ringtone, and lets the user
 * add stickers, text, music or a new photo. Pickers and the crop and masking screens return
 * through onActivityResult, which rebuilds the frame with addPipView. Saving takes a snapshot of
 * the whole stage as an overlay, hands it to the current frame view's save method and shows a
 * progress dialog. Progress and the finished file come back through the two Interfaceclass
 * callbacks. The frame index, the mask bitmaps and the photo are shared through statics on
 * Constants, lvmasking_class and LoveAnims.
 */
package com.rentevik.love.love_Activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.CropActivity;
import com.rentevik.MyApplication;
import com.rentevik.Ringtone;
import com.rentevik.RingtoneHelper;
import com.rentevik.SDcard_music_list_activity2;
import com.rentevik.Select_Sticker;
import com.rentevik.Text_Activity2;
import com.rentevik.love.interfaces.Interfaceclass;
import com.rentevik.love.love_Views.FallingLoveHeart;
import com.rentevik.love.love_Views.Flower_Petal;
import com.rentevik.love.love_Views.Heart_Frame;
import com.rentevik.love.love_Views.Love_Butterfly;
import com.rentevik.love.love_Views.Love_HeartBeat;
import com.rentevik.love.love_Views.Love_Lanthern;
import com.rentevik.love.love_Views.Love_Letter;
import com.rentevik.love.love_Views.Love_Text;
import com.rentevik.love.love_Views.Love_arrow;
import com.rentevik.love.love_Views.Love_heart_rops;
import com.rentevik.love.love_Views.Snowfalling;
import com.rentevik.love.love_Views.Snowflake;
import com.rentevik.love.love_Views.TreeView;
import com.rentevik.slideshow.activity.VideoPlayActivity;
import com.rentevik.slideshow.video_maker.data.MusicData;
import com.rentevik.videorecord.ScreenRecorder2;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stickers.Resource_Class;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, Interfaceclass {
    public RelativeLayout mainfront;
    /**
     * The cropped photo of the last gallery pick; frame 8 overwrites it with the photo scaled to
     * its heart mask's size.
     */
    public static Bitmap finalBitmap;
    public ArrayList<Bitmap> heartBitmaps = new ArrayList<>();
    public static Bitmap maskbitmap2;
    /**
     * Which screen passActivity opens: 2 stickers, 3 text, 4 music; 901 is set on back.
     */
    public int click;
    private int requestCode;
    private Intent intent;
    public int screenWidth;
    /**
     * Overwritten with screenWidth in onCreate, so the stage and every snapshot are square.
     */
    public int height;
    public RelativeLayout total_video_view;
    public TextView stickerText;
    public TextView audioText;
    public TextView galleryText;
    public TextView textText;
    public TextView titleText;
    public TextView save_text;
    public StickerView stickerView;
    /**
     * Zero-based frame index copied from Constants.pager_postion in onCreate; addPipView and the
     * save handler add 1 to get the frame number.
     */
    public int pagerPosition;
    public LinearLayout galleryButton;
    public LinearLayout textStickersButton;
    public LinearLayout stickerButton;
    public LinearLayout audioButton;
    public CardView saveButton;
    public List<Ringtone> ringtones;
    public String music_path;
    public ScreenRecorder2 screen_recorder;
    /**
     * The photo as a screenWidth square, the base most frames draw from; replaced when a new photo
     * is cropped.
     */
    public Bitmap defaultimage;
    /**
     * A blurred copy of defaultimage, scaled back to the full square, used as a background by
     * several frames.
     */
    public Bitmap blurbitmap;
    public boolean audioadded;
    /**
     * Created with the activity and prepared in createAudio; it is null after saving starts, which
     * is why the lifecycle methods check it.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The photo frame 11 draws; set to defaultimage after a new crop.
     */
    public Bitmap scaledBitmap;
    public int frame;
    public ImageView loadImage;
    public TextView rocket_text;
    public MyApplication application;
    public File video_file;
    /**
     * Makes the finished-file callback register and open the video once, however often it is
     * called.
     */
    public boolean video_created;
    public boolean save;
    public TextView textview_percentage;
    //p1
    public Love_Lanthern view1;
  //  p2
    public Love_Butterfly view2;
//p3
    public TreeView view3;
//p4
    public Love_heart_rops eview ;
//p5
    public Love_arrow view6;
//p6
    public Love_Letter view7;
//p7
    public Love_HeartBeat view8;
//p8
    public Love_Text view9;
//p9
    public Heart_Frame view10;
//10
    public Flower_Petal view11;
//11
    public FallingLoveHeart viewheart1;
//12
    public Snowfalling canvasView;
    /**
     * The snowflakes frame 12 animates; cleared and refilled on each rebuild rather than replaced.
     */
    public ArrayList array;
    public float prevX;
    public SharedPreferences preferences;
    public Dialog progressDialog;
    public String audiopath;
    public boolean secondary;
    public File file;

    public int FIXED_VAL = 2000;
    /**
     * The tag each picture sticker is added under.
     */
    public String STICKER_SYMBOL = "stickerSymbol";



    /**
     * Reads the snow settings as strings from the default shared preferences and parses them, so a
     * stored value that is not a number throws here; above API 21 the defaults are weight 5, size
     * 45 and wind 1, otherwise 10, 30 and 4.
     */
    private void changedSharedPref1() {
        int density;
        int updaterate;
        float w;
        int speed;
        int windchanging;
        boolean backg;
        if (Build.VERSION.SDK_INT > 21) {
             // The value stored under snowSize ends up in the speed argument of each Snowflake.
             density = Integer.parseInt(preferences.getString("density", "90"));
             w = Float.parseFloat(preferences.getString("snowWeight", "5"));
             speed = Integer.parseInt(preferences.getString("snowSize", "45"));
             windchanging = Integer.parseInt(preferences.getString("wind", "1"));
             updaterate = Integer.parseInt(preferences.getString("updaterate", "1"));
             backg = preferences.getBoolean("useForeGround", false);
        } else {
             density = Integer.parseInt(preferences.getString("density", "90"));
             w = Float.parseFloat(preferences.getString("snowWeight", "10"));
             speed = Integer.parseInt(preferences.getString("snowSize", "30"));
             windchanging = Integer.parseInt(preferences.getString("wind", "4"));
             updaterate = Integer.parseInt(preferences.getString("updaterate", "1"));
             backg = preferences.getBoolean("useForeGround", false);
        }

        init1(density, w, speed, windchanging, updaterate, backg);
    }

    /**
     * Builds frame 12: density snowflakes on a screenWidth square, then a Snowfalling view over
     * the photo, added to the stage and kept in canvasView for saving.
     */
    private void init1(int density, float w, int speed, int windchanging, int updaterate, boolean backg) {
        System.out.println("jjj  " + density + " " + w + "    " + speed + "  " + windchanging + "   " + updaterate + " " + backg);

        prevX = 0;
        // Reuses the list across rebuilds so flakes from an earlier frame do not pile up.
        if (array != null)
            array.clear();
        else
            array = new ArrayList();
        for (int t = 0; t < density; t++) {
            // nextInt(2) + 1 is 1 or 2, so each flake takes drawable snow1 or snow2 at random;
            // with the default density of 90, that is 90 decodes.
            int id = getResources().getIdentifier("snow" + (new Random().nextInt(2) + 1), "drawable", getPackageName());
            array.add(new Snowflake(screenWidth, screenWidth, w, windchanging, speed, BitmapFactory.decodeResource(getResources(), id), false));
        }
         canvasView = new Snowfalling(this, null, screenWidth, screenWidth, array, defaultimage, false);
        mainfront.addView(canvasView);
    }


    /**
     * Returns the left w fraction of src at full height: for w 0.25 and a 744 px wide src, a 186
     * px wide bitmap showing the first 186 columns. The final plain draw of src is what puts
     * pixels in dest, cut off at dest's right edge.
     */
    public Bitmap createMaskedBitmap(float w,Bitmap src)
{
    Bitmap dest;
    dest = Bitmap.createBitmap((int)(w * src.getWidth()), src.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas dc = new Canvas(dest);
    Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    myPaint.setAntiAlias(true);
    myPaint.setFilterBitmap(true);
    myPaint.setDither(true);
    Bitmap drawnOnDest = Bitmap.createBitmap((int)(w * src.getWidth()), src.getHeight(), Bitmap.Config.ARGB_8888);
    dc.drawBitmap(drawnOnDest, 0.0f, 0.0f, myPaint);
    myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    dc.drawBitmap(src, 0.0f, 0.0f, myPaint);
    myPaint.setXfermode(null);
    dc.drawBitmap(src, 0.0f, 0.0f, myPaint);

    return dest;
}


    /**
     * Decodes the eight butterfly pictures and scales each to a tenth of the screen width square;
     * each call makes a fresh list for frames 2 and 10.
     */
    public ArrayList<Bitmap> loadButterflyBitmaps() { int[] ids = new int[]{
            R.drawable.bd_bfl1,
            R.drawable.bd_bfl2,
            R.drawable.bd_bfl3,
            R.drawable.bd_bfl4,
            R.drawable.bd_bfl5,
            R.drawable.bd_bfl6,
            R.drawable.bd_bfl7,
            R.drawable.bd_bfl8
    };
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int id : ids) {
            Bitmap originalbfl = BitmapFactory.decodeResource(getResources(), id);
            Bitmap scaledbfl = Bitmap.createScaledBitmap(originalbfl, screenWidth / 10, screenWidth / 10, true);
            bitmaps.add(scaledbfl);
        }
        return bitmaps;
    }

    /**
     * Fills a size square with a circle touching its edges, leaving the corners transparent; the
     * caller's paint keeps the new color afterwards.
     */
    public Bitmap createCircleBitmap(int color, int size, Paint paint) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);
        float radius = size / 2.0f;
        canvas.drawCircle(radius, radius, radius, paint);
        return bitmap;
    }

    /**
     * The path runs round the whole bitmap, so every pixel takes the color; as with the circle,
     * the paint passed in is recolored.
     */
    public Bitmap createSquareBitmap(int color, int size, Paint paint) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        float side = size;
        path.lineTo(side, 0.0f);
        path.lineTo(side, side);
        path.lineTo(0.0f, side);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * A triangle from the top left corner to two points just off the far edges: for size 100 the
     * offset is about 26.8, giving corners at (100, 26.8) and (26.8, 100).
     */
    public Bitmap createTriangleBitmap(int color, int size, Paint paint) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);
        Path path = new Path();
        float side = size;
        // offset of the two far corners, about tan(15 degrees) of the side
        float offset = (float) Math.tan(0.26179939560137916) * side;
        path.moveTo(0.0f, 0.0f);
        path.lineTo(side, offset);
        path.lineTo(offset, side);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Empties the stage, then builds the view for frame pagerPosition + 1 from resources scaled
     * against screenWidth. Each frame's view goes into its own field, which the save handler reads
     * for the same frame number; a number outside 1 to 12 leaves the stage empty.
     */
    public void addPipView() {
        View view = null;
        mainfront.removeAllViews();
        switch (pagerPosition+1) {

            //frame 1
            case 1:

                Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.lanthern_mask);
                Bitmap reconBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.lanthern);

                // The lantern and its mask share one size, screenWidth / 1.28 wide and screenWidth
                // tall: on a 1080 px screen, 843 x 1080.
                Bitmap mask2 = Bitmap.createScaledBitmap(mask, (int) ((double) screenWidth / 1.28), screenWidth, true);
                Bitmap scaledBitmap1 = Bitmap.createScaledBitmap(reconBitmap1, (int) ((double) screenWidth / 1.28), screenWidth, true);

                Bitmap petalbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.petal);
                Bitmap petalbitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.petalb);

                // Petals at screenWidth / 4.8, 225 px on a 1080 px screen.
                Bitmap petal_bitmap = Bitmap.createScaledBitmap(petalbitmap, (int) ((double) screenWidth / 4.8), (int) ((double) screenWidth / 4.8), true);
                Bitmap petal_bitmap2 = Bitmap.createScaledBitmap(petalbitmap2, (int) ((double) screenWidth / 4.8), (int) ((double) screenWidth / 4.8), true);

                //creating an object
                view1 = new Love_Lanthern(this, screenWidth, defaultimage, blurbitmap, mask2, scaledBitmap1, petal_bitmap, petal_bitmap2, lvmasking_class.maskbitmap);
                view = view1;
                mainfront.addView(view);
                break;


            //frame2
            case 2:
                Bitmap stramerbit = BitmapFactory.decodeResource(getResources(),R.drawable.love_bg4);
                stramerbit = Bitmap.createScaledBitmap(stramerbit, screenWidth, screenWidth, true);
                // Frame 2 blurs the photo left in LoveAnims.finalBitmap, not blurbitmap, and
                // scales the result back to the full square.
                Bitmap tempBlurBitmap2 = Constants.fastblur(LoveAnims.finalBitmap, 5, getApplicationContext());
                tempBlurBitmap2 = Bitmap.createScaledBitmap(tempBlurBitmap2, screenWidth, screenWidth, true);

                view2 = new Love_Butterfly(this,screenWidth,LoveAnims.finalBitmap,tempBlurBitmap2,stramerbit,loadButterflyBitmaps());
                view = view2;
                mainfront.addView(view);
                break;


            //frame 3
            case 3:
                view3 = new TreeView(this,defaultimage,screenWidth);
                view = view3;
                mainfront.addView(view);
                break;


            //frame 4
            case 4:
                // Frames 4 and 5 load the same bitmaps at the same sizes (hearts at two thirds of
                // the width, balloon at a tenth, confetti at a fifth) and differ only in the view
                // class.
                Bitmap arrowbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.bd_dip_arrow);
                Bitmap half_heart_anim = BitmapFactory.decodeResource(getResources(),R.drawable.bd_heart_of_arrow2);
                half_heart_anim = Bitmap.createScaledBitmap(half_heart_anim,(int)((float) screenWidth /1.5f),(int)((float) screenWidth /1.5f),true);
                Bitmap half_heart_with_arrow = BitmapFactory.decodeResource(getResources(),R.drawable.bd_heart_of_arrow);
                half_heart_with_arrow = Bitmap.createScaledBitmap(half_heart_with_arrow,(int)((float) screenWidth /1.5f),(int)((float) screenWidth /1.5f),true);
                Bitmap ballon = BitmapFactory.decodeResource(getResources(),R.drawable.bd_ballon);
                ballon = Bitmap.createScaledBitmap(ballon,(int)((float)screenWidth / 10),(int)((float)screenWidth / 10),true);
                Bitmap confetti = BitmapFactory.decodeResource(getResources(),R.drawable.ss);
                confetti = Bitmap.createScaledBitmap(confetti,(int)((float)screenWidth * 0.05f * 4),(int)((float)screenWidth * 0.05f * 4),true);
                eview = new Love_heart_rops(this,arrowbitmap,defaultimage,screenWidth,half_heart_anim,half_heart_with_arrow,ballon,confetti,blurbitmap);
                view = eview;
                mainfront.addView(view);
                break;


                //frame 5
                case  5:
                    Bitmap arrowbitmap2 = BitmapFactory.decodeResource(getResources(),R.drawable.bd_dip_arrow);
                    Bitmap half_heart_anim2 = BitmapFactory.decodeResource(getResources(),R.drawable.bd_heart_of_arrow2);
                    half_heart_anim2 = Bitmap.createScaledBitmap(half_heart_anim2,(int)((float) screenWidth /1.5f),(int)((float) screenWidth /1.5f),true);
                    Bitmap half_heart_with_arrow2 = BitmapFactory.decodeResource(getResources(),R.drawable.bd_heart_of_arrow);
                    half_heart_with_arrow2 = Bitmap.createScaledBitmap(half_heart_with_arrow2,(int)((float) screenWidth /1.5f),(int)((float) screenWidth /1.5f),true);
                    Bitmap ballon2 = BitmapFactory.decodeResource(getResources(),R.drawable.bd_ballon);
                    ballon2 = Bitmap.createScaledBitmap(ballon2,(int)((float)screenWidth / 10),(int)((float)screenWidth / 10),true);
                    Bitmap confetti2 = BitmapFactory.decodeResource(getResources(),R.drawable.ss);
                    confetti2 = Bitmap.createScaledBitmap(confetti2,(int)((float)screenWidth * 0.05f * 4),(int)((float)screenWidth * 0.05f * 4),true);
                    view6 = new Love_arrow(this,arrowbitmap2,defaultimage,screenWidth,half_heart_anim2,half_heart_with_arrow2,ballon2,confetti2,blurbitmap);
                    view = view6;mainfront.addView(view);
                break;


            //frame 6
            case 6:
                Log.d("Constants.clickbtn: "+Constants.clickbtn,"Constants.clickbtn: "+Constants.clickbtn);

                // clickbtn is 1 after a new gallery picture is picked; that branch uses
                // Constants.maskbmp and then resets the flag, otherwise lvmasking_class.maskbitmap
                // is used.
                if (Constants.clickbtn == 1) {

                    // Small hearts and the stroke are a sixth of the width square; the three
                    // letter layers cover the whole stage.
                    Bitmap heartwide = BitmapFactory.decodeResource(getResources(), R.drawable.heart_wide);
                    heartwide = Bitmap.createScaledBitmap(heartwide, (int) ((float) screenWidth / 6), screenWidth / 6, true);
                    Bitmap back_letter = BitmapFactory.decodeResource(getResources(), R.drawable.letter_back);
                    Bitmap front_letter = BitmapFactory.decodeResource(getResources(), R.drawable.letter_front);
                    Bitmap cap_letter = BitmapFactory.decodeResource(getResources(), R.drawable.letter_cap);

                    back_letter = Bitmap.createScaledBitmap(back_letter, screenWidth, screenWidth, true);
                    front_letter = Bitmap.createScaledBitmap(front_letter, screenWidth, screenWidth, true);
                    cap_letter = Bitmap.createScaledBitmap(cap_letter, screenWidth, screenWidth, true);

                    Bitmap heartstroke = BitmapFactory.decodeResource(getResources(), R.drawable.heart_stroke);
                    heartstroke = Bitmap.createScaledBitmap(heartstroke, (int) ((float) screenWidth / 6), screenWidth / 6, true);

                    Log.d("createScaledBitmap13: "+heartstroke.getWidth(),"createScaledBitmap13: "+heartstroke.getHeight());
                    // The static mask is replaced by its sixth-of-the-width copy, so later frames
                    // that read it get this size.
                    Constants.maskbmp = Bitmap.createScaledBitmap(Constants.maskbmp, (int) ((float) screenWidth / 6), screenWidth / 6, true);
                    Log.d("a1a1: "+Constants.maskbmp.getWidth(),"a1a1: "+Constants.maskbmp.getHeight());

                    view7 = new Love_Letter(this, heartwide, defaultimage, back_letter, front_letter, cap_letter, screenWidth, blurbitmap, heartstroke, Constants.maskbmp);
                    view = view7;
                    mainfront.addView(view);
                    Constants.clickbtn=0;
                } else {

                    Bitmap heartwide = BitmapFactory.decodeResource(getResources(), R.drawable.heart_wide);
                    heartwide = Bitmap.createScaledBitmap(heartwide, (int) ((float) screenWidth / 6), screenWidth / 6, true);
                    Bitmap back_letter = BitmapFactory.decodeResource(getResources(), R.drawable.letter_back);
                    Bitmap front_letter = BitmapFactory.decodeResource(getResources(), R.drawable.letter_front);
                    Bitmap cap_letter = BitmapFactory.decodeResource(getResources(), R.drawable.letter_cap);

                    back_letter = Bitmap.createScaledBitmap(back_letter, screenWidth, screenWidth, true);
                    front_letter = Bitmap.createScaledBitmap(front_letter, screenWidth, screenWidth, true);
                    cap_letter = Bitmap.createScaledBitmap(cap_letter, screenWidth, screenWidth, true);

                    Bitmap heartstroke = BitmapFactory.decodeResource(getResources(), R.drawable.heart_stroke);
                    heartstroke = Bitmap.createScaledBitmap(heartstroke, (int) ((float) screenWidth / 6), screenWidth / 6, true);

                    Log.d("createScaledBitmap13: "+heartstroke.getWidth(),"createScaledBitmap13: "+heartstroke.getHeight());
                    // Same resize for the mask left by the masking screen; the static itself is
                    // replaced.
                    lvmasking_class.maskbitmap = Bitmap.createScaledBitmap(lvmasking_class.maskbitmap, (int) ((float) screenWidth / 6), screenWidth / 6, true);
                    Log.d("a1a1: "+lvmasking_class.maskbitmap.getWidth(),"a1a1: "+lvmasking_class.maskbitmap.getHeight());

                    view7 = new Love_Letter(this, heartwide, defaultimage, back_letter, front_letter, cap_letter, screenWidth, blurbitmap, heartstroke, lvmasking_class.maskbitmap);
                    view = view7;
                    mainfront.addView(view);
                }

                break;

            //frame 7
            case 7:

                // Like frame 6 it picks Constants.maskbmp after a new gallery pick, but this
                // branch leaves clickbtn at 1.
                if (Constants.clickbtn == 1) {

                    Bitmap hbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_beat);
                    // The heart at two thirds of the width; a sixth-width copy backs the mask and
                    // a 5 % copy serves as the logo, 54 px on a 1080 px screen.
                    hbitmap = Bitmap.createScaledBitmap(hbitmap, (int) ((float) screenWidth / 1.5), (int) ((float) screenWidth / 1.5), true);
                    Bitmap tempHeartBg = Bitmap.createScaledBitmap(hbitmap, (int) ((float) screenWidth / 6), screenWidth / 6, true);
                    // With a photo present this is the photo centre-cropped into the heart's
                    // shape.
                    Bitmap reconBitmap = LoveAnims.heart_beat_opacity(defaultimage, hbitmap);
                    Bitmap logobitmap1 = Bitmap.createScaledBitmap(hbitmap, (int) ((float) screenWidth * 0.05f), (int) ((float) screenWidth * 0.05f), true);
                    view8 = new Love_HeartBeat(this, screenWidth, defaultimage, blurbitmap, reconBitmap, logobitmap1, Constants.maskbmp, tempHeartBg);
                    view = view8;
                    mainfront.addView(view);
                } else {

                    Bitmap hbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_beat);
                    hbitmap = Bitmap.createScaledBitmap(hbitmap, (int) ((float) screenWidth / 1.5), (int) ((float) screenWidth / 1.5), true);
                    Bitmap tempHeartBg = Bitmap.createScaledBitmap(hbitmap, (int) ((float) screenWidth / 6), screenWidth / 6, true);
                    Bitmap reconBitmap = LoveAnims.heart_beat_opacity(defaultimage, hbitmap);
                    Bitmap logobitmap1 = Bitmap.createScaledBitmap(hbitmap, (int) ((float) screenWidth * 0.05f), (int) ((float) screenWidth * 0.05f), true);
                    view8 = new Love_HeartBeat(this, screenWidth, defaultimage, blurbitmap, reconBitmap, logobitmap1, lvmasking_class.maskbitmap, tempHeartBg);
                    view = view8;
                    mainfront.addView(view);
                }

                break;

             //frame 8

            case 8:
                Bitmap mask_heartc = BitmapFactory.decodeResource(getResources(), R.drawable.heart_wide);
                // The heart mask is screenWidth / 1.45 by screenWidth / 1.7: 744 x 635 on a 1080
                // px screen; the stroke uses the same size so it lines up.
                mask_heartc = Bitmap.createScaledBitmap(mask_heartc, (int) ((float) screenWidth / 1.45f), (int) ((float) screenWidth / 1.7f), true);
                Bitmap heartbgr = BitmapFactory.decodeResource(getResources(), R.drawable.heart_beat);
                heartbgr = Bitmap.createScaledBitmap(heartbgr, (int) ((float) screenWidth / 6), (int) ((float) screenWidth / 6), true);
                Bitmap strokhear = BitmapFactory.decodeResource(getResources(), R.drawable.heart_stroke);
                strokhear = Bitmap.createScaledBitmap(strokhear, (int) ((float) screenWidth / 1.45f), (int) ((float) screenWidth / 1.7f), true);
                Bitmap sparkle = BitmapFactory.decodeResource(getResources(), R.drawable.gold_sparkle);

                ArrayList<Bitmap> dulceBmps = new ArrayList<>();

                // Three strips of the heart at a quarter, a half and three quarters of its width,
                // handed to the view as a list in that order.
                Bitmap dulce1 = createMaskedBitmap(0.25f,mask_heartc);
                Bitmap dulce2 = createMaskedBitmap(0.50f,mask_heartc);
                Bitmap dulce3 = createMaskedBitmap(0.75f,mask_heartc);

                dulceBmps.add(dulce1);
                dulceBmps.add(dulce2);
                dulceBmps.add(dulce3);

                // The photo squeezed to the heart mask's size; this overwrites the static
                // finalBitmap.
                finalBitmap = Bitmap.createScaledBitmap(defaultimage, (int)((float)screenWidth/1.45f), (int)((float)screenWidth/1.7f), true);


                view9 = new Love_Text(this, mask_heartc, heartbgr, finalBitmap, screenWidth, dulceBmps, sparkle, strokhear, blurbitmap);
                view = view9;
                mainfront.addView(view);
                break;

            //frame 9
            case 9:
                Bitmap bgb = BitmapFactory.decodeResource(getResources(), R.drawable.h_frmae_bg);
                bgb = Bitmap.createScaledBitmap(bgb, screenWidth, screenWidth, true);
                Bitmap maskb = BitmapFactory.decodeResource(getResources(), R.drawable.love_mask_10);
                // The mask is two thirds of the width square; background and frame fill the stage.
                maskb = Bitmap.createScaledBitmap(maskb, (int) ((float) screenWidth / 1.5), (int) ((float) screenWidth / 1.5), true);
                Bitmap frhs = BitmapFactory.decodeResource(getResources(), R.drawable.h_frame);
                frhs = Bitmap.createScaledBitmap(frhs, screenWidth, screenWidth, true);
                view10 = new Heart_Frame(this, defaultimage, frhs, screenWidth, maskb, bgb);
                view = view10;
                mainfront.addView(view);
                break;

            //frame 10
            case 10:
            {
                Bitmap bgbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower_bg);
                bgbitmap = Bitmap.createScaledBitmap(bgbitmap, (int) ((float) screenWidth), (int) ((float) screenWidth), true);
                Bitmap flraves = BitmapFactory.decodeResource(getResources(), R.drawable.love_leaf);
                Bitmap flower_Mask = BitmapFactory.decodeResource(getResources(), R.drawable.lovle_flower_mask);
                Bitmap fl_petal_drawable = BitmapFactory.decodeResource(getResources(), R.drawable.lovle_rose_petal);

                // On a 1080 px screen the flower mask is 540 px square and the petal 337 x 568;
                // the leaf picture is passed unscaled.
                Bitmap flower_mask_bitmap = Bitmap.createScaledBitmap(flower_Mask, (int) ((float) screenWidth / 2), (int) ((float) screenWidth / 2), true);
                Bitmap fl_petal_bitmap = Bitmap.createScaledBitmap(fl_petal_drawable, (int) ((float) flower_mask_bitmap.getWidth() / 1.6f), (int) ((float) screenWidth / 1.9f), true);

                view11 = new Flower_Petal(this, defaultimage, bgbitmap, screenWidth, flower_mask_bitmap, fl_petal_bitmap, flraves, lvmasking_class.maskbitmap, loadButterflyBitmaps());
                view = view11;
                mainfront.addView(view);
                System.out.println("called..........33333333333333.......+ " + mainfront.getWidth());
            }

                break;

            //frame 11
            case 11: {

                int[] hearts = new int[]{
                        R.drawable.love_love1,
                        R.drawable.love_love2,
                        R.drawable.love_love3,
                        R.drawable.love_love4,
                        R.drawable.love_love5,
                        R.drawable.love_love6
                };


                // Cleared first so a rebuild does not add another six hearts to the list.
                heartBitmaps.clear();
                for (int i = 0; i < hearts.length ; i++) {
                    Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), hearts[i]);
                    // Each heart is a quarter of the width square.
                    heartBitmaps.add(Bitmap.createScaledBitmap(tempBitmap, screenWidth / 4, screenWidth / 4, true));
                }

                viewheart1= new FallingLoveHeart(this,scaledBitmap,screenWidth,heartBitmaps);
                view = viewheart1;
                mainfront.addView(view);
            }

            break;

            //frame 12
            case 12:
                // Frame 12 is built through the preferences so its view lands in canvasView.
                changedSharedPref1();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Marks the back press before closing; passActivity also finishes on this value.
        click = 901;

        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_stickers:
                // Every action first ends sticker editing.
                disableall();
                click = 3;
                passActivity();
                break;

            case R.id.audio_button:

                disableall();
                // Dropped so the music picker's choice is read afresh.
                audiopath = null;
                click = 4;
                passActivity();
                break;

            case R.id.sticker_button:
                disableall();
                click = 2;
                passActivity();
                break;

            case R.id.save_select2:
                // Load the animation
                Animation bounceAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lv_bounce_anim);
                // The save work waits for the bounce to finish on the tapped button.
                bounceAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Animation started
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Animation ended
                        disableall();
                        // The snapshot is copied out before the cache is turned off, since turning
                        // it off lets the view drop the cached bitmap; the copy, scaled to the
                        // square stage, becomes the overlay with stickers and text.
                        total_video_view.setDrawingCacheEnabled(true);
                        Bitmap bm1 = Bitmap.createBitmap(total_video_view.getDrawingCache());
                        Bitmap bitmap = Bitmap.createScaledBitmap(bm1, screenWidth, height, true);
                        total_video_view.setDrawingCacheEnabled(false);
                        mediaPlayer.stop();
                        // Released and dropped, so onResume does not start a stopped player while the
                        // frames are made.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        // The frame number picks the same field addPipView filled for it; frame 3
                        // and frame 11 use their own method names and frame 3 takes no flag.
                        int pos = pagerPosition + 1;

                        switch (pos) {
                            case 1:
                                view1.setsavetrue(bitmap, true);
                                break;
                            case 2:
                                view2.setsavetrue(bitmap, true);
                                break;
                            case 3:
                                view3.setsavetrue(bitmap);
                                break;
                            case 4:
                                eview.setsavetrue(bitmap, true);
                                break;
                            case 5:
                                view6.setsavetrue(bitmap, true);
                                break;
                            case 6:
                                view7.setsavetrue(bitmap, true);
                                break;
                            case 7:
                                view8.setsavetrue(bitmap, true);
                                break;
                            case 8:
                                view9.setsavetrue(bitmap, true);
                                break;
                            case 9:
                                view10.setsavetrue(bitmap, true);
                                break;
                            case 10:
                                view11.setsavetrue(bitmap, true);
                                break;
                            case 11:
                                viewheart1.setsavetrue13(bitmap, true);
                                break;
                            case 12:
                                canvasView.setsavetrue(bitmap, true);
                                break;
                        }

                        // The dialog must already be built by loadDialogWithPercentage, which
                        // onCreate calls.
                        progressDialog.show();
                        Animation startRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lv_rotation);
                        if (loadImage != null) {
                            loadImage.startAnimation(startRotateAnimation);
                        }
                        rocket_text.setText("Creating " + "Frames");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Animation repeated
                    }
                });

                // Start the animation
                view.startAnimation(bounceAnim);

                break;

            case R.id.change_gal_img:
                disableall();

                // Tells frames 6 and 7 to take Constants.maskbmp after this pick instead of the
                // mask from an earlier run.
                Constants.clickbtn =1;
                try {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 700);
                } catch (Exception e) {
                    Intent i = new Intent();
                    i.setType("image/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(i, "Select Picture"), 700);
                }


                break;

            default:
                break;

        }

    }

    /**
     * Keeps primary only where secondary is opaque, in a bitmap of secondary's size; parts of
     * primary past that size are cut off.
     */
    public Bitmap draw(Bitmap primary,Bitmap secondary)
    {
        Bitmap result = Bitmap.createBitmap(secondary.getWidth(), secondary.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(primary, 0, 0,null);
        mCanvas.drawBitmap(secondary, 0, 0, paint);
        paint.setXfermode(null);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_activity_main_222);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mainfront = (RelativeLayout) findViewById(R.id.mainfront);
        application = MyApplication.getInstance();

        // Not used again in this method.
        File mFile = new File(Constants.birthday_creation, Constants.getVideoName());

        ringtones = RingtoneHelper.getAllRingtones(this);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        height = dm.heightPixels;
        // The stage is square: the screen's height is discarded for its width.
        height = screenWidth;

        final long timeStart = System.currentTimeMillis();
        Animation slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lv_slide_down);
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lv_slide_up);


        LinearLayout optionsLayout = (LinearLayout) findViewById(R.id.options_lay);
        titleText = (TextView) findViewById(R.id.title_text);
        galleryButton = (LinearLayout) findViewById(R.id.change_gal_img);
        textStickersButton = (LinearLayout) findViewById(R.id.text_stickers);
        stickerButton = (LinearLayout) findViewById(R.id.sticker_button);
        audioButton = (LinearLayout) findViewById(R.id.audio_button);
        saveButton = (CardView) findViewById(R.id.save_select2);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back);

        galleryText = (TextView) findViewById(R.id.gallery_text);
        textText = (TextView) findViewById(R.id.text_text);
        audioText = (TextView) findViewById(R.id.audio_text);
        stickerText = (TextView) findViewById(R.id.sticker_text);
        save_text = (TextView) findViewById(R.id.save_text);

        Typeface typeface = Typeface.createFromAsset(getAssets(),"f2.ttf");

        titleText.setTypeface(typeface);
        galleryText.setTypeface(typeface);
        textText.setTypeface(typeface);
        audioText.setTypeface(typeface);
        stickerText.setTypeface(typeface);


        int temp = 0;



        // Both copies come from the photo LoveAnims left, so that static must be set before this
        // screen opens.
        scaledBitmap = Bitmap.createScaledBitmap(LoveAnims.finalBitmap, screenWidth, height, true);

        defaultimage = Bitmap.createScaledBitmap(LoveAnims.finalBitmap, screenWidth, height, true);


        // Blur radius 5 here; a new photo later gets radius 10.
        blurbitmap = Constants.fastblur(defaultimage, 5, getApplicationContext());
        blurbitmap = Bitmap.createScaledBitmap(blurbitmap, screenWidth, screenWidth, true);

        // Starts the first bundled ringtone looping as soon as the screen opens.
        createAudio(temp);

        loadDialogWithPercentage();

        stickerView = (StickerView) findViewById(R.id.sticker_view);

        stickerView.setLocked(false);
        stickerView.setEditInterface(new StickerView.EditInterface() {

            @Override
            public void onEdit(boolean editing, Sticker sticker) {
                if (editing && stickerView.getStickerCount() != 0 && (sticker instanceof TextSticker)) {

                } else if (editing && stickerView.getStickerCount() != 0) {

                }
            }
        });

        ImageView frameView = (ImageView) findViewById(R.id.frame_view);
        // Read before addPipView so the right frame is built.
        pagerPosition = Constants.pager_postion;

        saveButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textStickersButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);


        ArrayList<Ringtone> borderLinesList = new ArrayList<>();

        // The stage is a centred screenWidth square, matching every frame's size.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainfront.setLayoutParams(relativeParams);
        total_video_view = findViewById(R.id.total_video_view);
        ArrayList<DrawableSticker> drawableStickers = new ArrayList<>();
        total_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableall();
            }
        });
        // Last, because the frames need screenWidth, the photo copies and the blur made above.
        addPipView();
    }

    /**
     * Leaves the sticker view unlocked after disabling it, so stickers can still be added.
     */
    public void disableall() {
        if(stickerView!=null)
        {
            stickerView.setLocked(false);
            stickerView.disable();
        }
    }


    public void intent(File file) {

        // Waits one second, then opens the player on the file's path, resets the shared progress
        // and closes this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                MainActivity.this.file = file;

                Intent intent = new Intent(MainActivity.this, VideoPlayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_TEXT, MainActivity.this.file.getAbsolutePath());
                startActivity(intent);

                MyApplication.progress=0;
                finish();
            }
        }, 1000);

    }
    /**
     * Copies ringtones/<name> from the assets to temp1.mp4 in the temporary audio folder,
     * registers it as the app's music and plays it looping. Any failure in the copy or playback
     * returns false and leaves audioadded false; position must index ringtones, whose lookup comes
     * before the try.
     */
    public boolean createAudio(int position) {

        Constants.TEMP_DIRECTORY_AUDIO.mkdirs();

        File file = new File(Constants.TEMP_DIRECTORY_AUDIO, "temp1" + ".mp4");

        if (file.exists()) {
            // An earlier copy is removed so the new one is written from scratch.
            Constants.deleteFile(file);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("ringtones/");
        sb.append(ringtones.get(position).getAudioFilename());

        try (InputStream myInput2 = getAssets().open(sb.toString());
             FileOutputStream myOutput2 = new FileOutputStream(file)) {

            byte[] buffer2 = new byte[1024];
            while (true) {
                int read = myInput2.read(buffer2);
                // read returns -1 at the end of the asset; chunks of up to 1 KB are written until
                // then.
                if (read <= 0) {
                    break;
                }
                myOutput2.write(buffer2, 0, read);
            }

            MyApplication.getInstance().createMusicData(file.toString());

            // setDataSource works only on a fresh player, so this runs once per player.
            mediaPlayer.setDataSource(file.toString());

            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setLooping(true);
            audioadded = true;

                System.out.println("cbksdfbvfdjbf        1111111111     " + file.toString());
                secondary = true;


        } catch (Exception ingore_e) {
            return false;
        }
        return true;
    }
    /**
     * Builds the untitled, non-cancelable loading dialog and keeps its text, spinner image and
     * percentage views for the save handler and progress callback.
     */
    public void loadDialogWithPercentage() {
        this.progressDialog = new Dialog(this);
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.progressDialog.getWindow() != null) {
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.progressDialog.setContentView(R.layout.lv_rocket_loading);
        this.rocket_text = (TextView) this.progressDialog.findViewById(R.id.rocket_text);
        this.loadImage = (ImageView) this.progressDialog.findViewById(R.id.imageload);
        this.textview_percentage = (TextView) this.progressDialog.findViewById(R.id.textview);


        this.progressDialog.setCancelable(false);
    }


    /**
     * Maps click to a screen and request code: 2 to stickers under 333, 3 to text under 304, 4 to
     * music under 101; onActivityResult matches on those codes.
     */
    public void passActivity() {
        if (click == 2) {
        intent = new Intent(getApplicationContext(), Select_Sticker.class);
        requestCode = 333;
        }
        else if (click == 3) {
        intent = new Intent(this, Text_Activity2.class);
        requestCode = 304;
        }
        else if (click == 4) {
        intent = new Intent(this, SDcard_music_list_activity2.class);
        requestCode = 101;
        }
        else {
        if (click == 901) {
        finish();
        }
        this.overridePendingTransition(R.anim.lv_layout_left, R.anim.lv_right_out);
        }
        this.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.lv_layout_left, R.anim.lv_right_out);
        }




    /**
     * Adds the bitmap as a picture sticker tagged with STICKER_SYMBOL and leaves the view unlocked
     * so it can be moved at once.
     */
    public void addSticker(Bitmap btMapOfSticker) {

        stickerView.setLocked(false);
        final DrawableSticker sticker = new DrawableSticker(btMapOfSticker);
        stickerView.addSticker(sticker, STICKER_SYMBOL);
        stickerView.setLocked(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The checks below are separate ifs, so each request code is tested in turn; the music
        // screen's return reloads audio whatever its result.
        if (requestCode == 101) {

            System.out.println("cbksdfbvfdjbf    onActivityREsult");
            restartMusic();
        }

        // A gallery pick goes to cropping first; the crop returns under 201.
        if (requestCode == 700 && data != null) {
            Uri Src = data.getData();
            Intent intent = new Intent(MainActivity.this, CropActivity.class);

            intent.setData(Src);
            startActivityForResult(intent, 201);
        }

        if (requestCode == 201 && resultCode == RESULT_OK) {
            finalBitmap = CropActivity.croppedImage;


            // The crop is made a screenWidth square; the second scale keeps that size.
            defaultimage = Bitmap.createScaledBitmap(finalBitmap, screenWidth, screenWidth, true);
            defaultimage = Bitmap.createScaledBitmap(defaultimage, screenWidth, screenWidth, true);

            blurbitmap = Constants.fastblur(defaultimage, 10, getApplicationContext());
            blurbitmap = Bitmap.createScaledBitmap(blurbitmap, screenWidth, screenWidth, true);
            // The new photo replaces the shared one too, so a rebuilt frame 2 uses it.
            LoveAnims.finalBitmap = defaultimage;
            scaledBitmap = defaultimage;


            int position = Constants.pager_postion;
            Log.d("i3: "+position,"i3: "+position);

            // Frames whose index is not listed below, namely positions 5 and 6 (frames 6 and 7),
            // fall to default and open the masking screen, whose return under 561 rebuilds them.
            if (position != 12 && position != 14) {

                Log.d("i311: "+Constants.pager_postion,"i311: "+Constants.pager_postion);

                switch (position) {
                    case 0:
                        addPipView();
                        break;
                    case 1:
                        addPipView();
                    break;
                    case 2:
                        addPipView();
                        break;
                    case 3:
                        addPipView();
                        break;
                    case 4:
                        addPipView();
                        break;
                    case 7:
                        addPipView();
                        break;
                    case 8:
                        addPipView();
                        break;
                    case 9:
                        addPipView();
                        break;
                    case 10:
                        addPipView();
                        break;
                    case 11:
                        addPipView();
                        break;
                    default:

                        Log.d("i223: "+Constants.pager_postion,"i223: "+Constants.pager_postion);
                        if(Constants.pager_postion!=8) {
                            Log.d("i223:11 "+Constants.pager_postion,"i223:11 "+Constants.pager_postion);
                            startActivityForResult(new Intent(this, lvmasking_class.class), 561);

                        }

                        break;
                }
            }
        }
        // Rebuilds whatever the masking screen's result; a failure while building shows a toast
        // instead of closing the screen.
        if (requestCode == 561) {
            try {
                addPipView();

            } catch (Exception image_not_found) {
                Toast.makeText(this.getApplicationContext(), "Image Not Found", Toast.LENGTH_SHORT).show();
            }
        }


        //text
        if(requestCode == 304 && data!=null) {
            // The extras must be present, as getBoolean is called on them directly.
            if (resultCode == RESULT_OK) {

                Bundle bundle = data.getExtras();
                //if a text was returned
                if (bundle.getBoolean(Constants.textview, false)) {


                    //creating new object
                    TextSticker textStickerObject = new TextSticker(MainActivity.this);

                    //getting text from the text editor
                    textStickerObject.setText(Text_Activity2.mainText.getText());

                    //shader first, otherwise shadow
                    if (Text_Activity2.mainText.getPaint().getShader() != null) {
                        textStickerObject.setLinearShader(Text_Activity2.mainText.getPaint().getShader());
                    } else if (Text_Activity2.mainText.getShadowRadius() != 0) {
                        int shadowColor = Text_Activity2.mainText.getShadowColor();
                        textStickerObject.setShadowLayer(Text_Activity2.mainText.getShadowRadius(), Text_Activity2.mainText.getShadowDx(), Text_Activity2.mainText.getShadowDy(), shadowColor);
                    }

                    //stroke width of the text
                    textStickerObject.setStrokeWidth(Text_Activity2.mainText.getStrokeWidth());

                    //stroke color of the text
                    textStickerObject.setStrokeColor(Text_Activity2.mainText.getStrokeColor());


                    textStickerObject.setTextColor(Text_Activity2.mainText.getColor());

                    textStickerObject.setTypeface(Text_Activity2.mainText.getTypeface());

                    stickerView.setConstrained(true);

                    // The text's alpha is set on the whole sticker view, so it applies to every
                    // sticker on it.
                    stickerView.setAlpha(Text_Activity2.mainText.getAlpha());


                    //resizing its text
                    textStickerObject.resizeText();

                    //finally adding sticker
                    stickerView.addSticker(textStickerObject, Constants.textview);


                    stickerView.setLocked(false);

                }
            }
        }

        if (requestCode == 333 && resultCode == RESULT_OK) {

            //creating bitmap
            Bitmap bitmap;

            // A missing extra falls back to index 0 of Resource_Class.stickers; only resultCode is
            // checked, so data must be non-null here.
            int click_position = data.getIntExtra("sticker_position",0);

            bitmap= BitmapFactory.decodeResource(getResources(), Resource_Class.stickers[click_position]);


            // calling getstickerview for the position
            addSticker(bitmap);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Null after saving has started, when the player has been released.
        if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
       // Resumes the music after another screen, unless saving has released the player.
       if(mediaPlayer!=null && !mediaPlayer.isPlaying())
            mediaPlayer.start();
    }


    @Override
    public void onframecapture(int progress) {
        // Shows the recording progress in the dialog's percentage text.
        if (textview_percentage != null) {
            textview_percentage.setText(progress+"%");
        }
    }

    // registers the finished video in the media store once, then opens the player
    @Override
    public void onframecapture(File video_file) {
        this.video_file = video_file;
        if (!video_created) {
            // The keys are the media store's title, MIME type and file path columns.
            ContentValues values = new ContentValues(3);
            values.put("title", "qqqqqqqqqq");
            values.put("mime_type", "video/mp4");
            values.put("_data", video_file.getAbsolutePath());
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            video_created = true;
            intent(video_file);
        }
    }

    /**
     * Replaces the player with one playing the track the music screen left in MyApplication; with
     * no track the old player stays paused.
     */
    public void restartMusic() {
        application.isFromSdCardAudio = true;
        if(mediaPlayer!=null  && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        MusicData track = application.getMusicData();
        System.out.println("cbksdfbvfdjbf        222222222     " + track);
        if (track != null) {
            System.out.println("cbksdfbvfdjbf        33333333333     " + track.track_data);
            System.out.println("bchdbjhcsd        22222 " + track.track_data);
            try {
                // A new player replaces the released one each time; a failure is only logged and
                // leaves audioadded as it was.
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(track.track_data);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setLooping(true);

                audioadded = true;
            } catch (Exception e) {
                System.out.println("cbksdfbvfdjbf        exception     " + e);

                e.printStackTrace();
            }
        }
    }



}
