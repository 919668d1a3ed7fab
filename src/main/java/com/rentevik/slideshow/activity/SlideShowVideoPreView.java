/*
 * Previews the selected images as a timed slideshow with looping music, then records it to an MP4.
 * onCreate resets shared state in MyApplication and Constants, loads the first bundled ringtone as
 * the default music, and starts BackTask, which decodes each image into bitmaps. A 100 ms poller
 * waits for goToNextPage, then go attaches a DummyView2, and LockRunnable ticks displayImage on
 * handler. imageIndex, the playback bar and the time callbacks share one frame count of 30 per
 * image slot. Saving waits for BackTask and runs done, which may build a repeated audio file
 * before startViews starts GLMovieRecorder. onframecapture(File) then registers the result and
 * opens VideoPlayActivity.
 */
package com.rentevik.slideshow.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.garnenix.love.videomaker.MainActivity;
import com.garnenix.love.videomaker.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rentevik.love.interfaces.Interfaceclass;
import com.rentevik.Constants;
import com.rentevik.DummyView;
import com.rentevik.DummyView2;
import com.rentevik.GLMovieRecorder;
import com.rentevik.MyApplication;
import com.rentevik.Ringtone;
import com.rentevik.RingtoneHelper;
import com.rentevik.SDcard_music_list_activity2;
import com.rentevik.Select_Sticker;
import com.rentevik.THEME_EFFECTS;
import com.rentevik.Text_Activity2;
import com.rentevik.utils.graphics.color.effects.ColorEffects;
import com.rentevik.adapters.FrameAdapter;
import com.rentevik.adapters.MoviewThemeAdapter;
import com.rentevik.slideshow.multi_imagepicker.PhotoPickerActivity;
import com.rentevik.slideshow.video_maker.data.ImageData;
import com.rentevik.slideshow.video_maker.data.MusicData;
import com.rentevik.slideshow.video_maker.util.ScalingUtilities;
import com.rentevik.videorecord.ScreenRecorder2;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stickers.Resource_Class;

/**
 * The implemented interfaces supply entry points such as themeOnClick, OnFrameClicked, time, time2
 * and the onframecapture overloads, which are entered from the adapters, views and recorder that
 * this activity registers.
 */
public class SlideShowVideoPreView extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MoviewThemeAdapter.ThemeClick, Interfaceclass, ScreenRecorder2.VideoPlay, FrameAdapter.FrameClicked, DummyView.TIME, DummyView2.TIME {
    /**
     * Static handle to the running screen, assigned first in onCreate. bindView's loader animation
     * and the MoviewThemeAdapter constructor read it, so it must be set before they run.
     */
    public static SlideShowVideoPreView context;
    /**
     * Shared result slot for the static getDurationOfSound; each call overwrites the previous
     * value.
     */
    private static int soundDurationMs;
    /**
     * The image-decoding task. The save poller waits for its FINISHED status, and the exit dialog
     * cancels it.
     */
    public BackTask ATask;
    public RelativeLayout captureRelativeLayout;
    /**
     * Chooses the screen passActivity opens: 2 for text, 3 for sticker, 4 for music.
     */
    public int click_type;
    public MyApplication application;
    public RequestManager glide;
    public MediaPlayer mPlayer;
    /**
     * The images chosen before this screen, taken from MyApplication. Its size minus one, times
     * seconds, gives the slideshow length, because the gaps between images set the duration.
     */
    public ArrayList<ImageData> arrayList;
    public SeekBar seekBar;
    public DummyView dummyView;
    public DummyView2 dummyView2;
    public RecyclerView rvThemes_frag, rvframes_frag;
    public List<Ringtone> ringtones;
    public File file;
    public Runnable runnable2;
    public String music_path;
    /**
     * Created in onCreate and configured only in startViews, just before recording begins.
     */
    public GLMovieRecorder recorder;
    public LinearLayout time_seekbar_layout;
    RelativeLayout relativeLayout;
    int requestCode;
    /**
     * Set by onframecapture(File) to the finished video; goToPlay does nothing while it is null.
     */
    public File video_file;
    View view;
    /**
     * True while the user's finger is on the playback bar. onProgressChanged only seeks then, and
     * displayImage leaves the bar alone.
     */
    public boolean isSeeking = false;
    public ImageView imageview;
    /**
     * Raised by BackTask once enough images are decoded; the 100 ms poller in onCreate clears it
     * and calls go.
     */
    public boolean goToNextPage;
    public RelativeLayout view_pager_rel_layout;
    Intent intent;
    SequenceInputStream sequenceInputStream;
    FileOutputStream fileOutputStream;
    FileInputStream fileInputStream, fileInputStream2;
    File[] fileArr;
    /**
     * Visible during saving. Back presses and the exit dialog's yes button are refused while it
     * shows.
     */
    public LinearLayout progress_layout;
    /**
     * Runs runnable2, the save poller. It is separate from handler, so the exit dialog can remove
     * the poller without touching playback ticks.
     */
    public Handler handler2 = new Handler();

    public RelativeLayout loading_layout;
    public TextView tvEndTime;
    public TextView tvTime;
    public RelativeLayout center_layout;
    public ImageView aviImage;
    /**
     * Playback position counted in frames, 30 per image slot: frame 45 at 2 s per image is 3 s
     * into the slideshow.
     */
    public int imageIndex = 0;
    /**
     * Guards onframecapture(File), so the video is registered and the ad countdown started only
     * once.
     */
    public boolean video_created;
    /**
     * Layer holding text and image stickers; disableall unlocks it and calls disable before saving
     * or opening an editor.
     */
    public StickerView stickerView;
    public CardView done_main;
    public TextView text_percentage;
    public TextView text_createvideo;
    public TextView toolbarText1;
    /**
     * Carries the LockRunnable playback ticks.
     */
    public Handler handler = new Handler();
    /**
     * The ad countdown started after saving; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set when saving starts. It keeps play and displayImage from starting the music during
     * recording.
     */
    public boolean video_save = false;
    /**
     * Bottom-sheet controller set in init. Its state is tied to playback: expanding the sheet
     * pauses, and play hides the sheet.
     */
    public BottomSheetBehavior<View> behavior;
    /**
     * Loading overlay. While it is visible, taps on the preview do nothing, and displayImage may
     * start the music once frames advance.
     */
    public LinearLayout flLoader;
    public ImageView ivFrame;
    public ImageView ivPlayPause;
    public ImageView ivPreview;
    /**
     * Chooses seconds per image. onCreate sets it to 2, which matches the setSecond(2.0f) default.
     */
    public SeekBar seekbarDuration;
    public String TAG = "galaxy";
    /**
     * Mask type of the selected theme as read by themeOnClick: 1 builds a DummyView, 2 builds a
     * DummyView2.
     */
    public int anim = 2;
    /**
     * Frame overlays drawn by setFrame. Index 0 is the no-frame entry, which setFrame clears
     * instead of drawing.
     */
    public int[] drawable = {R.drawable.frame_none,
            R.drawable.f1, R.drawable.f2,
            R.drawable.f3, R.drawable.f4,
            R.drawable.f5, R.drawable.f6,
            R.drawable.f7, R.drawable.f8,
            R.drawable.f9, R.drawable.f10};
    /**
     * The same list is handed to FrameAdapter, so adapter positions line up with the indexes in
     * drawable.
     */
    public int[] frames = {R.drawable.frame_none,
            R.drawable.f1, R.drawable.f2,
            R.drawable.f3, R.drawable.f4,
            R.drawable.f5, R.drawable.f6,
            R.drawable.f7, R.drawable.f8,
            R.drawable.f9, R.drawable.f10};
    /**
     * Decoded, video-sized images filled by BackTask and shared with the view that go creates.
     * recycleBitmaps recycles them before the screen finishes.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * One instance only, so handler.removeCallbacks can find and drop its queued ticks.
     */
    public LockRunnable lockRunnable = new LockRunnable();
    /**
     * Seconds each image stays on screen. The tick interval, the time labels and the seek math all
     * scale with it.
     */
    public float seconds = 2.0f;

    // Ad variables
    private Dialog adDialog;
    /**
     * Holds the last interstitial delivered by loadAd; it is null until one loads.
     */
    private InterstitialAd interstitialAd;
    private boolean adEnabled = true;
    /**
     * Length of the countdown that shows the ad-loading dialog after saving, in milliseconds.
     */
    private long milliseconds = 3000;
    private ImageView loadingImage;
    private TextView textview_percentage, rocket_text;


    /**
     * Unlocks and disables the sticker layer before saving or opening another editor. A null view
     * is skipped.
     */
    public void disableall() {
        if (this.stickerView != null) {
            this.stickerView.setLocked(false);
            this.stickerView.disable();
        }
    }

    /**
     * Makes the bundled ringtone at position the current music: it copies the asset into temp.mp4,
     * measures its length and stores it as the application's MusicData. It returns true on
     * success. A failure while copying or preparing returns false and leaves the music data as it
     * was.
     */
    public boolean createAudio1(int position) {
        File audioFile;

        // Both folders are created because the SDK check below decides which one is used.
        Constants.TEMP_DIRECTORY_AUDIO.mkdirs();

        Constants.TEMP_DIRECTORY_AUDIO1.mkdirs();
        // Devices above API level 29 write under TEMP_DIRECTORY_AUDIO1, older ones under
        // TEMP_DIRECTORY_AUDIO.
        if (Build.VERSION.SDK_INT > 29) {

            audioFile = new File(Constants.TEMP_DIRECTORY_AUDIO1, "temp.mp4");
        } else {
            audioFile = new File(Constants.TEMP_DIRECTORY_AUDIO, "temp.mp4");
        }
        // An old copy is removed first, so the output stream below starts from an empty file.
        if (audioFile.exists()) Constants.deleteFile(audioFile);
        StringBuilder tempPath = ColorEffects.startBuilder("ringtones/").append(ringtones.get(position).getAudioFilename());
        // Both streams are closed by try-with-resources, also when copying fails.
        try (InputStream in = getAssets().open(tempPath.toString());
             FileOutputStream out = new FileOutputStream(audioFile)) {
            byte[] buff = new byte[1024];
            int read = 0;

            // Copies 1 KB at a time until read reports no more bytes.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            // Preparing a player here makes an unplayable file fail inside the try, so the method
            // returns false instead of storing unusable music.
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();

            MusicData data = new MusicData();
            data.track_data = audioFile.getAbsolutePath();
            // getDurationOfSound is tried first. When it gives 0, the prepared player's own
            // duration is used; when both are 0, track_duration keeps its default.
            long probedDuration = getDurationOfSound(this, audioFile);
            if (probedDuration != 0) {
                data.track_duration = probedDuration;
            } else if (mediaPlayer.getDuration() != 0) {
                data.track_duration = mediaPlayer.getDuration();
            }
            // The player only measured the track; reinitMusic makes the one that plays.
            mediaPlayer.release();

            data.track_Title = "temp";
            // reinitMusic later builds the playing MediaPlayer from this data.
            this.application.setMusicData(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once there is a full hour, and returns 00:00
     * for anything under one second. For 125000 ms: totalSecs is 125, hours 0, minutes 2, and
     * minutesCount is 125 - 120 = 5, giving 02:05. For 3725000 ms the result is 01:02:05.
     */
    public static String getDuration(long millis) {
        if (millis < 1000) {
            return String.format("%02d:%02d", 0, 0);
        }
        long totalSecs = millis / 1000;
        long hours = totalSecs / 3600;
        // Holds the seconds left after whole hours and whole minutes are taken out, and fills the
        // last field of the result.
        long minutesCount = (totalSecs - ((3600 * hours) + ((totalSecs - (3600 * hours)) / 60) * 60));
        long minutes = (totalSecs % 3600) / 60;
        if (hours == 0) {
            return String.format("%02d:%02d", minutes,
                    minutesCount);
        }
        return String.format("%02d:%02d:%02d", hours,
                minutes,
                minutesCount);

    }

    /**
     * Recomputes the playback bar's range after the per-image time changes, truncating seconds to
     * a whole number first. With 5 images at 2 s, the maximum is 4 gaps * 2 s = 8000 ms, shown as
     * 00:08.
     */
    public void changeMaxTime() {
        this.seconds = (int) this.application.getSecond();
        long maxTime = (long) ((this.arrayList.size() - 1) * this.seconds) * 1000;
        String maxTimeStr = getDuration(maxTime);
        this.seekBar.setMax((int) maxTime);
        this.tvEndTime.setText(maxTimeStr);
    }

    /**
     * Starts recording: it picks the output file, configures GLMovieRecorder at the video size,
     * then asks dummyView2 to save. It runs after done has prepared the music, either directly or
     * from createFinalMusicFile's onPostExecute, so any joined audio already exists.
     */
    public void startViews() {
        File mOutPutVideoFile;
        if (Build.VERSION.SDK_INT > 29) {
            mOutPutVideoFile = new File(Constants.APP_DIRECTORY1, getVideoName());
        } else {
            mOutPutVideoFile = new File(Constants.APP_DIRECTORY, getVideoName());
        }
        int w = MyApplication.VIDEO_WIDTH;
        int h = MyApplication.VIDEO_HEIGHT;
        // The bitrate is 8,000,000 for frames above 1.5 million pixels and 4,000,000 otherwise.
        // 1080 x 1920 is 2,073,600 pixels, so it gets 8,000,000. The frame rate passed is 30.
        this.recorder.configOutput(w, h, w * h > 1500 * 1000 ? 8 * 1000 * 1000 : 4 * 1000 * 1000, 30, 1, mOutPutVideoFile.getAbsolutePath());
        // Without a DummyView2, no save starts; only the recorder configuration and the pause icon
        // change.
        if (this.dummyView2 != null) {
            this.dummyView2.save();

        }
        ivPlayPause.setImageResource(R.drawable.ic_round_pause);
    }

    /**
     * Glide only allows its disk cache to be cleared off the main thread, so reset runs the
     * clearing on this thread.
     */
    public class ClearDiskCacheThread extends Thread {
        public void run() {
            Glide.get(SlideShowVideoPreView.this).clearDiskCache();
        }
    }

    /**
     * Restarts playback from scratch. It clears the application's videoImages, stops the ticking,
     * empties Glide's memory cache and, in the background, its disk cache, and shows the loader.
     * setTheme then reloads the music and plays.
     */
    public void reset() {
        MyApplication.isBreak = false;
        this.application.videoImages.clear();
        // Queued ticks are removed before stop, so none fires after the reset.
        this.handler.removeCallbacks(this.lockRunnable);
        this.lockRunnable.stop();
        Glide.get(this).clearMemory();
        new ClearDiskCacheThread().start();
        this.glide = Glide.with(this);
        this.flLoader.setVisibility(View.VISIBLE);
        setTheme();
    }

    /**
     * Reloads the player from the current music data and resumes ticking. Any exception is
     * swallowed, so a failure here never reaches the caller.
     */
    public void setTheme() {
        try {
            System.out.println("bvhdfbvjhdf   55555555");
            reinitMusic();
            this.lockRunnable.play();
        } catch (Exception e) {
        }
    }

    /**
     * video_clicker toggles play and pause through onClick; the activity also listens to the
     * playback bar.
     */
    public void addListner() {
        findViewById(R.id.video_clicker).setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Looks up the playback controls. The loader animation is loaded with the static context, so
     * onCreate must set context first.
     */
    public void bindView() {
        this.flLoader = (LinearLayout) findViewById(R.id.flLoader);

        this.imageview = (ImageView) findViewById(R.id.imageview);
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.roation);
        this.imageview.startAnimation(rotate);

        this.ivPreview = (ImageView) findViewById(R.id.previewImageView1);
        this.seekBar = (SeekBar) findViewById(R.id.sbPlayTime);
        this.tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        this.tvTime = (TextView) findViewById(R.id.tvTime);
        this.ivPlayPause = (ImageView) findViewById(R.id.ivPlayPause);
        this.ivFrame = (ImageView) findViewById(R.id.ivFrame);
        this.view_pager_rel_layout = (RelativeLayout) findViewById(R.id.view_pager_rel_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainActivity.theme_height);
        // The bar is pinned to the bottom with the height MainActivity.theme_height.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.view_pager_rel_layout.setLayoutParams(params);
    }

    /**
     * Builds the untitled, transparent dialog shown while the interstitial ad waits. It cannot be
     * cancelled by the user and is only shown by the countdown in onframecapture(File).
     */
    @SuppressLint("ResourceAsColor")
    private void adloading() {
        adDialog = new Dialog(this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (adDialog.getWindow() != null) {
            adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        adDialog.setContentView(R.layout.ads_loading1);
        rocket_text = adDialog.findViewById(R.id.rocket_text);
        loadingImage = adDialog.findViewById(R.id.imageload);
        textview_percentage = adDialog.findViewById(R.id.textview);
        adDialog.setCancelable(false);


    }

    /**
     * Sets up the save button, the playback bar range and the bottom sheet. The bar's maximum is
     * in milliseconds: 5 images at 2 s gives (5 - 1) * 2 * 1000 = 8000. It needs bindView's
     * seekBar and text views and onCreate's application, so it runs after both.
     */
    public void init() {
        this.done_main = findViewById(R.id.done);
        this.done_main.setVisibility(View.VISIBLE);
        this.seconds = this.application.getSecond();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        this.glide = Glide.with(this);
        this.application = MyApplication.getInstance();
        this.arrayList = this.application.getSelectedImages();
        this.seekBar.setProgress(0);
        this.tvTime.setText(getDuration(0));
        int MaxTime = (int) ((this.arrayList.size() - 1) * this.seconds * 1000.0f);
        this.seekBar.setMax(MaxTime);
        this.tvEndTime.setText(getDuration(MaxTime));
        this.loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        // Taps on the loading overlay only show a wait message.
        this.loading_layout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Toast.makeText(SlideShowVideoPreView.this.application, "it is loading please wait few seconds.", Toast.LENGTH_SHORT).show();
            }
        });
        this.behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        this.behavior.setBottomSheetCallback(new BottomSheetStateCallback());
        setUpTabIcons();
    }

    /**
     * Opens VideoPlayActivity on the saved video, the same way intent(File) does, and finishes
     * this screen. Without a saved file it does nothing.
     */
    public void goToPlay() {
        if (this.video_file != null) {
            this.file = this.video_file;
            Intent playIntent = new Intent(this, VideoPlayActivity.class);
            // The video path travels in the TEXT extra, and this screen finishes after releasing
            // its bitmaps.
            playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playIntent.putExtra(Intent.EXTRA_TEXT, this.file.getAbsolutePath());
            startActivity(playIntent);
            MyApplication.progress = 0;
            recycleBitmaps();
            finish();
        }
    }

    /**
     * Full-screen exit confirmation. Yes is refused while a video is being saved. Otherwise it
     * cancels notification 1001, the decoding task and the save poller, then after 250 ms recycles
     * the bitmaps and finishes with a slide-out animation. No only dismisses the dialog.
     */
    public void showDialog2(final Activity context, String msg) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog3);
        dialog.show();
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                if (SlideShowVideoPreView.this.progress_layout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(SlideShowVideoPreView.context, "please wait your video is creating", Toast.LENGTH_SHORT).show();
                } else {
                    ((NotificationManager) SlideShowVideoPreView.this.getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
                    if (SlideShowVideoPreView.this.ATask != null) {
                        SlideShowVideoPreView.this.ATask.cancel(true);
                    }
                    if (!(SlideShowVideoPreView.this.handler2 == null || SlideShowVideoPreView.this.runnable2 == null)) {
                        SlideShowVideoPreView.this.handler2.removeCallbacks(SlideShowVideoPreView.this.runnable2);
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            SlideShowVideoPreView.this.recycleBitmaps();
                            SlideShowVideoPreView.this.finish();
                            SlideShowVideoPreView.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    }, 250);
                }
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Catches a failed IntentSender launch and only logs it instead of throwing to the caller.
     */
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) {
        try {
            super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload above, without the options bundle.
     */
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) {
        try {
            super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    public int getFrame() {
        return this.application.getFrame();
    }

    /**
     * Adds a bitmap sticker tagged stickerSymbol and leaves the layer unlocked, so the new sticker
     * can be moved at once.
     */
    public void addSticker(Bitmap sticker) {
        this.stickerView.setLocked(false);
        this.stickerView.addSticker(new DrawableSticker(sticker), "stickerSymbol");
        this.stickerView.setLocked(false);
    }

    /**
     * Handles the editors opened by passActivity; every return first clears edit mode. 101 (music)
     * reloads the player from the current music data, rewinds imageIndex and plays. 304 (text)
     * builds a text sticker when the result flags it. 333 (sticker) adds the chosen image on
     * RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.application.isEditModeEnable = false;
        if (requestCode == 101) {
            this.application.isFromSdCardAudio = true;
            this.imageIndex = 0;
            System.out.println("bvhdfbvjhdf   44444444");
            reinitMusic();

            this.lockRunnable.play();
        } else if (requestCode == 304) {
            // The text sticker copies its look from Text_Activity2's static mainText, so that view
            // must still hold the edited text. A gradient shader wins over a shadow: the shadow is
            // copied only when there is no shader and its radius is nonzero.
            if (data != null && data.getExtras().getBoolean(Constants.textview, false)) {
                TextSticker textSticker = new TextSticker(this);
                textSticker.setText(Text_Activity2.mainText.getText().toString());
                if (Text_Activity2.mainText.getPaint().getShader() != null) {
                    textSticker.setLinearShader(Text_Activity2.mainText.getPaint().getShader());
                } else if (Text_Activity2.mainText.getShadowRadius() != 0.0f) {
                    textSticker.setShadowLayer(Text_Activity2.mainText.getShadowRadius(), Text_Activity2.mainText.getShadowDx(), Text_Activity2.mainText.getShadowDy(), Text_Activity2.mainText.getShadowColor());
                }
                textSticker.setStrokeWidth(Text_Activity2.mainText.getStrokeWidth());
                textSticker.setStrokeColor(Text_Activity2.mainText.getStrokeColor());
                textSticker.setTextColor(Text_Activity2.mainText.getColor());
                textSticker.setTypeface(Text_Activity2.mainText.getTypeface());
                // setAlpha acts on the whole sticker view, so it changes every sticker on it, not
                // just the new one.
                this.stickerView.setConstrained(true);
                this.stickerView.setAlpha(Text_Activity2.mainText.getAlpha());
                textSticker.resizeText();
                this.stickerView.addSticker(textSticker, Constants.textview);
                this.stickerView.setLocked(false);
            } else if (requestCode == 333 && resultCode == RESULT_OK) {
                addSticker(BitmapFactory.decodeResource(getResources(), Resource_Class.stickers[data.getIntExtra("sticker_position", 0)]));
            }
        } else if (requestCode == 333 && resultCode == RESULT_OK) {
            // sticker_position indexes Resource_Class.stickers and defaults to 0.
            addSticker(BitmapFactory.decodeResource(getResources(), Resource_Class.stickers[data.getIntExtra("sticker_position", 0)]));
        }
    }

    /**
     * Completes the save flow: it hands the saved file to VideoPlayActivity through EXTRA_TEXT,
     * resets MyApplication.progress, recycles the bitmaps and finishes. It is called when the ad
     * closes or fails, or when there is no ad.
     */
    public void intent(File savefile) {
        this.file = savefile;
        Intent playIntent = new Intent(this, VideoPlayActivity.class);
        playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        playIntent.putExtra(Intent.EXTRA_TEXT, this.file.getAbsolutePath());
        startActivity(playIntent);
        MyApplication.progress = 0;
        recycleBitmaps();
        finish();
    }

    /**
     * Taps on the preview toggle play and pause, except while the loader is showing, so playback
     * cannot start before the images are ready.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.video_clicker) {
            if (this.flLoader.getVisibility() != View.VISIBLE) {
                if (this.lockRunnable.isPause()) {
                    this.lockRunnable.play();
                } else {
                    this.lockRunnable.pause();
                }
            }
        }
    }

    /**
     * Shared state in MyApplication and Constants is reset before super.onCreate, so nothing from
     * an earlier slideshow carries over: no music, 2 s per image, the PIN_WHEEL theme and an
     * emptied temporary folder.
     */
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        this.application = MyApplication.getInstance();
        this.application.videoImages.clear();
        Constants.i = 0;
        Constants.repeat = null;

        if (Constants.TEMP_DIRECTORY.exists()) {
            Constants.deleteFile(Constants.TEMP_DIRECTORY);
        }
        MyApplication.isBreak = false;
        MyApplication.Background = null;
        MyApplication.progress = 0;

        MyApplication.selectedTheme = THEME_EFFECTS.PIN_WHEEL;
        MyApplication.video_created = false;
        this.application.setMusicData(null);
        this.application.setSecond(2.0f);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.videomaker_activity_preview);
        // The screen stays on during preview and saving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Ads are initialized and one interstitial is requested now, so it may be ready when
        // saving ends. The loading dialog is also built up front.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        loadAd();
        adloading();
        // The screen height is published through PhotoPickerActivity.height.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        PhotoPickerActivity.height = displayMetrics.heightPixels;

        // The save poller checks this flag. Once onDestroy clears it, the poller recycles and
        // finishes instead of saving.
        Constants.activity_running = true;

        this.progress_layout = findViewById(R.id.progress_layout);
        this.relativeLayout = findViewById(R.id.scaleRelLayout);

        this.aviImage = findViewById(R.id.avi);

        this.text_percentage = findViewById(R.id.textview);
        this.text_createvideo = findViewById(R.id.textview2);
        stickerView = findViewById(R.id.sticker_view);
        this.stickerView.setLocked(false);
        // One asset font is applied to the toolbar title and to all six tab labels.
        Typeface videoFont = Typeface.createFromAsset(getAssets(), "f2.ttf");

        toolbarText1 = findViewById(R.id.toolbarText1);
        toolbarText1.setTypeface(videoFont);

        TextView text = findViewById(R.id.text_text);
        TextView text_time = findViewById(R.id.text_time);
        TextView text_music = findViewById(R.id.text_music);
        TextView text_frame = findViewById(R.id.text_frame);
        TextView text_theme = findViewById(R.id.text_theme);
        TextView text_sticker = findViewById(R.id.text_sticker);

        text_sticker.setTypeface(videoFont);
        text.setTypeface(videoFont);
        text_time.setTypeface(videoFont);
        text_music.setTypeface(videoFont);
        text_frame.setTypeface(videoFont);
        text_theme.setTypeface(videoFont);


        stickerView.setEditInterface(new StickerView.EditInterface() {
            @Override
            public void onEdit(boolean scaling, Sticker sticker) {
                if (scaling && stickerView.getStickerCount() != 0) {
                    boolean isTextSticker = sticker instanceof TextSticker;
                }
            }
        });
        // The ringtone list must be loaded before createAudio1(0) reads its first entry.
        this.ringtones = RingtoneHelper.getAllRingtones(this);
        MyApplication.frame_sticker_pic = null;
        bindView();
        // Order matters here. createAudio1 stores the default music data, reinitMusic builds the
        // player from it, and init then reads the seekBar and tvTime that bindView found.
        createAudio1(0);
        System.out.println("bvhdfbvjhdf   222");
        reinitMusic();
        init();
        addListner();
        // Themes and frames are single-row horizontal grids. The theme row is pinned to the bottom
        // at the theme bar height.
        this.rvThemes_frag = findViewById(R.id.rvThemes_frag);

        rvThemes_frag.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainActivity.theme_height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.rvThemes_frag.setLayoutParams(params);
        this.rvThemes_frag.setAdapter(new MoviewThemeAdapter(SlideShowVideoPreView.context));
        this.rvframes_frag = findViewById(R.id.rvframes_frag);
        this.rvframes_frag.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        this.rvframes_frag.setAdapter(new FrameAdapter(this, this.frames));
        this.time_seekbar_layout = findViewById(R.id.time_seekbar_layout);
        this.seekbarDuration = findViewById(R.id.seekbarDuration);
        // The duration bar's value is seconds per image. It starts at 2 to match setSecond(2.0f)
        // above.
        this.seekbarDuration.setProgress(2);
        this.seekbarDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // On a change, the new per-image time is stored, the playback bar's range is redone,
            // the music is rebuilt from its start and playback restarts. The decoded span becomes
            // the secondary progress: 6 decoded bitmaps at 3 s give 5 * 3 * 1000 = 15000 ms. Both
            // views receive the new value through setFrameRate.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (SlideShowVideoPreView.this.seconds != progress) {
                    SlideShowVideoPreView.this.seconds = progress;
                    SlideShowVideoPreView.this.application.setSecond(SlideShowVideoPreView.this.seconds);
                    SlideShowVideoPreView.this.changeMaxTime();
                    SlideShowVideoPreView.this.reinitMusic();
                    SlideShowVideoPreView.this.lockRunnable.play();
                    SlideShowVideoPreView.this.seekBar.setSecondaryProgress((int) (MyApplication.getInstance().getSecond() * (SlideShowVideoPreView.this.bitmaps.size() - 1) * 1000.0f));
                    if (SlideShowVideoPreView.this.dummyView != null) {
                        SlideShowVideoPreView.this.dummyView.setFrameRate(SlideShowVideoPreView.this.seconds);
                    }
                    if (SlideShowVideoPreView.this.dummyView2 != null) {
                        SlideShowVideoPreView.this.dummyView2.setFrameRate(SlideShowVideoPreView.this.seconds);
                    }
                }
            }
        });
        this.captureRelativeLayout = findViewById(R.id.captureRelativeLayout);
        this.center_layout = findViewById(R.id.center_layout);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
        // The preview box is centred at exactly the output size.
        previewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        this.relativeLayout.setLayoutParams(previewParams);
        android.util.Log.d("selectedTheme:111111 " + MyApplication.selectedTheme.getTheme(), "selectedTheme:11 " + this.requestCode);
        // The recorder exists from here on, before startViews can configure it.
        this.recorder = new GLMovieRecorder(this);
        try {
            if (this.behavior != null) {
                this.behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } catch (Exception e) {
        }
        // The first selected image is shown, cropped, as a placeholder while decoding runs.
        ArrayList<ImageData> selectedImages = MyApplication.getInstance().getSelectedImages();
        if (selectedImages != null && selectedImages.size() > 0) {
            Glide.with(this).load(selectedImages.get(0).getImagePath()).centerCrop().into(ivPreview);
        }
        // Saving starts only after the bounce animation ends.
        this.done_main.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Animation bounce = AnimationUtils.loadAnimation(SlideShowVideoPreView.this.getApplicationContext(), R.anim.bounce_anim);
                SlideShowVideoPreView.this.done_main.startAnimation(bounce);
                bounce.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    // The music stops and video_save is set before the loader shows, so nothing
                    // restarts the music during the save.
                    public void onAnimationEnd(Animation animation) {
                        if (SlideShowVideoPreView.this.mPlayer != null) {
                            SlideShowVideoPreView.this.mPlayer.stop();
                        }
                        SlideShowVideoPreView.this.video_save = true;
                        SlideShowVideoPreView.this.text_createvideo.setText("Loading");
                        if (SlideShowVideoPreView.this.progress_layout.getVisibility() == View.INVISIBLE) {
                            SlideShowVideoPreView.this.progress_layout.setVisibility(View.VISIBLE);
                        }
                        Animation rotate = AnimationUtils.loadAnimation(SlideShowVideoPreView.this, R.anim.roation);
                        SlideShowVideoPreView.this.aviImage.startAnimation(rotate);
                        SlideShowVideoPreView.this.flLoader.setVisibility(View.VISIBLE);
                        SlideShowVideoPreView.this.disableall();
                        SlideShowVideoPreView.this.runnable2 = new Runnable() {
                            public void run() {
                                // The save waits until every selected image has been decoded, or
                                // skipped when it cannot be read. The check repeats every 100 ms
                                // on handler2.
                                if (SlideShowVideoPreView.this.ATask.getStatus() == AsyncTask.Status.FINISHED) {
                                    if (SlideShowVideoPreView.this.mPlayer != null && SlideShowVideoPreView.this.mPlayer.isPlaying()) {
                                        SlideShowVideoPreView.this.mPlayer.stop();
                                    }
                                    if (Constants.activity_running) {
                                        if (SlideShowVideoPreView.this.mPlayer != null) {
                                            SlideShowVideoPreView.this.mPlayer.stop();
                                        }
                                        SlideShowVideoPreView.this.done();
                                    } else {
                                        SlideShowVideoPreView.this.recycleBitmaps();
                                        SlideShowVideoPreView.this.finish();
                                    }
                                    SlideShowVideoPreView.this.handler2.removeCallbacks(this);
                                    return;
                                }
                                if (SlideShowVideoPreView.this.mPlayer != null && SlideShowVideoPreView.this.mPlayer.isPlaying()) {
                                    SlideShowVideoPreView.this.mPlayer.stop();
                                }
                                SlideShowVideoPreView.this.handler2.postDelayed(this, 100);
                            }
                        };
                        SlideShowVideoPreView.this.handler2.postDelayed(SlideShowVideoPreView.this.runnable2, 100);
                    }
                });
            }
        });
        // Decoding starts last, after every view BackTask touches, such as seekBar and flLoader,
        // has been bound.
        addBitmaps();
        final Handler handler1 = new Handler();
        // Polls every 100 ms until BackTask raises goToNextPage. It then hides the loading views,
        // calls go once and stops posting itself.
        handler1.postDelayed(new Runnable() {
            public void run() {
                if (SlideShowVideoPreView.this.goToNextPage) {
                    android.util.Log.d("selectedTheme:2222 " + SlideShowVideoPreView.this.goToNextPage, "selectedTheme:2211 " + SlideShowVideoPreView.this.requestCode);
                    SlideShowVideoPreView.this.flLoader.setVisibility(View.INVISIBLE);
                    SlideShowVideoPreView.this.goToNextPage = false;
                    SlideShowVideoPreView.this.go();
                    SlideShowVideoPreView.this.loading_layout.setVisibility(View.GONE);
                    handler1.removeCallbacks(this);
                    return;
                }
                handler1.postDelayed(this, 100);
            }
        }, 100);
    }

    /**
     * Wires the bottom tab buttons. Themes, frames and time each show their own panel and hide the
     * other two, so at most one panel is visible. Music, text and sticker leave for another screen
     * through passActivity.
     */
    public void setUpTabIcons() {
        findViewById(R.id.Themes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SlideShowVideoPreView.this.rvThemes_frag.getVisibility() == View.INVISIBLE) {
                    SlideShowVideoPreView.this.rvThemes_frag.setVisibility(View.VISIBLE);
                }
                if (SlideShowVideoPreView.this.rvframes_frag.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.rvframes_frag.setVisibility(View.INVISIBLE);
                }
                if (SlideShowVideoPreView.this.time_seekbar_layout.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.time_seekbar_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
        findViewById(R.id.frames).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SlideShowVideoPreView.this.rvThemes_frag.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.rvThemes_frag.setVisibility(View.INVISIBLE);
                }
                if (SlideShowVideoPreView.this.rvframes_frag.getVisibility() == View.INVISIBLE) {
                    SlideShowVideoPreView.this.rvframes_frag.setVisibility(View.VISIBLE);
                }
                if (SlideShowVideoPreView.this.time_seekbar_layout.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.time_seekbar_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Before leaving to pick music, both views' frame counts go to 0 and playback is stopped,
        // so the new track starts from the beginning on return.
        findViewById(R.id.muisc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SlideShowVideoPreView.this.disableall();
                if (SlideShowVideoPreView.this.dummyView != null) {
                    SlideShowVideoPreView.this.dummyView.setCount(0);
                }
                if (SlideShowVideoPreView.this.dummyView2 != null) {
                    SlideShowVideoPreView.this.dummyView2.setCount(0);
                }
                if (SlideShowVideoPreView.this.lockRunnable != null) {
                    SlideShowVideoPreView.this.lockRunnable.stop();
                }
                SlideShowVideoPreView.this.click_type = 4;
                SlideShowVideoPreView.this.passActivity();
            }
        });
        findViewById(R.id.time).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SlideShowVideoPreView.this.rvThemes_frag.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.rvThemes_frag.setVisibility(View.INVISIBLE);
                }
                if (SlideShowVideoPreView.this.rvframes_frag.getVisibility() == View.VISIBLE) {
                    SlideShowVideoPreView.this.rvframes_frag.setVisibility(View.INVISIBLE);
                }
                if (SlideShowVideoPreView.this.time_seekbar_layout.getVisibility() == View.INVISIBLE) {
                    SlideShowVideoPreView.this.time_seekbar_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SlideShowVideoPreView.this.disableall();
                SlideShowVideoPreView.this.click_type = 2;
                SlideShowVideoPreView.this.passActivity();
            }
        });

        findViewById(R.id.sticker).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SlideShowVideoPreView.this.click_type = 3;
                SlideShowVideoPreView.this.passActivity();

            }
        });
    }

    /**
     * Maps click_type to the editor screen and the request code that onActivityResult expects. 2
     * opens Text_Activity2 with 304, 3 opens Select_Sticker with 333, and 4 opens
     * SDcard_music_list_activity2 with 101.
     */
    public void passActivity() {

        if (this.click_type == 2) {
            this.intent = new Intent(SlideShowVideoPreView.this, Text_Activity2.class);
            this.requestCode = 304;
        } else if (this.click_type == 3) {
            this.intent = new Intent(getApplicationContext(), Select_Sticker.class);
            this.requestCode = 333;
        } else {
            if (this.click_type == 3) {

            } else {
                if (this.click_type == 4) {
                    this.intent = new Intent(SlideShowVideoPreView.this, SDcard_music_list_activity2.class);
                    this.requestCode = 101;
                }
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
        startActivityForResult(this.intent, this.requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Leaving the screen pauses ticking and music.
     */
    public void onPause() {
        super.onPause();
        this.lockRunnable.pause();
    }

    /**
     * isSeeking brackets a drag, so onProgressChanged only seeks for user drags.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.isSeeking = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.isSeeking = false;
    }

    /**
     * Converts the bar's milliseconds into a frame index as progress / 1000 / seconds * 30, so
     * 3000 ms at 2 s per image is frame 45. During a drag, the thumb is held at or below the
     * secondary progress, so the user cannot seek past images not yet decoded. The picture and the
     * music position follow the thumb, and so do both views' frame counts while below the decoded
     * limit.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.imageIndex = (int) (progress / 1000f / MyApplication.getInstance().getSecond() * 30);
        if (this.isSeeking) {
            seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
            displayImage();
            seekMediaPlayer();
            float progressMs = seekBar.getProgress();
            if (((float) seekBar.getProgress()) < ((float) seekBar.getSecondaryProgress())) {
                int count = (int) (((progressMs / 1000.0f) / MyApplication.getInstance().getSecond()) * 30);
                if (this.dummyView != null) {
                    this.dummyView.setCount(count);
                }
                if (this.dummyView2 != null) {
                    this.dummyView2.setCount(count);
                }
            }
        }
    }

    /**
     * Makes the play/pause icon visible as the pause fade-in starts.
     */
    public class PauseAnimationListener implements Animation.AnimationListener {
        public PauseAnimationListener() {
        }

        public void onAnimationStart(Animation animation) {
            SlideShowVideoPreView.this.ivPlayPause.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Shows the icon for the play fade-out and hides it when the fade ends.
     */
    public class PlayAnimationListener implements Animation.AnimationListener {
        public PlayAnimationListener() {
        }

        public void onAnimationStart(Animation animation) {
            SlideShowVideoPreView.this.ivPlayPause.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {
            SlideShowVideoPreView.this.ivPlayPause.setVisibility(View.INVISIBLE);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Drives preview playback on handler. Each run shows the next image and reposts itself every
     * seconds * 50 ms until paused. pause and play flip isPaused and keep the music, the icon and
     * dummyView2 in step; stop also rewinds to the start.
     */
    public class LockRunnable implements Runnable {
        public boolean isPaused = false;

        public LockRunnable() {
            new ArrayList<>();
        }

        public boolean isPause() {
            return this.isPaused;
        }

        /**
         * A tick already queued is not removed. It runs displayImage once more but then posts no
         * further tick.
         */
        public void pause() {
            this.isPaused = true;
            SlideShowVideoPreView.this.pauseMusic();
            SlideShowVideoPreView.this.ivPlayPause.setImageResource(R.drawable.ic_play_button);
            if (SlideShowVideoPreView.this.dummyView2 != null) {
                SlideShowVideoPreView.this.dummyView2.pause(true);
            }

            SlideShowVideoPreView.this.ivPlayPause.setImageResource(R.drawable.ic_play_button);

            // The icon fades in over 500 ms and stays visible because of setFillAfter.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            SlideShowVideoPreView.this.ivPlayPause.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new PauseAnimationListener());
        }

        public void play() {
            if (SlideShowVideoPreView.this.dummyView2 != null) {
                SlideShowVideoPreView.this.dummyView2.pause(false);
            }
            SlideShowVideoPreView.this.ivPlayPause.setImageResource(R.drawable.ic_round_pause);
            this.isPaused = false;
            // During a save the music is left stopped.
            if (!SlideShowVideoPreView.this.video_save) {
                SlideShowVideoPreView.this.playMusic();
            }
            // The tick interval is seconds * 50 ms, rounded; 2 s per image gives 100 ms. run uses
            // the same delay, so play and run keep the same rhythm. A tick already queued is
            // taken back first, so a play while playing keeps one chain of ticks.
            SlideShowVideoPreView.this.handler.removeCallbacks(SlideShowVideoPreView.this.lockRunnable);
            SlideShowVideoPreView.this.handler.postDelayed(SlideShowVideoPreView.this.lockRunnable, Math.round(SlideShowVideoPreView.this.seconds * 50.0f));
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new PlayAnimationListener());
            SlideShowVideoPreView.this.ivPlayPause.startAnimation(alphaAnimation);
            // Starting playback moves an open sheet out of view.
            if (SlideShowVideoPreView.this.behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                SlideShowVideoPreView.this.behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }

        /**
         * Each tick shows one image first, then schedules the next only while not paused.
         */
        public void run() {
            SlideShowVideoPreView.this.displayImage();

            if (!this.isPaused) {
                SlideShowVideoPreView.this.handler.postDelayed(SlideShowVideoPreView.this.lockRunnable, Math.round(SlideShowVideoPreView.this.seconds * 50.0f));
            }
        }

        /**
         * Rewinds to the start: the time text reads 00:00, playback is paused and imageIndex is 0.
         * A stopped MediaPlayer cannot start again without being prepared, so the player is
         * rebuilt through reinitMusic before the bar returns to 0.
         */
        public void stop() {
            SlideShowVideoPreView.this.tvTime.setText(String.format("%02d:%02d", 0, 0));
            pause();
            SlideShowVideoPreView.this.imageIndex = 0;
            if (SlideShowVideoPreView.this.mPlayer != null) {
                SlideShowVideoPreView.this.mPlayer.stop();
            }
            System.out.println("bvhdfbvjhdf   111111");
            SlideShowVideoPreView.this.reinitMusic();
            SlideShowVideoPreView.this.seekBar.setProgress(SlideShowVideoPreView.this.imageIndex);
        }
    }

    /**
     * Replaces the player with a looping one built from the current music data, releasing the old
     * one first so only one exists. MediaPlayer.create returns null when the track cannot be
     * opened. mPlayer then stays null, and the play and pause helpers do nothing. With no music
     * data, the existing player is kept.
     */
    public void reinitMusic() {
        MusicData musicData = this.application.getMusicData();
        if (musicData != null) {
            if (this.mPlayer != null) {
                this.mPlayer.release();
            }
            this.mPlayer = MediaPlayer.create(this, Uri.parse(musicData.track_data));
            if (this.mPlayer != null) {
                this.mPlayer.setLooping(true);
            }
        }
    }

    public void playMusic() {
        if (this.mPlayer != null && !this.mPlayer.isPlaying()) {
            this.mPlayer.start();
        }
    }

    public void pauseMusic() {
        if (this.mPlayer != null && this.mPlayer.isPlaying()) {
            this.mPlayer.pause();
        }
    }

    /**
     * Releases the player, drops pending ticks and the ad countdown, and clears activity_running
     * so the save poller finishes instead of saving.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.mPlayer != null) {
            this.mPlayer.release();
            this.mPlayer = null;
        }
        this.handler.removeCallbacks(this.lockRunnable);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        Constants.activity_running = false;
    }

    /**
     * Frame-count callback: converts count into milliseconds as seconds * count / 30 * 1000, moves
     * the bar and updates the time text. 45 frames at 2 s per image give 3000 ms, shown as 00:03.
     */
    public void time(int count) {
        float currentSpeed = application.getSecond();
        long currentTotalmillies = (long) ((((currentSpeed * count) / 30f)) * 1000f);
        String timeText = getDuration(currentTotalmillies);
        seekBar.setProgress((int) currentTotalmillies);
        tvTime.setText(timeText);
    }

    /**
     * Same conversion as time, for the other view's callback.
     */
    public void time2(int count) {
        float currentSpeed = application.getSecond();
        long currentTotalmillies = (long) ((((currentSpeed * count) / 30f)) * 1000f);
        String timeText = getDuration(currentTotalmillies);
        seekBar.setProgress((int) currentTotalmillies);
        tvTime.setText(timeText);
    }

    public class BitmapTarget extends SimpleTarget<Bitmap> {
        public BitmapTarget(SlideShowVideoPreView activity) {
        }

        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        }
    }

    /**
     * Advances the preview by one frame. It only advances while the bar is below the secondary
     * progress, which is the span BackTask has decoded. Any exception, such as an empty
     * videoImages list making the modulo divide by zero, is swallowed and the frame is skipped.
     */
    public synchronized void displayImage() {
        try {
            // While the loader is still visible and playback has moved past frame 0, the music is
            // started, unless a save is running.
            if (this.imageIndex > 0 &&
                    this.flLoader.getVisibility() == View.VISIBLE) {
                if (this.mPlayer != null && !this.mPlayer.isPlaying()) {
                    if (!this.video_save) {
                        this.mPlayer.start();
                    }
                }
            }
            if (((float) this.seekBar.getProgress()) < ((float) this.seekBar.getSecondaryProgress())) {
                // Wraps the index so it stays inside videoImages.
                this.imageIndex %= this.application.videoImages.size();
                // A fresh MediaStoreSignature built from the current time gives each load a new
                // cache key, so earlier cached results are not reused.
                this.glide.asBitmap().load(this.application.videoImages.get(this.imageIndex)).signature(new  MediaStoreSignature("image/*", System.currentTimeMillis(), 0)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new BitmapTarget(this));
                this.imageIndex++;
                if (!this.isSeeking) {
                    this.seekBar.setProgress(this.imageIndex);
                }
                int imageFrameId = this.imageIndex;
                float secondDuration = this.seconds;
                // Elapsed time comes from the frame index: 90 frames at 2 s per image is 90 / 30 *
                // 2 = 6 s, shown as 00:06.
                int elapsedSec = (int) (((float) imageFrameId) / 30.0f * secondDuration);
                int elapsedMin = elapsedSec / 60;
                int elapsedRemSec = elapsedSec % 60;
                this.tvTime.setText(String.format("%02d:%02d", elapsedMin, elapsedRemSec));
                // The end label is recomputed each frame as (images - 1) * seconds, so 5 images at
                // 2 s reads 00:08.
                int maxDurationSec = (int) ((((float) (this.arrayList.size() - 1)) * secondDuration));
                int maxDurationMin = maxDurationSec / 60;
                int maxDurationRemSec = maxDurationSec % 60;
                this.tvEndTime.setText(String.format("%02d:%02d", maxDurationMin, maxDurationRemSec));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Moves the music to the position matching imageIndex, wrapped by the track length as looping
     * playback would be. Frame 150 at 2 s is 10000 ms, which on a 7000 ms track becomes 3000. A
     * player without a known duration is left alone, and one in the wrong state only logs.
     */
    public void seekMediaPlayer() {
        if (this.mPlayer != null) {
            try {
                if (this.mPlayer.getDuration() > 0) {
                    this.mPlayer.seekTo(((int) (((float) this.imageIndex) / 30.0f * this.seconds * 1000.0f)) % this.mPlayer.getDuration());
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows overlay position from drawable; position 0 clears the image instead.
     */
    public void setFrame(int position) {
        if (position == 0) {
            this.ivFrame.setImageResource(0);
        } else {
            this.ivFrame.setImageResource(this.drawable[position]);
        }
    }

    /**
     * Recording progress callback: shows the progress panel if it is hidden and writes the percent
     * text.
     */
    public void onframecapture(int percent) {
        if (this.progress_layout.getVisibility() == View.INVISIBLE) {
            this.progress_layout.setVisibility(View.VISIBLE);
        }

        android.util.Log.d("text_percentage: " + percent, "text_percentage: " + this.text_percentage);
        this.text_percentage.setText(percent + " %");
    }

    /**
     * Requests one interstitial and keeps it in interstitialAd when it loads. A failed load leaves
     * the field as it was.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_interstialad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
                interstitialAd = interstitialAd1;

            }
        });
    }

    /**
     * Receives the finished video file; only the first call takes effect. It adds the file to the
     * MediaStore video collection, clears the preview area and starts a 3 s countdown that keeps
     * the loading dialog up. At the end, a loaded ad is shown and VideoPlayActivity opens once the
     * ad closes or fails. Without an ad, the player opens directly.
     */
    public void onframecapture(final File savefile) {
        android.util.Log.d("images is:111 " + savefile, "imagesis1111: " + savefile);
        this.video_file = savefile;
        if (!this.video_created) {
            // CONTENT VALUES FOR THE VIDEO FILE
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Video.Media.TITLE, "qqqqqqqqqq");
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATA, savefile.getAbsolutePath());

            Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            this.video_created = true;
            this.center_layout.removeAllViews();

            // Ticks every 50 ms and calls show on each tick; the first tick puts the dialog up.
            countDownTimer = new CountDownTimer(milliseconds, 50) {
                @Override
                public void onTick(long l) {
                    adDialog.show();
                }

                @Override
                public void onFinish() {

                    if (interstitialAd != null) {
                        adDialog.cancel();

                        interstitialAd.show(SlideShowVideoPreView.this);

                        // Both dismissal and failure lead to intent(savefile), so the player opens
                        // either way.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                intent(savefile);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                intent(savefile);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // A new ad is requested as soon as this one is on screen.
                                loadAd();
                            }
                        });

                    } else {

                        adDialog.cancel();

                        intent(savefile);
                    }

                    Toast.makeText(getApplicationContext(), "finish", Toast.LENGTH_SHORT).show();
                }

            }.start();
        }
    }

    /**
     * Points the application's music at a file path and measures its length with
     * getDurationOfSound. A file that cannot be measured gets duration 0.
     */
    public void createMusicData(String path) {
        MusicData musicData = new MusicData();
        musicData.track_data = path;
        musicData.track_duration = getDurationOfSound(context, new File(path));
        musicData.track_Title = "temp";
        MyApplication.getInstance().setMusicData(musicData);
    }

    // Appends the given tracks one after another to the target file.
    public void createFinalMusicFile(final File sampleStreamCached, final File... files) {
        // Runs the join off the main thread while the loader shows. onPostExecute always calls
        // startViews, so recording starts whether or not the join worked.
        new AsyncTask<Void, Void, Void>() {
            public void onPreExecute() {
                super.onPreExecute();
                SlideShowVideoPreView.this.flLoader.setVisibility(View.VISIBLE);
            }

            // If the output file cannot be opened, the task returns without touching the music
            // data, and startViews records with the previous track.
            protected Void doInBackground(Void... params) {
                try {
                    SlideShowVideoPreView.this.fileOutputStream = new FileOutputStream(sampleStreamCached);
                } catch (Throwable th) {
                    SlideShowVideoPreView.this.fileOutputStream = null;
                    SlideShowVideoPreView.this.fileInputStream = null;
                    if (SlideShowVideoPreView.this.fileOutputStream != null) {
                        try {
                            SlideShowVideoPreView.this.fileOutputStream.flush();
                            SlideShowVideoPreView.this.fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (SlideShowVideoPreView.this.fileInputStream != null) {
                        try {
                            SlideShowVideoPreView.this.fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
                try {
                    SlideShowVideoPreView.this.fileInputStream = new FileInputStream(sampleStreamCached);
                    try {
                        // Each existing source is copied in turn onto the end of the output in 1
                        // KB chunks, and missing files are skipped. Three copies of one track give
                        // a file with three times its bytes.
                        for (File file : files) {
                            if (file.exists()) {
                                SlideShowVideoPreView.this.fileInputStream2 = new FileInputStream(file);
                                SlideShowVideoPreView.this.sequenceInputStream = new  SequenceInputStream(SlideShowVideoPreView.this.fileInputStream, SlideShowVideoPreView.this.fileInputStream2);
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = SlideShowVideoPreView.this.fileInputStream2.read(buffer);
                                    if (read == -1) {
                                        SlideShowVideoPreView.this.fileInputStream2.close();
                                        SlideShowVideoPreView.this.sequenceInputStream.close();
                                        break;
                                    }
                                    SlideShowVideoPreView.this.fileOutputStream.write(buffer, 0, read);
                                }
                            }
                        }
                        // The joined file becomes the current music only after every copy
                        // finishes. A copy that throws leaves the old music data in place.
                        SlideShowVideoPreView.this.createMusicData(sampleStreamCached.toString());
                    } catch (Exception e) {
                        SlideShowVideoPreView.this.fileInputStream2.close();
                    } catch (Throwable th) {
                        SlideShowVideoPreView.this.fileInputStream2.close();
                        SlideShowVideoPreView.this.sequenceInputStream.close();
                        throw th;
                    }
                    try {
                        SlideShowVideoPreView.this.fileOutputStream.flush();
                        SlideShowVideoPreView.this.fileOutputStream.close();
                        SlideShowVideoPreView.this.fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                } catch (Throwable th) {
                    SlideShowVideoPreView.this.fileInputStream = null;
                    return null;
                }
            }

            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                SlideShowVideoPreView.this.flLoader.setVisibility(View.INVISIBLE);
                SlideShowVideoPreView.this.startViews();
            }
        }.execute(new Void[0]);
    }

    /**
     * Returns the length in milliseconds of an Integer raw resource ID, a String path or a File,
     * by preparing a throwaway MediaPlayer. Any other type gets no data source, prepare throws,
     * and the result is 0, as for any unreadable source. A null source throws on getClass inside
     * the try, so it also yields 0.
     */
    public static long getDurationOfSound(Context context, Object source) {
        AssetFileDescriptor openRawResourceFd;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            Class<?> cls = source.getClass();
            if (cls.equals(Integer.class)) {
                openRawResourceFd = context.getResources().openRawResourceFd(((Integer) source).intValue());
                mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
                openRawResourceFd.close();
            } else {
                if (cls.equals(String.class)) {
                    mediaPlayer.setDataSource((String) source);
                } else {
                    if (cls == File.class) {
                        mediaPlayer.setDataSource(((File) source).getAbsolutePath());
                    }
                }
            }
            mediaPlayer.prepare();
            soundDurationMs = mediaPlayer.getDuration();
            mediaPlayer.release();
        } catch (Exception e) {
            mediaPlayer.release();
            soundDurationMs = 0;
        } catch (Throwable th) {
            mediaPlayer.release();
        }
        return soundDurationMs;
    }

    /**
     * Runs when decoding has finished and the user chose to save. It stops the preview and
     * snapshots the capture layout at video size into MyApplication.frame_sticker_pic. It then
     * prepares audio at least as long as the video before recording starts.
     */
    public void done() {
        this.text_percentage.setVisibility(View.VISIBLE);
        this.text_createvideo.setText("Creating Video");
        this.lockRunnable.stop();
        this.flLoader.setVisibility(View.INVISIBLE);

        // capture needs a laid-out view; the snapshot is then resized to exactly the video
        // dimensions.
        MyApplication.frame_sticker_pic = Bitmap.createScaledBitmap(capture(this.captureRelativeLayout), MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT, true);

        // Video length in whole seconds: 6 images at 2 s is (6 - 1) * 2 = 10.
        int totalDuration = (int) (MyApplication.getInstance().getSecond() * ((float) (MyApplication.getInstance().getSelectedImages().size() - 1)));

        if (MyApplication.getInstance().getMusicData() != null)
            this.music_path = MyApplication.getInstance().getMusicData().track_data;
        File temp_audio = null;
        // Any earlier joined audio file is deleted up front.
        if (Build.VERSION.SDK_INT > 29) {
            temp_audio = new File(Constants.APP_DIRECTORY1, "alex.mp3");
        } else {
            temp_audio = new File(Constants.APP_DIRECTORY, "alex.mp3");
        }
        if (temp_audio.exists()) {
            temp_audio.delete();
        }

        try {

                // Track length in whole seconds, truncated. A null music_path throws here, and a
                // track under 1 s makes the division below throw. Either way the catch records
                // with the unjoined music.
                int duration = (int) (getDurationOfSound(this, new File(this.music_path)) / 1000.0f);
                int images = totalDuration / duration;
                android.util.Log.d("images is: " + images, "imagesis: " + images);
                // A track at least as long as the video needs no joining: 30 s of music for a 10 s
                // video records directly.
                if (duration >= totalDuration) {
                    startViews();

                }else{
                    File[] arr;

                    if (images==0){
                        arr = new File[images];
                    }else {
                        // One extra copy makes the joined audio at least as long as the video: 3
                        // copies of 7 s give 21 s, which covers 20 s. images is at least 1 on this
                        // path, because duration < totalDuration.
                        arr = new File[images + 1];
                    }
                    // Every slot names the same music file, so the join repeats one track.
                    for (int i = 0; i < arr.length; i++) {
                        arr[i] = new File(this.music_path);
                    }
                    File finalAudio = null;
                    if (Build.VERSION.SDK_INT > 29) {
                        finalAudio = new File(Constants.APP_DIRECTORY1, "alex.mp3");
                    } else {
                        finalAudio = new File(Constants.APP_DIRECTORY, "alex.mp3");
                    }
                    if (finalAudio.exists()) {
                        finalAudio.delete();
                    }
                    // Recording starts from createFinalMusicFile's onPostExecute once the join
                    // finishes.
                    createFinalMusicFile(finalAudio, arr);
                }
        } catch (Exception e) {
            e.printStackTrace();
            startViews();
        }
    }

    /**
     * Output name: video_, then the current time in the yyyy_MMM_dd_HH_mm_ss pattern with English
     * month names, then .mp4.
     */
    public String getVideoName() {
        return ColorEffects.startBuilder("video_").append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date())).append(".mp4").toString();
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its current size. The view must be laid out,
     * because Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap capture(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    public void OnFrameClicked(View view, int position) {
    }

    /**
     * Theme chosen in the theme list. It clears the preview area and rebuilds the view for the
     * selected theme's mask type, which is read from MyApplication.selectedTheme rather than from
     * the maskType argument. Type 1 makes a DummyView and type 2 a DummyView2, both over the
     * current bitmaps. For any other type, the view last stored in view is added back.
     */
    public void themeOnClick(int maskType, final int position) {
        this.center_layout.removeAllViews();
        MyApplication.getInstance();
        this.anim = MyApplication.selectedTheme.getMaskType();
        Log.d("themeclick: " + this.anim, "anim: " + this.anim);
        if (this.anim == 1) {
            this.dummyView = new DummyView(this, this.bitmaps, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
            this.relativeLayout = this.center_layout;
            this.view = this.dummyView;
            this.flLoader.setVisibility(View.INVISIBLE);
        } else {
            if (this.anim == 2) {
                this.dummyView2 = new DummyView2(this, this.bitmaps, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
                this.relativeLayout = this.center_layout;
                this.view = this.dummyView2;
            }
            this.flLoader.setVisibility(View.INVISIBLE);
        }
        this.relativeLayout.addView(this.view);
    }

    /**
     * Stops and rewinds playback through LockRunnable.stop; stop2 does the same.
     */
    public void stop() {
        this.lockRunnable.stop();
    }

    /**
     * Recycles the decoded images and closes the screen.
     */
    public void destroy() {
        recycleBitmaps();
        finish();
    }

    /**
     * Starts the preview once BackTask has enough images. A DummyView2 is built over the shared
     * bitmaps list, which BackTask may still be filling, and is added to the centre layout; then
     * playback begins.
     */
    public void go() {

        android.util.Log.d("selectedTheme:3333" + MyApplication.selectedTheme.getTheme(), "selectedTheme:3331 " + this.bitmaps.size());


            this.dummyView2 = new DummyView2(this, this.bitmaps, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);


        this.center_layout.addView(this.dummyView2);
        this.flLoader.setVisibility(View.INVISIBLE);
        this.lockRunnable.play();
    }

    public void stop2() {
        this.lockRunnable.stop();
    }

    /**
     * Both loading callbacks only show or hide flLoader.
     */
    public void loadingScreen(boolean show) {
        this.flLoader.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void loadingScreen2(boolean show) {
        this.flLoader.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(parent, name, context, attributeSet);
    }

    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    public void dummy(View view) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the preview views, then recycles every decoded bitmap. Recycled bitmaps stay in the
     * list and cannot be drawn again, so every caller finishes the activity right after.
     * runOnUiThread runs the removal at once on the main thread and posts it from other threads.
     */
    public void recycleBitmaps() {
        runOnUiThread(new Runnable() {
            public void run() {
                SlideShowVideoPreView.this.center_layout.removeAllViews();
            }
        });
        for (int i = 0; i < this.bitmaps.size(); i++) {
            if (this.bitmaps.get(i) != null) {
                this.bitmaps.get(i).recycle();
            }
        }
    }

    /**
     * Back is blocked with a message while images load or a video saves. Otherwise playback pauses
     * and the exit dialog asks for confirmation.
     */
    public void onBackPressed() {
        if (this.loading_layout.getVisibility() == View.VISIBLE) {
            Toast.makeText(this.application, "it is loading please wait few seconds.", Toast.LENGTH_SHORT).show();
        } else if (this.progress_layout.getVisibility() == View.VISIBLE) {
            Toast.makeText(this.application, "Video is creating please wait few seconds.", Toast.LENGTH_SHORT).show();

        } else {
            this.lockRunnable.pause();
            showDialog2(this, "Are you sure,do you want to exit ?");
        }
    }

    /**
     * Starts a new BackTask and keeps it in ATask for the save poller and the exit dialog.
     */
    public void addBitmaps() {
        this.ATask = new BackTask();
        this.ATask.execute(new Void[0]);
    }

    /**
     * Decodes every selected image on a background thread into bitmaps and raises the playback
     * bar's secondary progress as it goes. That value limits how far playback and seeking may go.
     */
    public class BackTask extends AsyncTask<Void, Void, Void> {
        public Bitmap scaledBitmap = null;
        public Bitmap bitmap2 = null;

        public BackTask() {
        }

        protected Void doInBackground(Void... params) {
            // The loop stops early once the exit dialog cancels the task.
            for (int i = 0; i < SlideShowVideoPreView.this.arrayList.size() && !isCancelled(); i++) {
                // getBitmap shrinks the photo to about 250,000 pixels before the video-size
                // scaling below.
                Bitmap bitmap1 = SlideShowVideoPreView.this.getBitmap(SlideShowVideoPreView.this.arrayList.get(i).getImagePath());
                // Cleared for each image, so one that cannot be read or scaled adds nothing.
                this.scaledBitmap = null;
                this.bitmap2 = null;
                try {
                    // Scaling failures are swallowed, and the image is then skipped.
                    this.scaledBitmap = ScalingUtilities.scaleCenterCrop(bitmap1, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
                } catch (Exception e) {
                }
                Bitmap scaled = this.scaledBitmap;
                if (scaled != null) {
                    // Both the shrunk photo and its cropped video-size copy are passed on; only a
                    // non-null result is kept.
                    this.bitmap2 = ScalingUtilities.ConvetrSameSize(bitmap1, scaled, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT, 1f, 0f);
                }
                if (this.bitmap2 != null) {
                    SlideShowVideoPreView.this.bitmaps.add(this.bitmap2);
                    // The preview starts as soon as more than 3 images are ready, without waiting
                    // for the rest, or with the last image when there are fewer. The poller in
                    // onCreate watches goToNextPage.
                    if (SlideShowVideoPreView.this.bitmaps.size()>3 || i == SlideShowVideoPreView.this.arrayList.size() - 1){
                        SlideShowVideoPreView.this.goToNextPage = true;
                    }
                }
                // The intermediate decode is recycled once the video-size copy exists.
                if (bitmap1 != null) {
                    bitmap1.recycle();
                }
                SlideShowVideoPreView.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The secondary progress is the decoded span in milliseconds: 4 decoded
                        // images at 2 s give (4 - 1) * 2 * 1000 = 6000. It is set on the main
                        // thread because it touches a view.
                        SlideShowVideoPreView.this.seekBar.setSecondaryProgress(((int) ((SlideShowVideoPreView.this.bitmaps.size() - 1) * MyApplication.getInstance().getSecond() * 1000.0f)));
                    }
                });
                if (SlideShowVideoPreView.this.arrayList.size() <= 5) {
                    SlideShowVideoPreView.this.arrayList.size();
                }
            }
            return null;
        }

        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        public void onCancelled() {
            super.onCancelled();
        }

        /**
         * The loader stays up until the poller in onCreate hides it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            SlideShowVideoPreView.this.flLoader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes an image file at roughly 250,000 pixels or fewer, keeping its aspect ratio. It reads
     * the file twice, first for bounds only and then for pixels. It returns null when the file
     * cannot be opened.
     */
    public Bitmap getBitmap(String path) {
        Bitmap newBitmap;
        Uri uri = Uri.fromFile(new File(path));
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, bounds);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Finds the smallest whole factor whose square brings the pixel count down to 250,000. A
        // 4000 x 3000 photo has 12,000,000 pixels, and 12,000,000 / 49 is about 244,898, so scale
        // ends at 7.
        int scale = 1;
        while (true) {
            if ((((double) (bounds.outWidth * bounds.outHeight)) * (1.0d / Math.pow((double) scale, 2.0d))) <= 250000.0d) {
                break;
            }
            scale++;
        }
        InputStream in2 = null;
        try {
            in2 = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (scale > 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size passed is one below that factor, 6 in the example, so the decode
            // stays above the target and the exact resize below brings it down. BitmapFactory may
            // round the sample size down to a power of two.
            options.inSampleSize = scale - 1;
            Bitmap decoded = BitmapFactory.decodeStream(in2, null, options);
            // Height that gives 250,000 pixels at the decoded aspect ratio: for 4:3, sqrt(250000 /
            // 1.333) is about 433, and the width, 433 / h * w, is about 577.
            double targetHeight = Math.sqrt(250000.0d / (((double) decoded.getWidth()) / ((double) decoded.getHeight())));
            newBitmap = Bitmap.createScaledBitmap(decoded, (int) (targetHeight / ((double) decoded.getHeight()) * ((double) decoded.getWidth())), (int) targetHeight, true);
            decoded.recycle();
            System.gc();
        } else {
            // Images already at or below 250,000 pixels are decoded at full size.
            newBitmap = BitmapFactory.decodeStream(in2);
        }
        try {
            in2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        android.util.Log.d(this.TAG, "bitmap size - width: " + newBitmap.getWidth() + ", height: " + newBitmap.getHeight());
        return newBitmap;
    }

    /**
     * Bottom-sheet callback registered in init; only state changes matter, and sliding is ignored.
     */
    public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
        public void onSlide(View view, float v) {
        }

        public BottomSheetStateCallback() {
        }

        public void onStateChanged(View view, int newState) {
            // Opening the sheet pauses playback, and play hides the sheet again.
            if (newState == BottomSheetBehavior.STATE_EXPANDED && !SlideShowVideoPreView.this.lockRunnable.isPause()) {
                SlideShowVideoPreView.this.lockRunnable.pause();
            }
        }
    }

}
