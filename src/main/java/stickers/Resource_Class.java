package stickers;

import com.garnenix.love.videomaker.R;

/** The stickers the sticker screen offers, in grid order. */
public class Resource_Class {
    public static final int[] stickers = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
            R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6};
}
