package com.rentevik;

import androidx.appcompat.app.AppCompatActivity;

public class Select_Sticker extends AppCompatActivity {

}
