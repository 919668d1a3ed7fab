/*
 * Runs the birthday video editor. It decodes many drawables and scales them to the screen width,
 * builds one animated theme view around the user's photo (chosen by Constants.pager_postion), and
 * lays stickers, text, a frame and looping music over it. The work is split in two: onCreate
 * decodes most bitmaps on the main thread, and the Load_Images task makes the masks, confetti,
 * leaves and blurred photo in the background and then adds the theme view. Gallery, crop, sticker,
 * text and music screens are started for results, and each result changes the photo, the overlay
 * or the player. Saving captures the overlay as a bitmap and hands it to the theme view in save
 * mode. The view then reports back through the two onframecapture methods, and the second of these
 * registers the video and opens the player.
 */
package com.rentevik.birthday;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.rentevik.utils.graphics.color.effects.ColorEffects;
import com.rentevik.birthday.Util.BitmapUtil;
import com.rentevik.birthday.Util.FileUtil;
import com.rentevik.birthday.Views.Balloons_Blast;
import com.rentevik.birthday.Views.BdayView;
import com.rentevik.birthday.Views.Cake_Cracker;
import com.rentevik.birthday.Views.Cake_Formation;
import com.rentevik.birthday.Views.Candles_Theme;
import com.rentevik.birthday.Views.Dancing_Bday;
import com.rentevik.birthday.Views.Emoji_Animation;
import com.rentevik.birthday.Views.FallingFlowers;
import com.rentevik.birthday.Views.Flower;
import com.rentevik.birthday.Views.Gietar;
import com.rentevik.love.love_Views.Love_Butterfly;
import com.rentevik.birthday.Views.MaskView;
import com.rentevik.birthday.Views.PipView3;
import com.rentevik.birthday.Views.PipView4;
import com.rentevik.birthday.Views.PipView5;
import com.rentevik.birthday.Views.Text_Masking;
import com.rentevik.birthday.Views.Text_Swing;
import com.rentevik.love.interfaces.Interfaceclass;
import com.rentevik.slideshow.activity.VideoPlayActivity;
import com.rentevik.slideshow.video_maker.data.MusicData;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import stickers.Resource_Class;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, Interfaceclass {

    /**
     * Request code that passActivity passes to startActivityForResult. It is set together with the
     * intent field, and onActivityResult branches on the same numbers.
     */
    int requestCode;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final String TAG = "Hello";
    /**
     * Screen size in pixels, filled in onCreate. Most bitmaps here are scaled from screenWidth, so
     * the theme area and its art are sized for a square as wide as the screen.
     */
    public static int screenHeight;
    public static int screenWidth;
    public LinearLayout changeGalleryButton;
    public LinearLayout audioButton, textStickersButton, stickerButton;
    public Dialog progressDialog;
    /**
     * Which screen passActivity opens next. onClick sets it just before calling
     * displayInterstitial.
     */
    public int click;
    public Balloons_Blast balloons_blast;
    public MyApplication application;
    public boolean audioadded;
    public Cake_Cracker cake_cracker;
    public Candles_Theme candles_theme;
    public CardView saveButton;
    public BdayView bdayView;
    public Cake_Formation cake_formation;
    public Dancing_Bday dancing_bday;
    public Emoji_Animation emoji_animation;
    public MaskView maskView;
    public Text_Masking textMaskingView;
    public Text_Swing text_swing;
    public Gietar gietar;
    public TextView stickerText;
    public Flower flowerView;
    public FallingFlowers fallingFlowersView;
    public int[] rainimages = {R.drawable.bd_raindrops_wallpaper_rainimage1, R.drawable.bd_staticraindrop_small, R.drawable.bd_staticraindrop_big};
    public int[] musicIds = {R.drawable.bd_music1, R.drawable.bd_music2, R.drawable.bd_music3, R.drawable.bd_music4};
    public ArrayList<Bitmap> noteBitmaps;
    public ArrayList<Bitmap> dancingBitmaps;
    public int[] dancingIds = {R.drawable.bd_dancing_1, R.drawable.bd_dancing_2, R.drawable.bd_dancing_3, R.drawable.bd_dancing_4};
    /**
     * blurbitmap is the photo blurred and rescaled to a screenWidth square. It is made in
     * Load_Images and made again after a crop. The other bitmaps in this list are decoded and
     * scaled in onCreate.
     */
    public Bitmap blurbitmap, photoMaskBitmap, plateBitmap, cakePieceBitmap, candlesBitmap, arrowMaskBitmap, shape323Bitmap, heartBitmap, heartArrowBitmap, balloonBitmap, gitar, stick, arrowBitmap, balloonBitmap1, cracker1Bitmap;
    public ArrayList<Bitmap> rainBitmaps = new ArrayList<>();
    /**
     * Number of frames saveimage1 has written. It is also the name of the next frame file, so
     * frames come out as 0.jpg, 1.jpg and so on.
     */
    public int savedCount = 0;
    /**
     * Becomes true once saveBitmaps has run, so the thumbnail is written at most once for each
     * activity instance.
     */
    public boolean save;
    public ArrayList<Bitmap> flowerBitmaps = new ArrayList<>();
    public Bitmap squareBitmap;
    public RelativeLayout mainfront;
    public RelativeLayout total_video_view;
    /**
     * The same value starts CropActivity and selects its result in onActivityResult.
     */
    public int REQUEST_CODE_CROP_IMAGE = 201;
    public String STICKER_SYMBOL = "stickerSymbol";
    /**
     * Created with the activity and first fed by createAudio. It is released and set to null when
     * saving starts, which is why the lifecycle methods check it for null.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Theme index copied once from Constants.pager_postion. addPipView and the save switch both
     * use pagerPosition + 1, so 0 selects theme 1.
     */
    public int pagerPosition;
    public ArrayList<Bitmap> smallBitmaps = new ArrayList<>();
    public ImageView frameView, loadingImage;
    public TextView rocket_text;
    public List<Ringtone> ringtones;
    public TextView textLabel, titleText, audioText, galleryText, textview_percentage;
    public StickerView stickerView;
    public boolean video_created;
    public File file;
    /**
     * Wall-clock milliseconds at onCreate. saveBitmaps uses it to name the thumbnail
     * Image-<startTime>.jpg.
     */
    public long startTime;
    public Bitmap baseBitmap, cakeBackBitmap, cracker2Bitmap, cupCakeBitmap, blastBitmap1, blastBitmap2, candlesBackBitmap, butterflyBackBitmap;
    public int[] sunIds = {R.drawable.bd_sun1, R.drawable.bd_sun2, R.drawable.bd_sun_rays, R.drawable.bd_flower, R.drawable.bd_flower_circle};
    public int[] bgIds = {R.drawable.bg8, R.drawable.bg9, R.drawable.bg4, R.drawable.bg5};
    public ArrayList<Bitmap> sunBitmaps;
    public int[] smallBitmapIds = {R.drawable.bd_gitar_a1, R.drawable.bd_gitar_a2, R.drawable.bd_gitar_a3, R.drawable.bd_gitar_a4, R.drawable.bd_gitar_a5, R.drawable.bd_gitar_a6, R.drawable.bd_gitar_a7, R.drawable.bd_gitar_a8, R.drawable.bd_gitar_a9, R.drawable.bd_gitar_a10, R.drawable.bd_gitar_a11, R.drawable.bd_leaf2, R.drawable.bd_leaf1};
    public int[] guitarAnimIds = {R.drawable.bd_gitar_a1, R.drawable.bd_gitar_a2, R.drawable.bd_gitar_a3, R.drawable.bd_gitar_a4, R.drawable.bd_gitar_a5, R.drawable.bd_gitar_a6, R.drawable.bd_gitar_a7, R.drawable.bd_gitar_a8, R.drawable.bd_gitar_a9, R.drawable.bd_gitar_a10, R.drawable.bd_gitar_a11, R.drawable.bd_leaf2, R.drawable.bd_gitar_a9};
    public int[] guitarFrameIds = {R.drawable.bd_gitar_a1, R.drawable.bd_gitar_a2, R.drawable.bd_gitar_a3, R.drawable.bd_gitar_a4, R.drawable.bd_gitar_a5, R.drawable.bd_gitar_a6, R.drawable.bd_gitar_a7, R.drawable.bd_gitar_a8, R.drawable.bd_gitar_a9, R.drawable.bd_gitar_a10, R.drawable.bd_gitar_a11, R.drawable.bd_leaf2, R.drawable.bd_leaf1};
    public ArrayList<Bitmap> guitarBitmaps = new ArrayList<>();
    public int[] emojiIds = {R.drawable.bd_emoji_1, R.drawable.bd_emoji_9, R.drawable.bd_emoji_1, R.drawable.bd_emoji_2, R.drawable.bd_emoji_11, R.drawable.bd_emoji_222, R.drawable.bd_emoji_3, R.drawable.bd_emoji_8, R.drawable.bd_emoji_3, R.drawable.bd_emoji_4, R.drawable.bd_emoji_44
            , R.drawable.bd_emoji_444, R.drawable.bd_emoji_5, R.drawable.bd_emoji_7, R.drawable.bd_emoji_55, R.drawable.bd_emoji_6, R.drawable.bd_emoji_66
            , R.drawable.bd_emoji_33, R.drawable.bd_emoji_8, R.drawable.bd_emoji_5, R.drawable.bd_emoji_7, R.drawable.bd_emoji_9, R.drawable.bd_emoji_11
            , R.drawable.bd_emoji_222, R.drawable.bd_emoji_7, R.drawable.bd_emoji_77, R.drawable.bd_emoji_7, R.drawable.bd_emoji_44, R.drawable.bd_emoji_5
            , R.drawable.bd_emoji_444};
    public ArrayList<Bitmap> emojiBitmaps;
    public int[] flowerIds = {R.drawable.bd_floweremoji2, R.drawable.bd_floweremoji1, R.drawable.bd_rose, R.drawable.bd_flowergift};
    public ArrayList<Bitmap> flowyBitmaps2 = new ArrayList<>();
    public Bitmap flowerBitmap;
    public Bitmap giftBoxBitmap;
    public ArrayList<Bitmap> leafBitmaps;
    public Bitmap mask3, mask5, mask4, mask6, shapeframe3, shapeframe4, shapeframe5, shapeframe6, snow;
    public ArrayList<Bitmap> pipCircleBitmaps, pipConfettiBitmaps, mugguBitmaps;
    public PipView4 pipView4;
    public PipView5 pipView5;
    public PipView3 pipView3;
    public Love_Butterfly love_butterfly;
    public Bitmap balloonPopBitmap;
    RelativeLayout relativeLayout;
    public int[] balloonIds = {R.drawable.bd_ballon1, R.drawable.bd_ballon2, R.drawable.bd_ballon3};
    public ArrayList<Bitmap> balloonBitmaps;
    public int[] giftIds = {R.drawable.bd_gift1, R.drawable.bd_gift2, R.drawable.bd_gift3};
    public ArrayList<Bitmap> giftBitmaps;
    /**
     * butterflyFrameIds stays null until onCreate fills it. frameIds has 11 entries, so setFrame
     * and getFrame expect indexes 0 to 10, where 0 is the no-frame drawable.
     */
    public int[] butterflyFrameIds, frameIds = {R.drawable.bd_frame_none,R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, };

    /**
     * Index into frameIds, set by setFrame and read by getFrame.
     */
    public int frame;
    public ArrayList<Bitmap> butterflyBitmaps;
    /**
     * The theme view that is now in mainfront. addPipView sets it, and so do the save cases that
     * rebuild their view.
     */
    View themeView;
    public ArrayList<Bitmap> confettiBitmaps;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.bd_activity_main_222);

        // The application singleton holds the MusicData that createAudio and restartMusic set,
        // plus the video size used for the photo area.
        application = MyApplication.getInstance();

        // Must run before createAudio(0), which picks ringtones.get(0). RingtoneHelper sorts the
        // names, so the alphabetically first asset track is the default music.
        ringtones = RingtoneHelper.getAllRingtones(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;


        // Taken once here, so every thumbnail name from this editor session is the same.
        startTime = System.currentTimeMillis();

        Animation animationSlideDown1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.birthday_slide_down);

        Animation animationSlideUp1 = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.birthday_slide_up);

        LinearLayout optionsLinearLayout = findViewById(R.id.options_lay);
        titleText = findViewById(R.id.title_text);
        changeGalleryButton = findViewById(R.id.change_gal_img);
        textStickersButton = findViewById(R.id.text_stickers);
        stickerButton = findViewById(R.id.sticker_button);
        audioButton = findViewById(R.id.audio_button);
        saveButton = findViewById(R.id.save_select2);
        LinearLayout linearLayout = findViewById(R.id.back);
        galleryText = findViewById(R.id.gallery_text);
        textLabel = findViewById(R.id.text_text);
        audioText = findViewById(R.id.audio_text);
        stickerText = findViewById(R.id.sticker_text);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "f2.ttf");

        titleText.setTypeface(typeface);
        galleryText.setTypeface(typeface);
        textLabel.setTypeface(typeface);
        audioText.setTypeface(typeface);
        stickerText.setTypeface(typeface);
        //base bitmaps
        baseBitmap = Bitmap.createScaledBitmap(BirthdayAnims.finalBitmap, screenWidth, screenWidth, true);
        // BirthdayAnims.finalBitmap must be set before this activity starts. baseBitmap is that
        // photo as a screenWidth square, and the two copies below are the separate square bitmaps
        // the MaskView theme receives.
        photoMaskBitmap = Bitmap.createScaledBitmap(baseBitmap, screenWidth, screenWidth, true);
        squareBitmap = Bitmap.createScaledBitmap(baseBitmap, screenWidth, screenWidth, true);

        Bitmap loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_loading);
        // Later in onCreate this field is reassigned to the decoded bd_dip_arrow, and MaskView
        // receives that unscaled image.
        arrowMaskBitmap = Bitmap.createScaledBitmap(loadingBitmap, screenWidth / 4, screenWidth / 4, true);


        // Copies the first asset track to a temporary file and starts it looping. Its boolean
        // result is not used here, so on failure the editor simply runs with audioadded still
        // false.
        createAudio(0);

        // The dialog must exist before Load_Images runs, because onPreExecute shows it and hides
        // its percentage text.
        loadDialogWithPercentage();

        // execute returns at once. onPostExecute is delivered on the main thread, so it cannot run
        // until onCreate returns, and every list filled below is therefore complete when
        // addPipView runs there. doInBackground reads baseBitmap, which is already set above.
        new Load_Images().execute();

        stickerView = findViewById(R.id.sticker_view);
        // Unlocked so the user can move, resize and delete stickers while editing.
        stickerView.setLocked(false);
        stickerView.setEditInterface(new StickerView.EditInterface() {
            public void onEdit(boolean state, Sticker sticker) {
                if (state) {
                    if (stickerView.getStickerCount() != 0) {
                        if (sticker instanceof TextSticker) {

                        }
                    }
                }
            }
        });


        frameView = findViewById(R.id.frame_view);
        File mediaStorageDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mediaStorageDir = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }


        // Read once. A theme chosen later in another screen does not reach an editor that is
        // already open.
        pagerPosition = Constants.pager_postion;


        saveButton.setOnClickListener(this);
        changeGalleryButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textStickersButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);


        relativeLayout = findViewById(R.id.gallery_imagelay);
        // The photo area becomes a centred square of MyApplication.VIDEO_WIDTH by VIDEO_HEIGHT.
        // Both are the screen width, so it matches the bitmaps scaled below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.setLayoutParams(layoutParams);

        mainfront = findViewById(R.id.mainfront);


        total_video_view = findViewById(R.id.total_video_view);


        emojiBitmaps = new ArrayList<>();

        cakePieceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cake_piece);
        plateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_plate);
        // The plate is stretched to the full screen width and keeps its decoded height. The cake
        // piece below gets two thirds of the width, 720 px on a 1080 px screen.
        plateBitmap = Bitmap.createScaledBitmap(plateBitmap, screenWidth, plateBitmap.getHeight(), true);
        cakePieceBitmap = Bitmap.createScaledBitmap(cakePieceBitmap, (int) (screenWidth / 1.5f), cakePieceBitmap.getHeight(), true);


        candlesBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_candels);
        shape323Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_s323);
        arrowMaskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_dip_arrow);
        heartArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_heart_of_arrow2);
        balloonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_ballon);
        heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_heart_of_arrow);

        // On a 1080 px wide screen these come out as 720 px squares for the two heart images, 108
        // px for the balloon, and 0.05 * 1080 * 4 = 216 px for the shape.
        heartArrowBitmap = Bitmap.createScaledBitmap(heartArrowBitmap, (int) (screenWidth / 1.5f), (int) (screenWidth / 1.5f), true);
        heartBitmap = Bitmap.createScaledBitmap(heartBitmap, (int) (screenWidth / 1.5f), (int) (screenWidth / 1.5f), true);
        balloonBitmap = Bitmap.createScaledBitmap(balloonBitmap, (int) (screenWidth / 10f), (int) (screenWidth / 10f), true);
        shape323Bitmap = Bitmap.createScaledBitmap(shape323Bitmap, (int) (0.05f * screenWidth * 4), (int) (0.05f * screenWidth * 4), true);
        gitar = BitmapFactory.decodeResource(getResources(), R.drawable.bd_geitar);
        stick = BitmapFactory.decodeResource(getResources(), R.drawable.bd_stick);
        // Guitar at half the screen width and stick at a third, both square: 540 and 360 px for
        // 1080.
        gitar = Bitmap.createScaledBitmap(gitar, screenWidth / 2, screenWidth / 2, true);
        stick = Bitmap.createScaledBitmap(stick, screenWidth / 3, screenWidth / 3, true);

        dancingBitmaps = new ArrayList<>();
        for (int id : dancingIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            // Each dancing frame becomes a wide strip. For 1080 px that is 900 by 469 px.
            dancingBitmaps.add(Bitmap.createScaledBitmap(bitmap, (int) (screenWidth / 1.2f), (int) (screenWidth / 2.3f), true));
        }
        int []  flowyId = {R.drawable.bd_flowy,R.drawable.bd_flowy1,R.drawable.bd_flowy2,R.drawable.bd_flowy3,R.drawable.flowy4,R.drawable.flowy5,R.drawable.flowy6,R.drawable.flowy7,R.drawable.flowy8,R.drawable.flowy9,R.drawable.flowy10};

        // The loop reuses the flowerBitmap field, so afterwards it holds the last flowy image
        // scaled to a quarter of the width.
        for (int id : flowyId) {
            flowerBitmap = BitmapFactory.decodeResource(getResources(), id);
            flowerBitmap = Bitmap.createScaledBitmap(flowerBitmap, screenWidth / 4, screenWidth / 4, true);
            flowyBitmaps2.add(flowerBitmap);
        }

        for (int id : guitarAnimIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            // Guitar animation frames at a seventh of the width, 154 px squares for 1080. Gietar,
            // BdayView and PipView5 all receive this list.
            guitarBitmaps.add(Bitmap.createScaledBitmap(bitmap, screenWidth / 7, screenWidth / 7, true));
        }

        for (int id : flowerIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            flowerBitmaps.add(Bitmap.createScaledBitmap(bitmap, screenWidth / 5, screenWidth / 5, true));
        }

        for (int id : musicIds) {
            // Each music note is a fifth of the width wide and width / 2.9 high, for example 216
            // by 372 px at 1080.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            // music_bitmpas, guitarLetterBitmaps and the other lists declared near the end of the
            // class are initialised at construction, before onCreate runs, so they are non-null
            // here.
            music_bitmpas.add(Bitmap.createScaledBitmap(bitmap, screenWidth / 5, (int) (screenWidth / 2.9f), true));
        }

        balloonBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_balloon1);
        // balloonBitmap1 is passed to several themes. It is width/7 by width/3.9, for example 154
        // by 276 px at 1080.
        balloonBitmap1 = Bitmap.createScaledBitmap(balloonBitmap1, screenWidth / 7, (int) (screenWidth / 3.9f), true);

        cracker2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cracker2);
        cracker1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cracker1);
        // cracker1 keeps its decoded width and takes half the screen width as its height. cracker2
        // is then given cracker1's new width, so the two crackers are equally wide.
        cracker1Bitmap = Bitmap.createScaledBitmap(cracker1Bitmap, cracker1Bitmap.getWidth(), screenWidth / 2, true);
        cracker2Bitmap = Bitmap.createScaledBitmap(cracker2Bitmap, cracker1Bitmap.getWidth(), (int) (screenWidth / 2.5f), true);

        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_arrow);


        for (int id : emojiIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            // Emoji ids repeat in emojiIds, so the same image is decoded and scaled more than once
            // and appears several times in the list.
            emojiBitmaps.add(Bitmap.createScaledBitmap(bitmap, screenWidth / 5, screenWidth / 5, true));
        }

        balloonPopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_balloon_pop);
        giftBoxBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_gift1);
        giftBoxBitmap = Bitmap.createScaledBitmap(giftBoxBitmap, screenWidth / 5, screenWidth / 5, true);


        cupCakeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cup_cake);
        cakeBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_cakeback);
        // The three theme backgrounds are full screenWidth squares, matching baseBitmap.
        cakeBackBitmap = Bitmap.createScaledBitmap(cakeBackBitmap, screenWidth, screenWidth, true);
        candlesBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_candles_back);
        candlesBackBitmap = Bitmap.createScaledBitmap(candlesBackBitmap, screenWidth, screenWidth, true);
        butterflyBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_butterflyback);
        butterflyBackBitmap = Bitmap.createScaledBitmap(butterflyBackBitmap, screenWidth, screenWidth, true);


        sunBitmaps = new ArrayList<>();
        // Sun and flower images are kept at their decoded size, with no scaling.
        for (int id : sunIds) {
            sunBitmaps.add(BitmapFactory.decodeResource(getResources(), id));
        }

        blastBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_blast1);
        blastBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_blast2);

        bgImageBitmaps = new ArrayList<>();
        for (int id : bgIds) {
            bgImageBitmaps.add(BitmapFactory.decodeResource(getResources(), id));
        }

        balloonBitmaps = new ArrayList<>();
        for (int i = 0; i < balloonIds.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), balloonIds[i]);
            // Index 1 is a little wider (width/4.5, 240 px at 1080) than the other balloons
            // (width/5, 216 px). All three keep their decoded height.
            balloonBitmaps.add(Bitmap.createScaledBitmap(bitmap, i == 1 ? (int) (screenWidth / 4.5f) : screenWidth / 5, bitmap.getHeight(), true));
        }
        for (int id : smallBitmapIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            // Small images are narrowed to width/13, 83 px at 1080, and keep their decoded height.
            // Candles_Theme receives this list.
            smallBitmaps.add(Bitmap.createScaledBitmap(bitmap, screenWidth / 13, bitmap.getHeight(), true));
        }


        giftBitmaps = new ArrayList<>();
        for (int i = 0; i < giftIds.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), giftIds[i]);
            // Gift index 1 is width/4.7 wide (229 px at 1080), the others width/5 (216 px). All
            // are width/5 high.
            giftBitmaps.add(Bitmap.createScaledBitmap(bitmap, i == 1 ? (int) (screenWidth / 4.7f) : screenWidth / 5, screenWidth / 5, true));
        }

        butterflyFrameIds = new int[]{R.drawable.bd_bfl1, R.drawable.bd_bfl2, R.drawable.bd_bfl3, R.drawable.bd_bfl4, R.drawable.bd_bfl5, R.drawable.bd_bfl6, R.drawable.bd_bfl7, R.drawable.bd_bfl8};
        butterflyBitmaps = new ArrayList<>();
        for (int id : butterflyFrameIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            // Butterfly animation frames become 108 px squares at 1080. Love_Butterfly and
            // Text_Swing receive this list.
            butterflyBitmaps.add(Bitmap.createScaledBitmap(bitmap, screenWidth / 10, screenWidth / 10, true));
        }

        for (int id : guitarFrameIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            // A ninth of the width, 120 px at 1080. Gietar receives this list.
            guitarLetterBitmaps.add(Bitmap.createScaledBitmap(bitmap, screenWidth / 9, screenWidth / 9, true));
        }

        total_video_view.setOnClickListener(new View.OnClickListener() {
            // Tapping anywhere on the video area runs disableall, the same call every button makes
            // before acting.
            public void onClick(View v) {
                disableall(); // its for working of the sticker
            }
        });


    }

    // shows the animated theme selected by the pager position
    private void addPipView() {
        // Builds the theme view for pagerPosition + 1 (1 to 17) and adds it to mainfront after
        // clearing it. Any other value returns with mainfront empty and themeView unchanged.
        View currentView = null;
        // Clearing first means only one theme view is ever in mainfront. This matters because
        // addPipView runs again after a crop or a 561 result.
        mainfront.removeAllViews();
        switch (pagerPosition + 1) {


            case 1:
                // The preview themes get false, and null where there is a capture argument. The
                // save path later passes true and the captured overlay instead. Each case also
                // points relativeLayout at mainfront, and the add at the end of the method uses
                // it.
                pipView4 = new PipView4(this, screenWidth, baseBitmap, blurbitmap, mask4, shapeframe4, snow, null, pipConfettiBitmaps, false);
                relativeLayout = this.mainfront;


                currentView = pipView4;


                break;
            case 2:


                // PipView5 also needs screenHeight and the muggu bitmaps made in Load_Images, so
                // like themes 1 and 3 it depends on that task having finished.
                pipView5 = new PipView5(this, screenWidth, baseBitmap, blurbitmap, mask6, shapeframe6, null, balloonBitmap1, guitarBitmaps, false, mugguBitmaps, screenHeight);
                relativeLayout = this.mainfront;


                currentView = pipView5;


                break;


            case 3:


                pipView3 = new PipView3(this, screenWidth, baseBitmap, blurbitmap, mask3, shapeframe3, rainBitmaps, balloonBitmap1, false, confettiBitmaps);
                relativeLayout = this.mainfront;


                currentView = pipView3;

                break;


            case 4:
                // baseBitmap is passed for both photo arguments of Love_Butterfly.
                love_butterfly = new Love_Butterfly(this, screenWidth, baseBitmap, baseBitmap, butterflyBitmaps, butterflyBackBitmap, false, null);
                relativeLayout = this.mainfront;

                currentView = love_butterfly;


                break;



            case 5:
                // Gietar gets both noteBitmaps from Load_Images and music_bitmpas from onCreate.
                gietar = new Gietar(this, screenHeight, screenWidth, baseBitmap, gitar, stick, guitarLetterBitmaps, noteBitmaps, balloonBitmap1, music_bitmpas);
                relativeLayout = this.mainfront;


                currentView = gietar;

                break;


            case 6:
                bdayView = new BdayView(this, guitarBitmaps, screenWidth, screenHeight, baseBitmap, balloonBitmap1);
                relativeLayout = this.mainfront;

                currentView = bdayView;


                break;


            case 7:
                Bitmap yellowCandle = BitmapFactory.decodeResource(getResources(), R.drawable.bd_candle1);

                candles_theme = new Candles_Theme(this, smallBitmaps, baseBitmap, screenWidth, candlesBackBitmap);
                relativeLayout = this.mainfront;

                currentView = candles_theme;


                break;


            case 8:
                emoji_animation = new Emoji_Animation(this, screenWidth, baseBitmap, emojiBitmaps, confettiBitmaps);
                relativeLayout = this.mainfront;

                currentView = emoji_animation;


                break;


            case 9:
                balloons_blast = new Balloons_Blast(this, baseBitmap, balloonBitmap1, screenWidth, balloonPopBitmap);
                relativeLayout = this.mainfront;

                currentView = balloons_blast;


                break;


            case 10:
                // MaskView takes the three square copies of the photo plus the arrow, hearts,
                // balloon and shape scaled in onCreate.
                maskView = new MaskView(this, arrowMaskBitmap, photoMaskBitmap, screenWidth, heartArrowBitmap, heartBitmap, balloonBitmap, shape323Bitmap, squareBitmap, false, null);
                relativeLayout = this.mainfront;

                currentView = maskView;


                break;


            case 11:
                cake_formation = new Cake_Formation(this, screenWidth, plateBitmap, cakePieceBitmap, candlesBitmap, baseBitmap, cakeBackBitmap, false, null);
                relativeLayout = this.mainfront;

                currentView = cake_formation;


                break;


            case 12:
                cake_cracker = new Cake_Cracker(this, baseBitmap, cupCakeBitmap, cracker1Bitmap, cracker2Bitmap, blastBitmap1, blastBitmap2, screenWidth);
                relativeLayout = this.mainfront;

                currentView = cake_cracker;


                break;


            case 13:
                dancing_bday = new Dancing_Bday(this, screenWidth, baseBitmap, dancingBitmaps, confettiBitmaps);
                relativeLayout = this.mainfront;

                currentView = dancing_bday;

                break;


            case 14:
                // The shader image is decoded again each time this theme is built and is not
                // scaled here.
                textMaskingView = new Text_Masking(this, baseBitmap, BitmapFactory.decodeResource(getResources(), R.drawable.bd_shader_img), screenWidth, confettiBitmaps);
                relativeLayout = this.mainfront;

                currentView = textMaskingView;

                break;


            case 15:
                text_swing = new Text_Swing(this, baseBitmap, bgImageBitmaps, screenWidth, BitmapFactory.decodeResource(getResources(), R.drawable.bd_bird), sunBitmaps, butterflyBitmaps);
                relativeLayout = this.mainfront;

                currentView = text_swing;

                break;


            case 16:
                flowerView = new Flower(this, screenWidth, baseBitmap, flowerBitmaps, leafBitmaps);
                relativeLayout = this.mainfront;

                currentView = flowerView;

                break;

            case 17:
                fallingFlowersView = new FallingFlowers(this, baseBitmap, screenWidth, flowyBitmaps2, fallingFlowerExtras);
                relativeLayout = this.mainfront;

                currentView = fallingFlowersView;

                break;

            default:
                // For an index outside 1 to 17, mainfront stays empty and themeView keeps its old
                // value.
                return;
        }
        themeView = currentView;
        // relativeLayout is mainfront at this point, since every case that reaches here sets it.
        relativeLayout.addView(currentView);
    }


    /**
     * Copies assets/ringtones/<track at position> to .temp_audio/temp1.mp4, records it as the
     * app's music and starts mediaPlayer looping on it. The list lookup is outside the try, so
     * position must be a valid index; a failure inside the try returns false. setDataSource
     * expects the player in its idle state, as the freshly created field player is.
     */
    private boolean createAudio(int position) {
        Constants.TEMP_DIRECTORY_AUDIO.mkdirs();
        File audioFile = new File(Constants.TEMP_DIRECTORY_AUDIO, "temp1" + ".mp4");
        // Any earlier copy is removed first, so the file holds only this track.
        if (audioFile.exists()) {
            Constants.deleteFile(audioFile);
        }

        String source = "ringtones/" + ringtones.get(position).getAudioFilename();
        try (InputStream stream = getAssets().open(source);
             FileOutputStream outputStream = new FileOutputStream(audioFile)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the bytes actually read.
            while ((bytesRead = stream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            Log.d("file2.toString(): " + audioFile.toString(), "file2.toString(): " + audioFile.toString());

            // createMusicData reads the duration from the copied file and stores 0 if it cannot.
            // The save flow can then use this path as the soundtrack.
            application.createMusicData(audioFile.toString());

            Log.d("file2.to11: " + audioFile.toString(), "file2.to11" + audioFile.toString());
            mediaPlayer.setDataSource(audioFile.toString());

            mediaPlayer.prepare();
            mediaPlayer.start();
            // Looping is set after start, so the track repeats for as long as the editor plays it.
            mediaPlayer.setLooping(true);
            audioadded = true;
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }


    /**
     * Only forwards to passActivity. The sticker, text and audio buttons all go through it after
     * setting click.
     */
    private void displayInterstitial() {
        passActivity();
    }

    /**
     * Waits one second on the main looper, then opens VideoPlayActivity with the video's absolute
     * path in EXTRA_TEXT. It resets MyApplication.progress and finishes this editor, so back from
     * the player does not return here.
     */
    private void intent(final File videoFile) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                file = videoFile;
                Intent intent = new Intent(MainActivity.this, VideoPlayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_TEXT, file.getAbsolutePath());
                startActivity(intent);
                MyApplication.progress = 0;
                finish();
            }
        }, 1000);
    }


    /**
     * Builds the loading dialog: no title, not cancelable, transparent window. Its rocket text,
     * spinning image and percentage text are kept in fields. The same dialog is shown while
     * Load_Images runs and again while frames are made.
     */
    private void loadDialogWithPercentage() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setContentView(R.layout.bd_rocket_loading);
        rocket_text = progressDialog.findViewById(R.id.rocket_text);
        this.loadingImage = progressDialog.findViewById(R.id.imageload);
        textview_percentage = progressDialog.findViewById(R.id.textview);
        this.progressDialog.setCancelable(false);
    }

    /**
     * Shared with passActivity, which fills it before starting it.
     */
    Intent intent;

    /**
     * Each click value maps to a screen and a request code that onActivityResult handles: 2 gives
     * stickers (333), 3 gives text (304), 4 gives music (101). 901 finishes this activity and then
     * starts the home screen.
     */
    public void passActivity() {

        if (click == 2) {
            intent = new Intent(getApplicationContext(), Select_Sticker.class);
            requestCode = 333;
        } else if (click == 3) {
            intent = new Intent(this, Text_Activity2.class);
            requestCode = 304;
        } else if (click == 4) {
            intent = new Intent(this, SDcard_music_list_activity2.class);
            requestCode = 101;
        } else if (click == 901) {


            intent = new Intent(this, com.garnenix.love.videomaker.MainActivity.class);

            finish();

        }

        startActivityForResult(intent, requestCode);
        // Applies the slide animations to the activity that was just started.
        overridePendingTransition( R.anim.birthday_layout_left, R.anim.birthday_right_out);
    }

    /**
     * Called after the music picker returns. It pauses the current player, then releases it and
     * plays the application's current MusicData on a new looping player. A null MusicData leaves
     * the paused player as is.
     */
    private void restartMusic() {
        MusicData musicData;
        // Set to true every time the picker returns, even if no new music was chosen.
        application.isFromSdCardAudio = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        musicData = application.getMusicData();
        if (musicData != null) {
            try {
                // The old player is released before a new one is made, so only the new player
                // holds the file. If setDataSource or prepare throws, the field keeps the new
                // unprepared player and no music plays.
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(musicData.track_data);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
                audioadded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Writes the given bitmap once as a JPEG at quality 90 into a thumbs folder on external
     * storage, named from startTime and replacing any file of that name. save is set even when
     * writing fails, so later calls do nothing.
     */
    private void saveBitmaps(Bitmap baseBitmap) {


        if (save) {
        } else {
            final String root = Environment.getExternalStorageDirectory().toString();
            final File myDir = new File(root + "/ LoveCreations/.Thumbs");
            myDir.mkdirs();
            final File file = new File(myDir, "Image-" + startTime + ".jpg");
            if (file.exists())
                file.delete();
            Log.i(TAG, "" + file);
            try {
                final FileOutputStream out = new FileOutputStream(file);
                baseBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            save = true;
        }


    }


    /**
     * Writes one frame as <savedCount>.jpg in the folder FileUtil.getImageInput gives, through
     * BitmapUtil, then advances savedCount. The thumbnail check only runs on API 27 and above, so
     * older devices get no thumbnail from this method.
     */
    private void saveimage1(Bitmap finalBitmap) {
        BitmapUtil.saveBitmapToLocal(FileUtil.getImageInput() + "/" + savedCount + ".jpg", finalBitmap);
        // the 150th frame also becomes the thumbnail
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (savedCount == 150) {
                saveBitmaps(finalBitmap);
            }
        }
        savedCount++;
    }


    /**
     * A transparent square bitmap of the given size with a filled circle touching all four edges.
     * The paint's colour is overwritten, so each caller passes a new Paint.
     */
    public Bitmap createCircleBitmap(int color, int size, Paint paint) {

        Bitmap circleBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        paint.setColor(color);

        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circleBitmap;
    }

    /**
     * Fills the whole square bitmap with the colour by drawing a closed path around its edges.
     */
    public Bitmap createSquareBitmap(int color, int size, Paint paint) {

        Bitmap squareBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squareBitmap);
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(size, 0);
        path.lineTo(size, size);
        path.lineTo(0, size);
        path.close();
        canvas.drawPath(path, paint);
        return squareBitmap;
    }

    /**
     * The points (0,0), (size, x) and (x, size), with x = tan(15°) * size, give an equilateral
     * triangle with one corner at the top left. For size 20, x ≈ 5.36; both sides from the corner
     * are about 20.7 long and meet at 90 − 2 * 15 = 60 degrees.
     */
    public Bitmap createTriangleBitmap(int color, int size, Paint paint) {

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);
        Path path = new Path();
        float x = (float) Math.tan((float) (Math.PI / 12)) * size;
        path.moveTo(0, 0);
        path.lineTo(size, x);
        path.lineTo(x, size);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Keeps the sticker view unlocked and calls its disable(). It runs before another screen
     * opens, before the save capture and when the video area is tapped. A null stickerView is
     * skipped.
     */
    public void disableall() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.disable();
        }
    }

    /**
     * Returns the drawable id of the current frame. The frame field must be within 0 to 10.
     */
    public int getFrame() {
        return frameIds[frame];
    }

    /**
     * Adds the bitmap as a DrawableSticker tagged with STICKER_SYMBOL, leaving the view unlocked
     * before and after.
     */
    public void addSticker(Bitmap bm) {
        stickerView.setLocked(false);
        stickerView.addSticker(new DrawableSticker(bm), STICKER_SYMBOL);
        stickerView.setLocked(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code and replays whatever MusicData the application holds at that
        // moment.
        if (requestCode == 101) {
            restartMusic();
        }
        if (requestCode == 700) {

            // The picked image goes straight to CropActivity as a URI. A null result, as on
            // cancel, does nothing. The result code is not checked.
            if (null != data) {
                Uri selectedImage = data.getData();
                Intent intent = new Intent(MainActivity.this, CropActivity.class);
                intent.setData(selectedImage);
                startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);


            }
        }
        if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == RESULT_OK) {
            System.out.println("galleria....");

            // The cropped image replaces the shared BirthdayAnims.finalBitmap. It is then rescaled
            // and reblurred as in onCreate and Load_Images before the theme view is rebuilt.
            // Radius 25 makes each box-blur window 51 pixels wide, run three times in each
            // direction.
            BirthdayAnims.finalBitmap = CropActivity.croppedImage;
            baseBitmap = BirthdayAnims.finalBitmap;


            baseBitmap = Bitmap.createScaledBitmap(baseBitmap, screenWidth, screenWidth, true);
            photoMaskBitmap = Bitmap.createScaledBitmap(baseBitmap, screenWidth, screenWidth, true);
            squareBitmap = Bitmap.createScaledBitmap(baseBitmap, screenWidth, screenWidth, true);
            blurbitmap = Constants.fastblur(baseBitmap, 25, getApplicationContext());
            blurbitmap = Bitmap.createScaledBitmap(blurbitmap, screenWidth, screenWidth, true);


            addPipView();
        }
        if (requestCode == 561) {

            try {

                // Rebuilds the theme view from the current bitmaps. Any exception is reported as a
                // short toast instead of being thrown.
                addPipView();

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image Not Found", Toast.LENGTH_SHORT).show();
            }


        }

        if (requestCode == 304 && data != null && resultCode == RESULT_OK) {
            // Only runs when the text screen reports that a text was made. The new TextSticker
            // copies the text and style of the static Text_Activity2.mainText, so that view must
            // still be set when this result arrives.
            if (data.getExtras().getBoolean(Constants.textview, false)) {
                TextSticker textSticker = new TextSticker(this);
                textSticker.setText(Text_Activity2.mainText.getText().toString());
                // A shader takes priority. The shadow is copied only when there is no shader and
                // the shadow radius is not zero.
                if (Text_Activity2.mainText.getPaint().getShader() != null) {
                    textSticker.setLinearShader(Text_Activity2.mainText.getPaint().getShader());
                } else if (!(Text_Activity2.mainText.getShadowRadius() == 0.0f)) {
                    textSticker.setShadowLayer(Text_Activity2.mainText.getShadowRadius(), Text_Activity2.mainText.getShadowDx(), Text_Activity2.mainText.getShadowDy(), Text_Activity2.mainText.getShadowColor());
                }
                textSticker.setStrokeWidth(Text_Activity2.mainText.getStrokeWidth());
                textSticker.setStrokeColor(Text_Activity2.mainText.getStrokeColor());
                textSticker.setTextColor(Text_Activity2.mainText.getColor());
                textSticker.setTypeface(Text_Activity2.mainText.getTypeface());
                stickerView.setConstrained(true);
                stickerView.setAlpha(Text_Activity2.mainText.getAlpha());
                textSticker.resizeText();
                // Tagged with Constants.textview, where picture stickers use STICKER_SYMBOL.
                stickerView.addSticker(textSticker, Constants.textview);
                stickerView.setLocked(false);
            }
        }
        if (requestCode == 333 && resultCode == RESULT_OK) {
            // sticker_position defaults to 0, so a result without it adds the first entry of
            // Resource_Class.stickers.
            addSticker(BitmapFactory.decodeResource(getResources(), Resource_Class.stickers[data.getIntExtra("sticker_position", 0)]));

        }
    }


    @Override
    public void onBackPressed() {
        // Back finishes at once, with no confirmation. onDestroy then releases the player if it
        // still exists.
        finish();
    }

    public void onClick(View v) {

        // Each button first calls disableall. Stickers, text and audio then go through
        // displayInterstitial with click set to 2, 3 or 4.
        switch (v.getId()) {
            case R.id.change_gal_img:
                disableall();


                try {
                    // ACTION_PICK on the media store is tried first. If starting it throws, a
                    // GET_CONTENT chooser for any image is used instead. Both return under request
                    // code 700.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 700);
                } catch (Exception e) {
                    Intent intent = new Intent();

                    intent.setType("image/*");

                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 700);

                }


                break;

            case R.id.sticker_button:
                disableall();
                this.click = 2;
                displayInterstitial();
                break;
            case R.id.text_stickers:
                disableall();
                this.click = 3;
                this.displayInterstitial();
                break;

            case R.id.audio_button:
                disableall();
                this.click = 4;
                this.displayInterstitial();
                break;


            case R.id.save_select2:


                // The save work runs when the button's bounce animation ends, not on the tap
                // itself.
                Animation bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.birthday_bounce_anim);
                bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        disableall();
                        // The overlay layer is captured through its drawing cache into a new
                        // bitmap before the cache is turned off again. disableall runs first, so
                        // the capture shows the sticker view in the state disable() leaves.
                        total_video_view.setDrawingCacheEnabled(true);
                        Bitmap cacheBitmap = Bitmap.createBitmap(total_video_view.getDrawingCache());
                        total_video_view.setDrawingCacheEnabled(false);
                        mediaPlayer.stop();
                        // Released and dropped, so onResume does not start a stopped player while the
                        // frames are made.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        // Themes 1 to 3, 5 to 9 and 12 to 17 switch their current view into save
                        // mode with the capture. Themes 4, 10 and 11 are rebuilt with the save
                        // flag and the capture instead. Each branch calls into the view addPipView
                        // made, so that view must exist.
                        switch (pagerPosition + 1) {


                            case 1:
                                pipView4.setsavetrue(cacheBitmap, true);


                                break;
                            case 2:
                                pipView5.setsavetrue(cacheBitmap, true);


                                break;
                            case 3:
                                pipView3.setsavetrue(cacheBitmap, true);


                                break;

                            case 4:
                                mainfront.removeAllViews();


                                love_butterfly = new Love_Butterfly(MainActivity.this, screenWidth, baseBitmap, baseBitmap, butterflyBitmaps, butterflyBackBitmap, true, cacheBitmap);
                                relativeLayout = mainfront;

                                themeView = love_butterfly;
                                relativeLayout.addView(themeView);

                                break;


                            case 5:

                                gietar.setsavetrue11(cacheBitmap, true);


                                break;


                            case 6:

                                bdayView.setsavetrue7(cacheBitmap, true);


                                break;

                            case 7:
                                candles_theme.setsavetrue8(cacheBitmap, true);


                                break;

                            case 8:
                                emoji_animation.setsavetrue3(cacheBitmap, true);

                                break;


                            case 9:
                                balloons_blast.setsavetrue2(cacheBitmap, true);


                                break;

                            case 10:
                                mainfront.removeAllViews();
                                maskView = new MaskView(MainActivity.this, arrowMaskBitmap, photoMaskBitmap, screenWidth, heartArrowBitmap, heartBitmap, balloonBitmap, shape323Bitmap, squareBitmap, true, cacheBitmap);
                                relativeLayout = mainfront;

                                themeView = maskView;

                                relativeLayout.addView(themeView);


                                break;
                            case 11:
                                mainfront.removeAllViews();
                                // Added through relativeLayout, which addPipView last pointed at
                                // mainfront.
                                Cake_Formation formation = new Cake_Formation(MainActivity.this, screenWidth, plateBitmap, cakePieceBitmap, candlesBitmap, baseBitmap, cakeBackBitmap, true, cacheBitmap);

                                relativeLayout.addView(formation);

                                break;

                            case 12:
                                cake_cracker.setsavetrue4(cacheBitmap, true);


                                break;

                            case 13:
                                dancing_bday.setsavetrue5(cacheBitmap, true);


                                break;

                            case 14:
                                textMaskingView.setsavetrue9(cacheBitmap, true);


                                break;


                            case 15:

                                text_swing.setsavetrue6(cacheBitmap, true);


                                break;


                            case 16:
                                flowerView.setsavetrue13(cacheBitmap, true);


                                break;

                            case 17:
                                fallingFlowersView.setsavetrue13(cacheBitmap, true);


                                break;


                        }


                        // The same loading dialog now shows frame progress, since
                        // onframecapture(int) writes into its percentage text.
                        progressDialog.show();
                        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.birthday_rotation);
                        if (loadingImage != null) {
                            loadingImage.startAnimation(rotation);
                        }

                        // The rotation starts only if the dialog layout has the spinning image.
                        rocket_text.setText("Creating Frames");


                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                v.startAnimation(bounceAnimation);


                break;


        }


    }

    /**
     * Pauses only a live, playing player. After saving starts the field is null and nothing
     * happens.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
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

    /**
     * Restarts any existing player that is not playing, including one paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void onframecapture(int progress) {
        // progress is shown as a percentage; the null check covers calls that arrive before the
        // dialog has been created.
        if (this.textview_percentage != null) {
            this.textview_percentage.setText(progress + "%");
        }
    }


    /**
     * Registers the finished video in the media store with its path as DATA, clears the theme
     * view, and after a second opens the player. video_created makes any repeat call do nothing.
     */
    public void onframecapture(File videoFile) {
        Log.d("file2: " + videoFile, "file2: " + videoFile);
        if (!video_created) {
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Video.Media.TITLE, "qqqqqqqqqq");
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            video_created = true;
            this.mainfront.removeAllViews();
            intent(videoFile);
        }
    }

    public ArrayList<Bitmap> music_bitmpas = new ArrayList<>();
    /**
     * Filled in onCreate from bgIds without scaling, and passed to Text_Swing.
     */
    public ArrayList<Bitmap> bgImageBitmaps;
    public ArrayList<Bitmap> guitarLetterBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> fallingFlowerExtras = new ArrayList<>();


    /**
     * Index 0 clears the frame image instead of showing the no-frame drawable. Other indexes show
     * frameIds[position] and must be below 11.
     */
    public void setFrame(int position) {
        frame = position;

        if (frame == 0) {
            frameView.setImageResource(0);
        } else
            frameView.setImageResource(frameIds[frame]);
    }


    /**
     * Makes the bitmaps the themes need beyond those from onCreate: confetti, leaves, notes,
     * masks, frames, snow and the blurred photo. It shows the loading dialog while doing so and
     * adds the theme view when done.
     */
    public class Load_Images extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The percentage is hidden while loading and shown again in onPostExecute, so the same
            // dialog can later report frame progress.
            MainActivity.this.textview_percentage.setVisibility(View.INVISIBLE);
            MainActivity.this.progressDialog.show();
        }

        protected Void doInBackground(Void... params) {
            // The lists are created here, in the background, and only read after onPostExecute.
            // The theme views in addPipView therefore see them fully filled.
            pipConfettiBitmaps = new ArrayList<>();
            pipCircleBitmaps = new ArrayList<>();
            mugguBitmaps = new ArrayList<>();
            // Each call passes a drawable id and a target list to ColorEffects.addResource. The
            // list order here is the order the themes receive.
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_confetti_1, pipConfettiBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_confetti_3, pipConfettiBitmaps);
            // The three generated shapes for PipView4's confetti are 20 px. The plain confetti
            // further down uses 15 px.
            pipConfettiBitmaps.add(createCircleBitmap(0xFFEA1028, 20, new Paint()));
            pipConfettiBitmaps.add(createSquareBitmap(0xFF59F2E8, 20, new Paint()));
            pipConfettiBitmaps.add(createTriangleBitmap(0xFF8ACC0E, 20, new Paint()));
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_pip_ribbon, pipConfettiBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_pip_paper, pipConfettiBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_pip_ribbon, pipConfettiBitmaps);
            // A 90 px ribbon and a 25 px red circle.
            pipCircleBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bd_pip_ribbon), 90, 90, true));
            pipCircleBitmaps.add(createCircleBitmap(0xFFEA1028, 25, new Paint()));
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_muggu1, mugguBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_muggu2, mugguBitmaps);
            mask3 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_fog_mage);

            shapeframe3 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_hand);

            mask3 = Bitmap.createScaledBitmap(mask3, screenWidth, screenWidth, true);
            // The hand frame is width/2.29 wide and full width high, for example 471 by 1080 px at
            // 1080.
            shapeframe3 = Bitmap.createScaledBitmap(shapeframe3, (int) (screenWidth / 2.29f), screenWidth, true);


            Bitmap shape5MaskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_shape5_mask);
            shape5MaskBitmap = Bitmap.createScaledBitmap(shape5MaskBitmap, (int) (screenWidth / 2f), (int) (screenWidth / 2f), true);
            // Scaled twice: first to half the width, then up to width/1.6. For 1080 that is 540,
            // then 675 px square.
            mask5 = Bitmap.createScaledBitmap(shape5MaskBitmap, (int) (screenWidth / 1.6f), (int) (screenWidth / 1.6f), true);


            Bitmap mask6BitmaP = BitmapFactory.decodeResource(getResources(), R.drawable.bd_pip_mask1);
            // Mask and frame for PipView5 share one size, width/1.6, so they line up when drawn
            // together.
            mask6 = Bitmap.createScaledBitmap(mask6BitmaP, (int) (screenWidth / 1.6f), (int) (screenWidth / 1.6f), true);
            Bitmap pipFrameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_pip_frame1);
            shapeframe6 = Bitmap.createScaledBitmap(pipFrameBitmap, (int) (screenWidth / 1.6f), (int) (screenWidth / 1.6f), true);

            for (int i : rainimages) {
                // Rain bitmaps are added to a list created at construction and keep their decoded
                // sizes.
                rainBitmaps.add(BitmapFactory.decodeResource(getResources(), i));
            }

            Bitmap shape5Bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bd_shape5), (int) (screenWidth / 2f), (int) (screenWidth / 2f), true);
            shapeframe5 = Bitmap.createScaledBitmap(shape5Bitmap, (int) (screenWidth / 1.6f), (int) (screenWidth / 1.6f), true);


            // Needs baseBitmap, which onCreate sets before starting this task.
            blurbitmap = Constants.fastblur(baseBitmap, 25, getApplicationContext());
            blurbitmap = Bitmap.createScaledBitmap(blurbitmap, screenWidth, screenWidth, true);


            mask4 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_shape3_mask);
            shapeframe4 = BitmapFactory.decodeResource(getResources(), R.drawable.bd_shape3);
            // Mask and frame for PipView4 share one size, width/2 by width/1.15, for example 540
            // by 939 px at 1080.
            mask4 = Bitmap.createScaledBitmap(mask4, screenWidth / 2, (int) (screenWidth / 1.15f), true);
            shapeframe4 = Bitmap.createScaledBitmap(shapeframe4, screenWidth / 2, (int) (screenWidth / 1.15f), true);
            snow = BitmapFactory.decodeResource(getResources(), R.drawable.bd_snow);
            // Snow becomes a square of width/4.8, 225 px at 1080.
            snow = Bitmap.createScaledBitmap(snow, (int) (screenWidth / 4.8), (int) (screenWidth / 4.8), true);

            // confettiBitmaps feeds themes 3, 8, 13 and 14, leafBitmaps feeds Flower, and
            // noteBitmaps feeds Gietar.
            confettiBitmaps = new ArrayList<>();
            leafBitmaps = new ArrayList<>();
            noteBitmaps = new ArrayList<>();
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_confetti_1, confettiBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_confetti_2, confettiBitmaps);
            confettiBitmaps.add(createCircleBitmap(0xFFEA1028, 15, new Paint()));
            confettiBitmaps.add(createSquareBitmap(0xFF59F2E8, 15, new Paint()));
            confettiBitmaps.add(createTriangleBitmap(0xFF8ACC0E, 15, new Paint()));
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_confetti_4, confettiBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_confetti_3, confettiBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_confetti_5, confettiBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_leaf1, leafBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_leaf3, leafBitmaps);
            leafBitmaps.add(createCircleBitmap(0xFFEA1028, 15, new Paint()));
            leafBitmaps.add(createSquareBitmap(0xFF59F2E8, 15, new Paint()));
            leafBitmaps.add(createTriangleBitmap(0xFF8ACC0E, 15, new Paint()));
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_leaf3, leafBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_leaf2, leafBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_leaf1, leafBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_music1, noteBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_music2, noteBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_music3, noteBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_music4, noteBitmaps);
            ColorEffects.addResource(MainActivity.this, R.drawable.bd_music3, noteBitmaps);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed only if it is still showing.
            if (MainActivity.this.progressDialog != null && MainActivity.this.progressDialog.isShowing()) {
                MainActivity.this.progressDialog.dismiss();

            }


            // Shown again so the dialog can carry frame percentages later.
            MainActivity.this.textview_percentage.setVisibility(View.VISIBLE);
            // The themes need the masks, confetti and leaves made above.
            addPipView();

        }

    }
}
