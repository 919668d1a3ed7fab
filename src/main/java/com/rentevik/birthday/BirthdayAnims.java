/*
 * Shows a strip of sixteen theme icons above a square stage that runs one birthday animation view
 * at a time. In onCreate, an AsyncTask decodes and scales the bitmaps into the activity's fields
 * on a worker thread while a non-cancellable spinning dialog is shown. When loading finishes, the
 * dialog closes and theme 0 is built. Tapping an icon highlights its frame and rebuilds the stage
 * through addviewtolayout, which hands the shared preloaded bitmaps to the chosen view. The save
 * button leads to a photo pick, then CropActivity, then MainActivity. onDestroy waits for loading
 * to end and recycles the bitmaps.
 */
package com.rentevik.birthday;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.garnenix.love.videomaker.R;
import com.rentevik.Constants;
import com.rentevik.CropActivity;
import com.rentevik.utils.graphics.color.effects.ColorEffects;
import com.rentevik.birthday.Util.FileUtil;
import com.rentevik.birthday.Views.Balloons_Blast;
import com.rentevik.birthday.Views.BdayView;
import com.rentevik.birthday.Views.Cake_Cracker;
import com.rentevik.birthday.Views.Cake_Formation;
import com.rentevik.birthday.Views.Candles_Theme;
import com.rentevik.birthday.Views.Dancing_Bday;
import com.rentevik.birthday.Views.Emoji_Animation;
import com.rentevik.birthday.Views.Flower;
import com.rentevik.birthday.Views.Gietar;
import com.rentevik.love.love_Views.Love_Butterfly;
import com.rentevik.birthday.Views.MaskView;
import com.rentevik.birthday.Views.PipView3;
import com.rentevik.birthday.Views.PipView4;
import com.rentevik.birthday.Views.PipView5;
import com.rentevik.birthday.Views.Text_Masking;
import com.rentevik.birthday.Views.Text_Swing;

import java.io.File;
import java.util.ArrayList;

/**
 * Fields are public and are filled in stages: arrays and eagerly created lists at construction,
 * screen size and views in onCreate, and most bitmaps on the loader's worker thread.
 */
public class BirthdayAnims extends AppCompatActivity {
    public static final String TAG = "";
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public CardView save_select2;
    /**
     * Only REQUEST_CODE_CROP_IMAGE is initialised to 99. click starts at 0, becomes 1 after a pick
     * and 2 after a successful crop, and passActivity branches on it.
     */
    public int click, REQUEST_CODE_CROP_IMAGE = 99;
    /**
     * Content URI returned by the picker, passed to CropActivity as its intent data.
     */
    public Uri selectedimage;
    /**
     * Static, so the cropped image can be reached without an instance of this class, even after
     * finish() has run.
     */
    public static Bitmap finalBitmap;
    public BdayView bdayView;
    public Gietar gietarView;
    public Flower flowerView;
    public RelativeLayout mainfront;
    public LinearLayout frames_lay;
    public TextView nameText;
    public ImageView loadingImage;
    public Dialog loadingDialog;
    /**
     * Held so that onDestroy can cancel the task and lock on it.
     */
    public Load_Images loadImagesTask;
    public Animation rotationAnim;
    public ArrayList<Bitmap> bgBitmaps;
    public Bitmap blurredPhotoBitmap;
    public Bitmap candlesBackBitmap, butterflyBackBitmap, arrowMaskBitmap, giftBoxBitmap;
    public Bitmap heartBitmap, heartArrowBitmap, balloonBitmap, shape323Bitmap, photoBitmap,
            arrowBitmap, flowyBitmap, photoMaskBitmap, photoFrameBitmap;
    public ArrayList<Bitmap> emojiBitmaps, confettiBitmaps, dancingBitmaps, balloonBitmaps, sunBitmaps, leafBitmaps, noteBitmaps;
    public ArrayList<Bitmap> pipCircleBitmaps, mugguBitmaps, yview;
    /**
     * Created at construction, so loadImages only appends to it, in candleLetterIds order.
     */
    public ArrayList<Bitmap> candleLetterBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> musicFrameBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> giftBitmaps;
    public ArrayList<Bitmap> lview = new ArrayList<>();
    public Bitmap mask2, mask3, mask4, mask5, mask6, snow, shapeframe2, shapeframe3, shapeframe4, shapeframe5, shapeframe6;
    public Bitmap cupCakeBitmap, cracker1Bitmap, cracker2Bitmap, blast1Bitmap, blast2Bitmap, cakePieceBitmap, plateBitmap, candlesBitmap, cakeBackBitmap;
    public Bitmap gitar, stick, balloon1Bitmap, balloon2, balloonPopBitmap;
    /**
     * Display size in pixels, read in onCreate. Most scales in loadImages are fractions of
     * screenWidth, and the stage is screenWidth on each side.
     */
    public int screenWidth, screenHeight;
    public ArrayList<ImageView> imageViewArrayList;
    public ArrayList<Bitmap> guitarLetterBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> pipConfettiBitmaps;
    public ArrayList<Bitmap> letterBitmaps = new ArrayList();
    public ArrayList<Bitmap> flowerBitmaps = new ArrayList();
    public ArrayList<Bitmap> rainBitmaps = new ArrayList();

    /**
     * Decoded at native size into bgBitmaps, which case 15 passes to Text_Swing.
     */
    public int[] bgIds = new int[]{R.drawable.bg8,
            R.drawable.bg9, R.drawable.bg14, R.drawable.bg15};
    /**
     * Two resources repeat, giving four separately decoded bitmaps, each screenWidth/5 square (216
     * at a width of 1080).
     */
    public int[] flowerIds = new int[]{R.drawable.bd_rose,
            R.drawable.bd_flowergift, R.drawable.bd_rose,
            R.drawable.bd_flowergift};

    /**
     * Thirty entries cycle through three images. Each entry is decoded into its own bitmap, so
     * emojiBitmaps ends up with 30 bitmaps.
     */
    public int[] emojiIds = new int[]{R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3,
            R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3,
            R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3,
            R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3,
            R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3,
            R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3,
            R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3,
            R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3,
            R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3,
            R.drawable.bd_emoji_1,
            R.drawable.bd_emoji_2,
            R.drawable.bd_emoji_3};

    /**
     * Each is scaled to screenWidth/1.2 by screenWidth/2.3. At 1080 that is 900 by 469, because
     * the cast truncates 469.56.
     */
    public int[] dancingIds = new int[]{R.drawable.bd_dancing_1,
            R.drawable.bd_dancing_2,
            R.drawable.bd_dancing_3,
            R.drawable.bd_dancing_4};

    /**
     * The second resource appears twice, and the two copies get different widths. Index 1 is
     * screenWidth/4.5 (240 at 1080), and index 2 is screenWidth/5 (216). Heights stay native.
     */
    public int[] balloonIds = new int[]{R.drawable.bd_ballon1,
            R.drawable.bd_ballon2,
            R.drawable.bd_ballon2};


    /**
     * Index 1 is screenWidth/4.7 wide (229 at 1080), and the others are screenWidth/5. All three
     * are screenWidth/5 tall.
     */
    public int[] giftIds = new int[]{R.drawable.bd_gift1,
            R.drawable.bd_gift2,
            R.drawable.bd_gift3};

    /**
     * Thirteen images, each scaled to screenWidth/9 square (120 at 1080) and stored in
     * guitarLetterBitmaps in this order.
     */
    public int[] guitarLetterIds = new int[]{R.drawable.bd_gitar_a1,
            R.drawable.bd_gitar_a2,
            R.drawable.bd_gitar_a3,
            R.drawable.bd_gitar_a4,
            R.drawable.bd_gitar_a5,
            R.drawable.bd_gitar_a6,
            R.drawable.bd_gitar_a7,
            R.drawable.bd_gitar_a8,
            R.drawable.bd_gitar_a9,
            R.drawable.bd_gitar_a10,
            R.drawable.bd_gitar_a11,
            R.drawable.bd_gitar_a12,
            R.drawable.bd_gitar_a13};

    /**
     * Scaled to screenWidth/7 square (154 at 1080). The resulting letterBitmaps list goes to both
     * PipView5 and BdayView.
     */
    public int[] letterIds = new int[]{R.drawable.bd_a1,
            R.drawable.bd_a2,
            R.drawable.bd_a3,
            R.drawable.bd_a4,
            R.drawable.bd_a5,
            R.drawable.bd_a6,
            R.drawable.bd_a7,
            R.drawable.bd_a8,
            R.drawable.bd_a9,
            R.drawable.bd_a10,
            R.drawable.bd_a11,
            R.drawable.bd_a12,
            R.drawable.bd_a13,};
    /**
     * List order follows this array, where 13 and 12 sit out of numeric sequence. Each image
     * becomes screenWidth/13 wide (83 at 1080) and keeps its native height.
     */
    public int[] candleLetterIds = new int[]{R.drawable.bd_candle_letter1,
            R.drawable.bd_candle_letter2,
            R.drawable.bd_candle_letter3,
            R.drawable.bd_candle_letter4,
            R.drawable.bd_candle_letter5,
            R.drawable.bd_candle_letter6,
            R.drawable.bd_candle_letter7,
            R.drawable.bd_candle_letter13,
            R.drawable.bd_candle_letter8,
            R.drawable.bd_candle_letter9,
            R.drawable.bd_candle_letter12,
            R.drawable.bd_candle_letter10,
            R.drawable.bd_candle_letter11};

    /**
     * One highlight frame per icon, in icon order, so index i here matches theme i.
     */
    public final ArrayList<RelativeLayout> frameLayouts = new ArrayList<RelativeLayout>();

    /**
     * Replaces the stage's content with the theme for pager_postion and also publishes that
     * position through Constants.pager_postion. The switch adds 1, so position 0 selects case 1; a
     * value outside 0 to 15 leaves the stage empty. It reads bitmaps made by loadImages, so it has
     * to run after loading. onPostExecute and the icon click listeners call it.
     */
    public void addviewtolayout(int pager_postion) {
        // Passed as false to the themes that take this flag; PipView5 and PipView3 get a literal
        // false instead.
        boolean maskvisible = false;
        Constants.pager_postion = pager_postion;
        int[] items = {R.drawable.bd_bfl1, R.drawable.bd_bfl2, R.drawable.bd_bfl3, R.drawable.bd_bfl4, R.drawable.bd_bfl5,
                R.drawable.bd_bfl6, R.drawable.bd_bfl7, R.drawable.bd_bfl8};
        ArrayList<Bitmap> butterflies = new ArrayList<Bitmap>();
        // Eight butterflies are decoded and scaled to screenWidth/10 square (108 at 1080) on every
        // call, whichever theme is picked, yet only cases 4 and 15 use them.
        for (int i = 0; i < 8; i++) {
            Bitmap butterfly = BitmapFactory.decodeResource(getResources(), items[i]);
            butterflies.add(Bitmap.createScaledBitmap(butterfly,
                    screenWidth / 10, screenWidth / 10, true));
        }
        // Clearing first keeps a single theme view on the stage at a time.
        mainfront.removeAllViews();
        // Case numbers 1 to 16 follow the same order as the icons built in onCreate.
        switch (pager_postion + 1) {
            case 1:

                PipView4 myDrawView = new PipView4(this, screenWidth, photoBitmap, blurredPhotoBitmap,
                        mask4, shapeframe4, snow,
                        null, pipConfettiBitmaps, maskvisible);
                mainfront.addView(myDrawView);


                break;
            case 2:
                PipView5 myDrawView2 = new PipView5(this, screenWidth, photoBitmap, blurredPhotoBitmap,
                        mask6, shapeframe6, null, balloon1Bitmap, letterBitmaps, false, mugguBitmaps, screenHeight);
                mainfront.addView(myDrawView2);
                break;

            case 3:
                PipView3 myDrawView3 = new PipView3(this, screenWidth, photoBitmap, blurredPhotoBitmap,
                        mask3, shapeframe3,
                        rainBitmaps, balloon1Bitmap, false, confettiBitmaps);

                mainfront.addView(myDrawView3);
                break;

            case 4:
                Love_Butterfly myDrawView4 = new Love_Butterfly(this, screenWidth, photoBitmap, photoBitmap, butterflies, butterflyBackBitmap, maskvisible, null);
                mainfront.addView(myDrawView4);
                break;

            case 5:
                // gietarView, bdayView and flowerView are kept in fields; the other theme views
                // are referenced only by the stage.
                gietarView = new Gietar(this, screenHeight, screenWidth, photoBitmap, gitar,
                        stick, guitarLetterBitmaps, noteBitmaps, balloon2, musicFrameBitmaps);
                mainfront.addView(gietarView);
                break;

            case 6:
                bdayView = new BdayView(this, letterBitmaps, screenWidth, screenHeight, photoBitmap, balloon1Bitmap);
                mainfront.addView(bdayView);
                break;

            case 7:
                Candles_Theme myDrawView7 = new Candles_Theme(this, candleLetterBitmaps, photoBitmap, screenWidth, candlesBackBitmap);
                mainfront.addView(myDrawView7);
                break;

            case 8:
                Emoji_Animation myDrawView8 = new Emoji_Animation(this, screenWidth, photoBitmap, emojiBitmaps, confettiBitmaps);
                mainfront.addView(myDrawView8);
                break;
            case 9:
                Balloons_Blast myDrawView9 = new Balloons_Blast(this, photoBitmap, balloon1Bitmap, screenWidth, balloonPopBitmap);
                mainfront.addView(myDrawView9);
                break;
            case 10:
                MaskView myDrawView10 = new MaskView(this, arrowMaskBitmap, photoMaskBitmap, screenWidth, heartArrowBitmap, heartBitmap, balloonBitmap, shape323Bitmap, photoFrameBitmap, maskvisible, null);
                mainfront.addView(myDrawView10);
                break;

            case 11:
                Cake_Formation myDrawView11 = new Cake_Formation(this, screenWidth, plateBitmap, cakePieceBitmap, candlesBitmap, photoBitmap, cakeBackBitmap, maskvisible, null);
                mainfront.addView(myDrawView11);
                break;
            case 12:
                Cake_Cracker myDrawView12 = new Cake_Cracker(this, photoBitmap, cupCakeBitmap, cracker1Bitmap, cracker2Bitmap, blast1Bitmap, blast2Bitmap, screenWidth);
                mainfront.addView(myDrawView12);
                break;

            case 13:
                Dancing_Bday myDrawView13 = new Dancing_Bday(this, screenWidth, photoBitmap, dancingBitmaps, confettiBitmaps);
                mainfront.addView(myDrawView13);
                break;
            case 14:
                // Decoded on every visit to this theme and not stored in a field.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_shader_img);
                Text_Masking myDrawView14 = new Text_Masking(this, photoBitmap, bitmap, screenWidth, confettiBitmaps);

                mainfront.addView(myDrawView14);
                break;

            case 15:
                // Decoded on every visit to this theme, like the shader image of case 14.
                Bitmap lightBirdBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_bird);
                Text_Swing myDrawView15 = new Text_Swing(this, photoBitmap, bgBitmaps, screenWidth, lightBirdBitmap, sunBitmaps, butterflies);
                mainfront.addView(myDrawView15);
                break;
            case 16:
                flowerView = new Flower(this, screenWidth, photoBitmap, flowerBitmaps, leafBitmaps);
                mainfront.addView(flowerView);
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_launch_anims_edited);
        RelativeLayout.LayoutParams params;

        // Width and height in pixels of the current display, as reported by the resources'
        // metrics.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Folder creation runs on its own thread so onCreate does not wait on storage. Nothing
        // here joins the thread or checks its result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.createVideoFolders(BirthdayAnims.this);
                Log.d("folder created:  ", "FileUtil.createVideoFolders()");
            }
        }).start();

        frames_lay = (LinearLayout) findViewById(R.id.frames_layout);

        nameText = (TextView) findViewById(R.id.text_name);
        nameText.setTypeface(Typeface.createFromAsset(getAssets(), "f2.ttf"));
        rotationAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.birthday_rotation);

        loadingDialog = new Dialog(BirthdayAnims.this);
        // The title feature has to be turned off before setContentView, which is why this call
        // comes first.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (loadingDialog.getWindow() != null)
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.bd_rocketloading1);
        loadingImage = (ImageView) loadingDialog.findViewById(R.id.imageload);
        // Not cancellable, so Back cannot close it during loading. It is dismissed by
        // onPostExecute, or by onDestroy if still showing.
        loadingDialog.setCancelable(false);

        imageViewArrayList = new ArrayList<ImageView>();
        loadImagesTask = new Load_Images();
        // execute() runs onPreExecute right here on the main thread, so the dialog, loadingImage
        // and rotationAnim set above must already exist. onPostExecute is posted to the main
        // thread and cannot run before onCreate returns, so mainfront, assigned further down, is
        // ready when addviewtolayout(0) runs.
        loadImagesTask.execute();


        // Sixteen icons in theme order: position i here is the theme that addviewtolayout(i)
        // builds.
        int[] items = {R.drawable.bd_ic_pendulum_pip, R.drawable.bd_ic_frame_pip, R.drawable.bd_ic_hand_pip, R.drawable.bd_ic_butterfly,
                R.drawable.bd_ic_voilin, R.drawable.bd_ic_baloon, R.drawable.bd_ic_candies, R.drawable.bd_ic_emoji,
                R.drawable.bd_ic_balloon, R.drawable.bd_ic_love, R.drawable.bd_ic_cake, R.drawable.bd_ic_crackers,
                R.drawable.bd_ic_hb, R.drawable.bd_ic_gift, R.drawable.bd_ic_sun, R.drawable.bd_ic_flower};

        File tempPhotoFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME) : new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

        // Each pass nests the icon in iconLayout inside frameLayout and appends it to the strip.
        // The frame's background acts as the selection highlight that clicks swap.
        for (int index = 0; index < 16; index++) {
            RelativeLayout iconLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconLayout.setLayoutParams(linearParams);

            final RelativeLayout frameLayout = new RelativeLayout(this);
            frameLayout.setId(index);
            // bd_gradient66 is the unselected look, and a white background marks the selected
            // frame.
            frameLayout.setBackgroundResource(R.drawable.bd_gradient66);

            final ImageView icon = new ImageView(this);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(3, 3, 3, 3);

            iconLayout.setPadding(3, 3, 3, 3);

            icon.setLayoutParams(params);
            icon.setPadding(10, 10, 10, 10);
            iconLayout.setId(index);
            frameLayout.setPadding(2, 2, 2, 2);
            icon.setImageResource(items[index]);

            icon.setBackgroundResource(R.drawable.bd_gradient66);
            iconLayout.addView(icon);
            frameLayout.addView(iconLayout);
            frames_lay.addView(frameLayout);

            frameLayouts.add(frameLayout);
            // Copied into a final local so that each listener captures its own pass's index.
            final int finalIndex = index;

            imageViewArrayList.add(icon);
            // get(index) is the icon added just above, because the list grows by one on each pass.
            imageViewArrayList.get(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resets every frame to the gradient, whitens the tapped one, then rebuilds
                    // the stage for that index.
                    for (int i = 0; i < frameLayouts.size(); i++) {
                        frameLayouts.get(i).setBackgroundResource(R.drawable.bd_gradient66);
                    }
                    frameLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    addviewtolayout(finalIndex);
                }
            });
            // Runs on every pass but only touches frame 0, marking the first icon as selected to
            // match the theme shown after loading.
            frameLayouts.get(0).setBackgroundColor(getResources().getColor(R.color.white));
        }


        mainfront = findViewById(R.id.fallview2);
        // The stage is a square, screenWidth on each side, centred in its parent.
        params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainfront.setLayoutParams(params);

        save_select2 = findViewById(R.id.save_select2);
        // The button bounces first, and the gallery opens only when that animation ends.
        save_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation scaleAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.birthday_bounce_anim);
                scaleAnim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        gallery1();
                    }
                });
                v.startAnimation(scaleAnim1);
            }
        });
    }

    /**
     * Goes straight to passActivity; both result paths in onActivityResult route through here.
     */
    private void displayInterstitial() {

        passActivity();
    }

    /**
     * Both paths use request code 789, which onActivityResult treats as a pick. If starting the
     * MediaStore picker throws, the catch falls back to a GET_CONTENT chooser for any image type.
     */
    public void gallery1() {
        try {
            Intent gall = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gall, 789);
        } catch (Exception e) {
            Intent i = new Intent();
            // Show only images, no videos or anything else
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            // Always show the chooser (if there are multiple options available)
            startActivityForResult(Intent.createChooser(i, "Select Picture"), 789);
        }
    }


    /**
     * Branches on click. A value of 1 opens CropActivity with the picked URI and waits for request
     * 99. A value of 2 opens MainActivity and finishes this activity. Any other value starts
     * nothing, though the transition override still runs.
     */
    public void passActivity() {
        if (click == 1) {
            Intent i = new Intent(getApplicationContext(), CropActivity.class);
            // CropActivity receives the picked image as the intent's data URI.
            i.setData(selectedimage);
            startActivityForResult(i, REQUEST_CODE_CROP_IMAGE);
        } else if (click == 2) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            // finish() removes this activity, so Back from MainActivity does not return here.
            finish();
        }

        overridePendingTransition(R.anim.birthday_ltr, R.anim.birthday_rtl);
    }


    /**
     * onPreExecute shows the spinning dialog, doInBackground fills the bitmap fields on a worker
     * thread, and onPostExecute hides the dialog and shows theme 0. The main thread reads those
     * fields only once onPostExecute has run or the stage is rebuilt later.
     */
    public class Load_Images extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // loadImages returns null to match the Void result type.
            return loadImages();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread inside execute(), before the worker starts.
            loadingDialog.show();
            loadingImage.startAnimation(rotationAnim);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Hides the spinner, then shows theme 0 now that the bitmaps exist.
            loadingDialog.dismiss();

            addviewtolayout(0);
        }

        /**
         * Synchronized on this task instance, which is the same lock onDestroy takes after
         * cancelling. Many steps depend on earlier ones: several bitmaps are scaled from versions
         * scaled just before them, and the blur needs the final photoBitmap.
         */
        public synchronized Void loadImages() {
            mask3 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_fog_mage);
            shapeframe3 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_hand);
            // At a width of 1080, mask3 becomes 1080 square, and shapeframe3 becomes 471 by 1080,
            // since 1080/2.29 is about 471.6 and the cast truncates.
            mask3 = Bitmap.createScaledBitmap(mask3, screenWidth, screenWidth, true);
            shapeframe3 = Bitmap.createScaledBitmap(shapeframe3, (int) ((screenWidth) / 2.29f), screenWidth, true);
            mask2 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bd_shape5_mask);
            mask2 = Bitmap.createScaledBitmap(mask2, (int) (screenWidth / 2f),
                    (int) (screenWidth / 2f), true);
            // mask5 is scaled from the already halved mask2 rather than the decoded image: 540 up
            // to 675 at 1080.
            mask5 = Bitmap.createScaledBitmap(mask2, (int) (screenWidth / 1.6f),
                    (int) (screenWidth / 1.6f), true);

            mask6 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bd_pip_mask1);
            // mask6 and shapeframe6 are screenWidth/1.6 square (675 at 1080) and are passed to
            // PipView5.
            mask6 = Bitmap.createScaledBitmap(mask6, (int) (screenWidth / 1.6f),
                    (int) (screenWidth / 1.6f), true);
            shapeframe6 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bd_pip_frame1);
            shapeframe6 = Bitmap.createScaledBitmap(shapeframe6, (int) (screenWidth / 1.6f),
                    (int) (screenWidth / 1.6f), true);
            // rainimages and rainBitmaps are initialised at construction, even though rainimages
            // is declared after this class, so both exist here. These bitmaps keep their native
            // size.
            for (int item : rainimages
            ) {
                rainBitmaps.add(
                        BitmapFactory.decodeResource(getResources(),
                                item));

            }
            shapeframe2 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bd_shape5);
            shapeframe2 = Bitmap.createScaledBitmap(shapeframe2, (int) (screenWidth / 2f),
                    (int) (screenWidth / 2f), true);
            // Like mask5, shapeframe5 is scaled up from the half-width shapeframe2 (540 to 675 at
            // 1080).
            shapeframe5 = Bitmap.createScaledBitmap(shapeframe2, (int) (screenWidth / 1.6f),
                    (int) (screenWidth / 1.6f), true);
            mask4 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bd_shape3_mask);
            shapeframe4 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bd_shape3);
            // mask4 and shapeframe4 get the same size, screenWidth/2 by screenWidth/1.15, which is
            // 540 by 939 at 1080. Both go to PipView4.
            mask4 = Bitmap.createScaledBitmap(mask4,
                    screenWidth / 2, (int) (screenWidth / 1.15f), true);

            shapeframe4 = Bitmap.createScaledBitmap(
                    shapeframe4,
                    screenWidth / 2, (int) (screenWidth / 1.15f), true);
            snow = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bd_snow);
            // Dividing by the double 4.8 and then casting gives 225 at 1080.
            snow = Bitmap.createScaledBitmap(snow,
                    (int) (screenWidth / 4.8), (int) (screenWidth / 4.8),
                    true);
            // These lists are created here, not at declaration. Anything that reads them before
            // loading finishes sees null. letterBitmaps, flowerBitmaps and rainBitmaps already exist
            // from construction.
            bgBitmaps = new ArrayList<>();
            emojiBitmaps = new ArrayList<>();
            confettiBitmaps = new ArrayList<>();
            leafBitmaps = new ArrayList<>();
            noteBitmaps = new ArrayList<>();
            pipConfettiBitmaps = new ArrayList<>();
            pipCircleBitmaps = new ArrayList<>();
            mugguBitmaps = new ArrayList<>();
            yview = new ArrayList<>();
            // The backgrounds for Cake_Formation, Candles_Theme and Love_Butterfly are stretched
            // to fill the stage, screenWidth square.
            cakeBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cakeback);
            candlesBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_candles_back);
            candlesBackBitmap = Bitmap.createScaledBitmap(candlesBackBitmap, screenWidth, screenWidth, true);
            cakeBackBitmap = Bitmap.createScaledBitmap(cakeBackBitmap, screenWidth, screenWidth, true);
            butterflyBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_butterflyback);
            butterflyBackBitmap = Bitmap.createScaledBitmap(butterflyBackBitmap, screenWidth, screenWidth, true);
            shape323Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_s323);
            arrowMaskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_dip_arrow);
            heartArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_heart_of_arrow2);
            balloonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_ballon);
            heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_heart_of_arrow);
            // The heart images are two thirds of the width (720 at 1080), and balloonBitmap is a
            // tenth (108).
            heartArrowBitmap = Bitmap.createScaledBitmap(heartArrowBitmap, (int) (screenWidth / 1.5f), (int) (screenWidth / 1.5f), true);
            heartBitmap = Bitmap.createScaledBitmap(heartBitmap, (int) (screenWidth / 1.5f), (int) (screenWidth / 1.5f), true);
            balloonBitmap = Bitmap.createScaledBitmap(balloonBitmap, screenWidth / 10, screenWidth / 10, true);
            // 0.05 times 4 makes this a fifth of the width, 216 at 1080.
            shape323Bitmap = Bitmap.createScaledBitmap(shape323Bitmap, (int) (screenWidth * 0.05f * 4.0f), (int) (screenWidth * 0.05f * 4.0f), true);
            gitar = BitmapFactory.decodeResource(getResources(), R.drawable.bd_geitar);
            stick = BitmapFactory.decodeResource(getResources(), R.drawable.bd_stick);
            // gitar is half the width (540 at 1080) and stick a third (360), both square.
            gitar = Bitmap.createScaledBitmap(gitar, screenWidth / 2, screenWidth / 2, true);
            stick = Bitmap.createScaledBitmap(stick, screenWidth / 3, screenWidth / 3, true);
            for (int item : candleLetterIds
            ) {
                Bitmap letter = BitmapFactory.decodeResource(getResources(), item);
                // Width is fixed to a thirteenth of the screen while the decoded height is kept,
                // so the aspect ratio changes; at 1080 each letter is 83 px wide.
                letter = Bitmap.createScaledBitmap(letter, screenWidth / 13, letter.getHeight(), true);

                candleLetterBitmaps.add(letter);

            }
            for (int item : letterIds
            ) {


                letterBitmaps.add(Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(getResources(), item), screenWidth / 7, screenWidth / 7, true));


            }
            for (int item : guitarLetterIds
            ) {

                guitarLetterBitmaps.add(Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(getResources(), item), screenWidth / 9, screenWidth / 9, true));

            }
            // candlesBitmap stays at its native size.
            candlesBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_candels);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_leaf1, leafBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_leaf3, leafBitmaps);
            // The generated shapes sit between resource images, so list positions follow the call
            // order here. They are 15 px in leafBitmaps and confettiBitmaps and 20 px in
            // pipConfettiBitmaps.
            leafBitmaps.add(createCircleBitmap(0xffea1028, 15, new Paint()));
            leafBitmaps.add(createSquareBitmap(0xff59f2e8, 15, new Paint()));
            leafBitmaps.add(createTriangleBitmap(0xff8acc0e, 15, new Paint()));
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_leaf3, leafBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_leaf2, leafBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_leaf1, leafBitmaps);
            // bd_music3 appears twice in this sequence for the note list.
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_music1, noteBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_music2, noteBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_music3, noteBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_music4, noteBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_music3, noteBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_confetti_1, confettiBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_confetti_2, confettiBitmaps);
            confettiBitmaps.add(createCircleBitmap(0xffea1028, 15, new Paint()));
            confettiBitmaps.add(createSquareBitmap(0xff59f2e8, 15, new Paint()));
            confettiBitmaps.add(createTriangleBitmap(0xff8acc0e, 15, new Paint()));
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_confetti_4, confettiBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_confetti_3, confettiBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_confetti_5, confettiBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_confetti_1, pipConfettiBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_confetti_3, pipConfettiBitmaps);
            pipConfettiBitmaps.add(createCircleBitmap(0xffea1028, 20, new Paint()));
            pipConfettiBitmaps.add(createSquareBitmap(0xff59f2e8, 20, new Paint()));
            pipConfettiBitmaps.add(createTriangleBitmap(0xff8acc0e, 20, new Paint()));
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_pip_ribbon, pipConfettiBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_pip_paper, pipConfettiBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_pip_ribbon, pipConfettiBitmaps);

            // These two sizes, a 90 px ribbon and a 25 px circle, are fixed and do not depend on
            // the screen.
            pipCircleBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bd_pip_ribbon), 90, 90,
                    true));

            pipCircleBitmaps.add(createCircleBitmap(0xffea1028, 25, new Paint()));


            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_muggu1, mugguBitmaps);
            ColorEffects.addResource(BirthdayAnims.this, R.drawable.bd_muggu2, mugguBitmaps);
            for (int item : bgIds
            ) {

                bgBitmaps.add(
                        BitmapFactory.decodeResource(getResources(), item));
            }
            for (int item : flowerIds
            ) {

                flowerBitmaps.add(Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(getResources(), item),
                        screenWidth / 5, screenWidth / 5, true));

            }
            for (int item : emojiIds
            ) {

                emojiBitmaps.add(Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(getResources(), item),
                        screenWidth / 5, screenWidth / 5, true));

            }
            // dancingBitmaps, balloonBitmaps, giftBitmaps and sunBitmaps are also created here
            // rather than at declaration, so they stay null until this point.
            dancingBitmaps = new ArrayList<Bitmap>();

            for (int item : dancingIds
            ) {

                Bitmap dancer = BitmapFactory.decodeResource(getResources(), item);
                dancingBitmaps.add(Bitmap.createScaledBitmap(dancer,
                        (int) (screenWidth / 1.2f), (int) (screenWidth / 2.3f), true));

            }
            balloonBitmaps = new ArrayList<Bitmap>();
            for (int x = 0; x < balloonIds.length; x++) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), balloonIds[x]);
                balloonBitmaps.add(Bitmap.createScaledBitmap(bitmap,
                        x == 1 ? (int) (screenWidth / 4.5f) : screenWidth / 5, bitmap.getHeight(), true));

            }


            giftBitmaps = new ArrayList<Bitmap>();


            for (int x = 0; x < giftIds.length; x++) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), giftIds[x]);
                giftBitmaps.add(Bitmap.createScaledBitmap(bitmap,
                        (x == 1) ? (int) (screenWidth / 4.7f) : screenWidth / 5, screenWidth / 5, true));

            }

            sunBitmaps = new ArrayList<Bitmap>();
            for (int item : sunIds
            ) {

                sunBitmaps.add(BitmapFactory.decodeResource(getResources(), item));
            }


            balloonPopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_balloon_pop);
            balloon1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_balloon1);

            // Music frames are screenWidth/5 by screenWidth/2.9 (216 by 372 at 1080) and go to
            // Gietar.
            for (int item : musicIds) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), item);
                musicFrameBitmaps.add(Bitmap.createScaledBitmap(bitmap,
                        screenWidth / 5, (int) (screenWidth / 2.9f), true));

            }
            int[] flowyIds = new int[]{R.drawable.bd_flowy, R.drawable.bd_flowy1, R.drawable.bd_flowy2, R.drawable.bd_flowy3, R.drawable.flowy4,
                    R.drawable.flowy5, R.drawable.flowy6, R.drawable.flowy7, R.drawable.flowy8, R.drawable.flowy9,
                    R.drawable.flowy10};
            for (int item : flowyIds
            ) {

                // flowyBitmap is overwritten on each pass, so afterwards it refers to the last of
                // the eleven bitmaps that are also held in flowyBitmaps.
                flowyBitmap = BitmapFactory.decodeResource(getResources(), item);
                flowyBitmap = Bitmap.createScaledBitmap(flowyBitmap,
                        screenWidth / 4, screenWidth / 4, true);
                flowyBitmaps.add(flowyBitmap);

            }
            // balloon2 gets the same 216 by 372 size as the music frames and is passed to Gietar
            // with them.
            balloon2 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_music3);
            balloon2 = Bitmap.createScaledBitmap(balloon2, screenWidth / 5, (int) (screenWidth / 2.9f), true);
            // balloon1Bitmap was decoded earlier but is scaled only here, to a seventh of the
            // width by the width over 3.9 (154 by 276 at 1080). It reaches PipView5, PipView3,
            // BdayView and Balloons_Blast.
            balloon1Bitmap = Bitmap.createScaledBitmap(balloon1Bitmap, screenWidth / 7, (int) (screenWidth / 3.9f), true);
            arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_arrow);
            giftBoxBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_gift1);
            giftBoxBitmap = Bitmap.createScaledBitmap(giftBoxBitmap, screenWidth / 5, screenWidth / 5, true);
            plateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_plate);
            cakePieceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cake_piece);
            // The plate spans the full width and the cake piece two thirds of it (720 at 1080);
            // both keep their decoded heights.
            plateBitmap = Bitmap.createScaledBitmap(plateBitmap, screenWidth, plateBitmap.getHeight(), true);
            cakePieceBitmap = Bitmap.createScaledBitmap(cakePieceBitmap, (int) (screenWidth / 1.5f), cakePieceBitmap.getHeight(), true);
            cupCakeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cup_cake);
            cracker2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cracker2);
            cracker1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cracker1);
            blast1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_blast1);
            blast2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_blast2);
            // photoBitmap comes from a bundled drawable and is scaled to the stage; most themes
            // receive it directly.
            photoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_photo);
            photoBitmap = Bitmap.createScaledBitmap(photoBitmap, screenWidth, screenWidth, true);
            // photoMaskBitmap and photoFrameBitmap take their pixels from photoBitmap at the same
            // size, and are handed to MaskView.
            photoMaskBitmap = Bitmap.createScaledBitmap(photoBitmap, screenWidth, screenWidth, true);
            photoFrameBitmap = Bitmap.createScaledBitmap(photoBitmap, screenWidth, screenWidth, true);
            try {
                // The width stays native and the height becomes half the screen (540 at 1080).
                // cracker2 reuses cracker1's width, so both are equally wide, with a height of
                // screenWidth/2.5 (432).
                cracker1Bitmap = Bitmap.createScaledBitmap(cracker1Bitmap, cracker1Bitmap.getWidth(), screenWidth / 2, true);
                cracker2Bitmap = Bitmap.createScaledBitmap(cracker2Bitmap, cracker1Bitmap.getWidth(), (int) (screenWidth / 2.5f), true);

            } catch (Exception e) {
                e.printStackTrace();
                // The retry reads the width from a fresh decode of the cracker resource.
                Bitmap decodedCracker1 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cracker1);
                cracker1Bitmap = Bitmap.createScaledBitmap(cracker1Bitmap, decodedCracker1.getWidth(), screenWidth / 2, true);
                cracker2Bitmap = Bitmap.createScaledBitmap(cracker2Bitmap, decodedCracker1.getWidth(), (int) (screenWidth / 2.5f), true);
            }

            // Must come after photoBitmap reaches its final size. A radius of 25 is passed to
            // Constants.fastblur, and the result is rescaled to the stage size.
            blurredPhotoBitmap = Constants.fastblur(photoBitmap, 25F, getApplicationContext());
            blurredPhotoBitmap = Bitmap.createScaledBitmap(blurredPhotoBitmap, screenWidth, screenWidth, true);

            return null;
        }
    }

    /**
     * Five images decoded at native size into sunBitmaps, which case 15 passes to Text_Swing.
     */
    public int[] sunIds = new int[]{R.drawable.bd_sun1, R.drawable.bd_sun2, R.drawable.bd_sun_rays, R.drawable.bd_flower, R.drawable.bd_flower_circle};

    public int[] musicIds = new int[]{R.drawable.bd_music1,
            R.drawable.bd_music2,
            R.drawable.bd_music3,
            R.drawable.bd_music4};
    /**
     * Filled by loadImages with eleven screenWidth/4 squares (270 at 1080).
     */
    public ArrayList<Bitmap> flowyBitmaps = new ArrayList<Bitmap>();
    /**
     * Decoded at native size into rainBitmaps, which PipView3 receives.
     */
    public int[] rainimages = new int[]{R.drawable.bd_raindrops_wallpaper_rainimage1,
            R.drawable.bd_staticraindrop_small,
            R.drawable.bd_staticraindrop_big,};


    /**
     * Draws a filled circle that touches all four edges of a transparent square bitmap; for a
     * diameter of 15, the centre and radius are both 7.5. The caller's Paint has its colour
     * overwritten, and callers here pass a new Paint each time.
     */
    public Bitmap createCircleBitmap(int color, int diameter, Paint paint) {
        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setColor(color);
        canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
        return bitmap;
    }

    /**
     * The path covers the whole bitmap, so every pixel of the square takes the colour.
     */
    public Bitmap createSquareBitmap(int color, int side, Paint paint) {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setColor(color);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(side, 0);
        path.lineTo(side, side);
        path.lineTo(0, side);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * With tan 15° about 0.268, a side of 15 gives corners (0,0), (15, 4.02) and (4.02, 15). The
     * result is a narrow wedge from the top-left corner, symmetric about the diagonal, on a
     * transparent background.
     */
    public Bitmap createTriangleBitmap(int color, int side, Paint paint) {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setColor(color);
        Path path = new Path();
        // Two edges leave the origin at 15 degrees off each axis
        float angle = (float) Math.toRadians(15);
        float vx = (float) Math.tan(angle);
        path.moveTo(0, 0);
        path.lineTo(side, side * vx);
        path.lineTo(side * vx, side);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == RESULT_OK) {
            System.out.println("vvvvv");
            finalBitmap = CropActivity.croppedImage;
            click = 2;
            displayInterstitial();
        }
        // A pick is accepted whenever data is non-null; resultCode is not consulted on this
        // branch.
        if (requestCode == 789 && data != null) {
            System.out.println("gggggg");
            selectedimage = data.getData();
            click = 1;
            displayInterstitial();

        }

    }




    /**
     * Recycles the bitmap if it is non-null; the field keeps pointing at the recycled bitmap.
     */
    public void recyBitmap(Bitmap bm) {
        if (bm != null)
            bm.recycle();
    }

    /**
     * Skips a null list and null entries. The list is not cleared, so its entries remain as
     * recycled bitmaps.
     */
    public void recycleList(ArrayList<Bitmap> list) {

        if (list != null)
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null)
                    list.get(i).recycle();
            }

    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {

        System.out.println("cbshdbcjhsd   onDestroy   ");
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        // A load still under way is cancelled, so onPostExecute never builds a theme, and waited
        // for, so it scales no bitmap recycled below and every bitmap it makes is recycled.
        loadImagesTask.cancel(false);
        // The empty block holds the main thread until loadImages releases the task's monitor; if
        // loading has already returned, it passes straight through.
        synchronized (loadImagesTask) {
        }
        // From here on, the fields and lists still refer to recycled bitmaps, so no view on the
        // stage may draw with them afterwards.
        recyBitmap(butterflyBackBitmap);
        recyBitmap(arrowMaskBitmap);
        recyBitmap(heartArrowBitmap);
        recyBitmap(heartBitmap);
        recyBitmap(balloonBitmap);

        recyBitmap(shape323Bitmap);
        recyBitmap(photoMaskBitmap);
        recyBitmap(photoFrameBitmap);
        recyBitmap(mask4);
        recyBitmap(shapeframe4);
        recyBitmap(snow);
        recyBitmap(shapeframe2);
        recyBitmap(shapeframe5);
        recyBitmap(mask2);
        recyBitmap(mask5);
        recyBitmap(mask3);
        recyBitmap(shapeframe3);

        recyBitmap(shapeframe6);

        recyBitmap(cupCakeBitmap);
        recyBitmap(cracker1Bitmap);
        recyBitmap(cracker2Bitmap);
        recyBitmap(blast1Bitmap);
        recyBitmap(blast2Bitmap);
        recycleList(sunBitmaps);
        recyBitmap(cakePieceBitmap);
        recyBitmap(plateBitmap);

        recyBitmap(candlesBitmap);
        recyBitmap(cakeBackBitmap);
        recyBitmap(balloon1Bitmap);
        recyBitmap(balloonPopBitmap);
        recycleList(letterBitmaps);
        recycleList(flowerBitmaps);
        recycleList(rainBitmaps);
        recyBitmap(mask6);

        recycleList(bgBitmaps);
        recycleList(lview);
        recycleList(emojiBitmaps);
        recycleList(dancingBitmaps);
        recycleList(balloonBitmaps);
        recycleList(giftBitmaps);
        recycleList(confettiBitmaps);
        recycleList(leafBitmaps);
        recycleList(noteBitmaps);
        recycleList(pipConfettiBitmaps);
        recycleList(pipCircleBitmaps);
        recycleList(mugguBitmaps);
        recycleList(yview);
        recyBitmap(giftBoxBitmap);
        recyBitmap(arrowBitmap);
        recyBitmap(flowyBitmap);

        recyBitmap(blurredPhotoBitmap);
        recycleList(candleLetterBitmaps);

        recyBitmap(candlesBackBitmap);
        recyBitmap(gitar);
        recyBitmap(stick);
        recycleList(guitarLetterBitmaps);
        recyBitmap(balloon2);
        recycleList(musicFrameBitmaps);
        recycleList(flowyBitmaps);
        // Runs last, after the worker has finished and the bitmaps have been released.
        super.onDestroy();


    }


}
