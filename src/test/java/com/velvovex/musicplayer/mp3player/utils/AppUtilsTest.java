/*
 * Checks the AppUtils caches on Robolectric's application. A bitmap stored under a type, a name
 * and a size number comes back only for that same triple. A second store with the last flag false
 * leaves the first image in place, and with it true the store overwrites it. Text comes back only
 * for the same key, flag and language code.
 */
package com.velvovex.musicplayer.mp3player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest {

    /**
     * JUnit creates a new test object for each method, so each test gets its own AppUtils
     * instance.
     */
    private final AppUtils cache = new AppUtils(RuntimeEnvironment.getApplication());

    /**
     * Every pixel has the one colour, so reading pixel (1, 1) shows which stored image came back.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void artworkComesBackPerTypeNameAndSizeAndOnlyAnEditReplacesIt() {
        cache.cacheBitmap("ALBUM", "AC/DC", filled(Color.RED), 3, false);

        assertEquals(Color.RED, cache.getCachedBitmap("ALBUM", "AC/DC", 3).getPixel(1, 1));
        assertNull(cache.getCachedBitmap("ALBUM", "AC/DC", 2));
        assertNull(cache.getCachedBitmap("ARTIST", "AC/DC", 3));

        // Blue stored without the flag must still read back red, and only the flagged store below
        // turns it blue.
        cache.cacheBitmap("ALBUM", "AC/DC", filled(Color.BLUE), 3, false);
        assertEquals(Color.RED, cache.getCachedBitmap("ALBUM", "AC/DC", 3).getPixel(1, 1));
        cache.cacheBitmap("ALBUM", "AC/DC", filled(Color.BLUE), 3, true);
        assertEquals(Color.BLUE, cache.getCachedBitmap("ALBUM", "AC/DC", 3).getPixel(1, 1));
    }

    @Test
    public void artistTextComesBackPerLengthAndLanguage() {
        cache.saveText("ARTIST_TEXT", "Queen", "British rock band", true, "en");

        assertEquals("British rock band", cache.getCachedText("ARTIST_TEXT", "Queen", true, "en"));
        assertNull(cache.getCachedText("ARTIST_TEXT", "Queen", false, "en"));
        assertNull(cache.getCachedText("ARTIST_TEXT", "Queen", true, "de"));
    }
}
