package com.rentevik.birthday.Util;

import android.content.Context;

import com.rentevik.Constants;

import java.io.File;

/** The folders the birthday maker writes to. */
public class FileUtil {
    /** Makes the folder of the finished videos and the one of the saved frames. */
    public static void createVideoFolders(Context context) {
        Constants.birthday_creation.mkdirs();
        new File(getImageInput()).mkdirs();
    }

    /** The folder the editor saves single frames to. */
    public static String getImageInput() {
        return new File(Constants.TEMP_DIRECTORY, "images").getAbsolutePath();
    }
}
