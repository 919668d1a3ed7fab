package com.rentevik;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the tracks in assets/ringtones, sorted by name; the first is the default music. */
public class RingtoneHelper {
    public static List<Ringtone> getAllRingtones(Context context) {
        List<Ringtone> ringtones = new ArrayList<>();
        try {
            String[] names = context.getAssets().list("ringtones");
            Arrays.sort(names);
            for (String name : names) {
                ringtones.add(new Ringtone(name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ringtones;
    }
}
