package com.velvovex.musicplayer.mp3player.core.image;

import android.graphics.BitmapFactory;

public class ImageSampler {

    /**
     * The largest power of two that still keeps both decoded sides at or above the requested
     * ones. For example, a 2000x1500 image asked for 480x480 gives 2 (1000x750); asked for
     * 400x300 it gives 4 (500x375). The options must carry the bounds of an inJustDecodeBounds
     * decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
