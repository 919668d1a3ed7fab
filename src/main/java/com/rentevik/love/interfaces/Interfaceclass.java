package com.rentevik.love.interfaces;

import java.io.File;

/**
 * What a theme view reports to its activity while it records: the progress in percent, then the
 * finished video file.
 */
public interface Interfaceclass {
    void onframecapture(int progress);

    void onframecapture(File file);
}
