package com.rentevik;

/** The slideshow's transitions between two photos. */
public enum THEME_EFFECTS {
    PIN_WHEEL;
}
