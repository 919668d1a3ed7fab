package com.rentevik.slideshow.video_maker.data;

/** One music track: its file path, length in milliseconds and title. */
public class MusicData {
    public String track_data;
    public long track_duration;
    public String track_Title;
}
