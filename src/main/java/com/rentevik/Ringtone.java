package com.rentevik;

/** One track shipped in the app's assets under ringtones/. */
public class Ringtone {
    private final String audioFilename;

    public Ringtone(String audioFilename) {
        this.audioFilename = audioFilename;
    }

    /** The file name inside assets/ringtones. */
    public String getAudioFilename() {
        return audioFilename;
    }
}
