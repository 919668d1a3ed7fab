package com.rentevik;

import androidx.appcompat.app.AppCompatActivity;

public class CropActivity extends AppCompatActivity {
    /** The cropped picture, read by the caller on RESULT_OK. */
    public static android.graphics.Bitmap croppedImage;
}
