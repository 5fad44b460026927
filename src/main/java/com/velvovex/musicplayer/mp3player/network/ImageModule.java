/*
 * Builds an ImageLoader whose cacheSize argument comes from the screen size, and initializes it
 * with an ImageCache builder named images.
 */
package com.velvovex.musicplayer.mp3player.network;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.core.image.ImageCache;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;

public class ImageModule {

    ImageLoader provideImageFetcher(MusicPlayerApplication application,
                                    MediaLibrary mediaLibrary,
                                    AppUtils appUtils) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Each call queries the display again; DoubleCheck in DaggerAppComponent limits this to
        // one call.
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // half of the larger screen dimension
        height = height > width ? height : width;
        // Example: a 1080 by 2340 screen keeps 2340 as height, giving cacheSize 1170; a 2340 by
        // 1080 screen gives the same.
        int cacheSize = height / 2;

        ImageCache.Builder builder = new ImageCache.Builder(application, "images");
        // The memory fraction of 0.25 is set on the builder before init receives it.
        builder.setMemoryFraction(0.25F);

        ImageLoader imageLoader =  new ImageLoader(application, cacheSize, mediaLibrary, appUtils);
        // init receives the cache builder before the loader is returned, and debugging is switched
        // off afterwards.
        imageLoader.init(null ,builder);
        imageLoader.setDebugging(false);

        return imageLoader;
    }
}
