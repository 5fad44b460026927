package com.velvovex.musicplayer.mp3player.core.image;

import android.graphics.Bitmap;

/**
 * Receives the outcome of one image load: the bitmap, or a message when none could be had.
 */
public interface ImageLoadCallback {

    void onImageLoaded(Bitmap bitmap);

    void onImageFailed(String message);
}
