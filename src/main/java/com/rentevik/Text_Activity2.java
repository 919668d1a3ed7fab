package com.rentevik;

import androidx.appcompat.app.AppCompatActivity;

public class Text_Activity2 extends AppCompatActivity {
    /** The styled text the user made, read by the caller when the result says Constants.textview. */
    public static StrokeTextView mainText;
}
