/*
 * Weighs each cached bitmap in kilobytes and caps the total at a share of the maximum heap, so the
 * least recently used bitmaps are evicted first once the total goes over. Builder fixes the name
 * and the share before build(), with 0.1 as the default share. Later changes to a builder have no
 * effect on a cache already built from it.
 */
package com.velvovex.musicplayer.mp3player.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps recently loaded bitmaps in memory, bounded by a share of the app's heap.
 */
public class ImageCache {

    private final String name;
    private final LruCache<String, Bitmap> memoryCache;

    private ImageCache(Builder builder) {
        this.name = builder.name;
        // With the default 0.1 and a 64 MiB heap this gives 0.1 * 67108864 / 1024 = 6553.6,
        // rounded to 6554 KB; the floor of 1 keeps the LruCache size positive even for a tiny or
        // zero fraction.
        int maxKilobytes = Math.round(builder.memoryFraction * Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(Math.max(maxKilobytes, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A bitmap under 1 KB still counts as 1, so every entry adds to the total.
                return Math.max(bitmap.getByteCount() / 1024, 1);
            }
        };
    }

    public String getName() {
        return name;
    }

    public Bitmap get(String key) {
        return memoryCache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        // A null key or bitmap is dropped silently rather than passed to LruCache, which rejects
        // nulls.
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public void clear() {
        memoryCache.evictAll();
    }

    public static class Builder {
        private final String name;
        private float memoryFraction = 0.1F;

        public Builder(Context context, String name) {
            this.name = name;
        }

        /**
         * The share of the heap the cache may fill.
         */
        public Builder setMemoryFraction(float fraction) {
            memoryFraction = fraction;
            return this;
        }

        public ImageCache build() {
            return new ImageCache(this);
        }
    }
}
