package com.rentevik;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.rentevik.slideshow.video_maker.data.ImageData;
import com.rentevik.slideshow.video_maker.data.MusicData;

import java.io.File;
import java.util.ArrayList;

/** The app's state: the video size, the chosen music, the slideshow's photos and settings. */
public class MyApplication extends Application {
    private static MyApplication instance;

    /** The video is a square as wide as the screen. */
    public static int VIDEO_WIDTH;
    public static int VIDEO_HEIGHT;
    public static int progress;
    public static boolean isBreak;
    public static Bitmap Background;
    public static THEME_EFFECTS selectedTheme = THEME_EFFECTS.PIN_WHEEL;
    public static boolean video_created;
    /** The slideshow's frame, stickers and texts, drawn over every saved frame. */
    public static Bitmap frame_sticker_pic;

    public boolean isFromSdCardAudio;
    public boolean isEditModeEnable;
    public final ArrayList<String> videoImages = new ArrayList<>();
    private final ArrayList<ImageData> selectedImages = new ArrayList<>();
    private MusicData musicData;
    private float second = 2.0f;
    private int frame;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        VIDEO_WIDTH = getResources().getDisplayMetrics().widthPixels;
        VIDEO_HEIGHT = VIDEO_WIDTH;
    }

    public MusicData getMusicData() {
        return musicData;
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }

    /** Makes the audio file at path the music, with its length read from the file (0 if unreadable). */
    public void createMusicData(String path) {
        MusicData data = new MusicData();
        data.track_data = path;
        data.track_Title = new File(path).getName();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            data.track_duration = duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            data.track_duration = 0;
        }
        setMusicData(data);
    }

    /** Seconds each slideshow photo is shown. */
    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public int getFrame() {
        return frame;
    }
}
