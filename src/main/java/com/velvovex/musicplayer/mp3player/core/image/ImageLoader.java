package com.velvovex.musicplayer.mp3player.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ImageView;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;

/**
 * Loads the artwork of songs, albums and artists through MediaLibrary and keeps what it loads in
 * an in-memory cache, so rebinding a row shows its image at once.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    private final MediaLibrary mediaLibrary;
    private ImageCache imageCache;
    private boolean debugging;

    /**
     * The display size and the disk cache are MediaLibrary's business: it fetches, sizes and
     * stores on disk what it loads, so the loader keeps only the library.
     */
    public ImageLoader(Context context, int imageSize, MediaLibrary mediaLibrary, AppUtils appUtils) {
        this.mediaLibrary = mediaLibrary;
    }

    /**
     * The cache lives as long as this loader, which the app component holds, so it needs no
     * retained fragment; the fragment manager may be null.
     */
    public void init(FragmentManager fragmentManager, ImageCache.Builder builder) {
        imageCache = builder.build();
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    /**
     * Drops every image held in memory, so the next load asks MediaLibrary again (for example
     * after an album's cover was replaced).
     */
    public void invalidate() {
        imageCache.clear();
    }

    /**
     * Hands the load to MediaLibrary, which picks the image by the item's type (Album, Artist or
     * Song); nothing is kept in memory.
     */
    private void loadImage(ImageLoadCallback callback, Parcelable item, int size) {
        mediaLibrary.loadImage(callback, item, size);
    }

    /**
     * As above, but an image already loaded under the same key, item type and size is answered
     * from memory, and a newly loaded one is kept there. A null key skips the memory cache.
     */
    public void loadImage(String key, final ImageLoadCallback callback, Parcelable item, int size) {
        if (key == null) {
            loadImage(callback, item, size);
            return;
        }
        final String cacheKey = item.getClass().getSimpleName() + ":" + key + "#" + size;
        Bitmap cached = imageCache.get(cacheKey);
        if (cached != null) {
            if (debugging) {
                Log.d(TAG, imageCache.getName() + " memory hit " + cacheKey);
            }
            callback.onImageLoaded(cached);
            return;
        }
        loadImage(new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                imageCache.put(cacheKey, bitmap);
                callback.onImageLoaded(bitmap);
            }

            @Override
            public void onImageFailed(String message) {
                callback.onImageFailed(message);
            }
        }, item, size);
    }

    /**
     * Shows the placeholder in the view until the load answers.
     */
    public void loadImage(String key, ImageView imageView, ImageLoadCallback callback, Parcelable item,
                          int placeholder, int size) {
        imageView.setImageResource(placeholder);
        loadImage(key, callback, item, size);
    }
}
