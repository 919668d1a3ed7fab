/*
 * Home screen that opens one of three makers: each button's click goes to onClick, which maps the
 * button's id to the birthday, love or slideshow activity and starts it. onCreate also sets the
 * slideshow's theme bar height before any maker can open.
 */
package com.garnenix.love.videomaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.rentevik.birthday.BirthdayAnims;
import com.rentevik.love.love_Activities.LoveAnims;
import com.rentevik.slideshow.multi_imagepicker.PhotoPickerActivity;

/** The home screen: one button per maker. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /** Height of the slideshow's theme bar: a quarter of the screen width. */
    public static int theme_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Integer division of the screen width, e.g. 1080 px gives 270.
        theme_height = getResources().getDisplayMetrics().widthPixels / 4;
        findViewById(R.id.birthday_button).setOnClickListener(this);
        findViewById(R.id.love_button).setOnClickListener(this);
        findViewById(R.id.slideshow_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for a view with none of the three ids, so such a click starts nothing.
        Class<?> maker = null;
        if (v.getId() == R.id.birthday_button) maker = BirthdayAnims.class;
        if (v.getId() == R.id.love_button) maker = LoveAnims.class;
        if (v.getId() == R.id.slideshow_button) maker = PhotoPickerActivity.class;
        if (maker != null) {
            startActivity(new Intent(this, maker));
        }
    }
}
