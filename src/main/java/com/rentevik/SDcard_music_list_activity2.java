package com.rentevik;

import androidx.appcompat.app.AppCompatActivity;

public class SDcard_music_list_activity2 extends AppCompatActivity {

}
