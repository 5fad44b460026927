/*
 * Stand-in for TheFinestArtist's Android utils (com.thefinestartist:utils, not served on Maven
 * Central): the application context's services without passing a Context around.
 */
package com.thefinestartist.utils.content;

import android.content.ContentResolver;

import com.thefinestartist.Base;

public final class ContextUtil {
    private ContextUtil() {
    }

    public static ContentResolver getContentResolver() {
        return Base.getContext().getContentResolver();
    }
}
