package com.rentevik.slideshow.video_maker.data;

/** One photo the user picked for the slideshow. */
public class ImageData {
    private final String imagePath;

    public ImageData(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
