package com.velvovex.musicplayer.mp3player.utils;

import android.content.ContentUris;
import android.net.Uri;

public class CoverUrls {

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * The media store's album art for the album id.
     */
    public static Uri getUrl(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }
}
