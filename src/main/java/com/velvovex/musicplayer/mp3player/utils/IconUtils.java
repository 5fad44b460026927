package com.velvovex.musicplayer.mp3player.utils;

import com.velvovex.musicplayer.mp3player.R;

public class IconUtils {

    /**
     * The icon of a search category: 1 songs, 2 albums, 3 artists, 4 playlists; anything else
     * (0, a typed query) the search icon.
     */
    public static int getCategoryIcon(int category) {
        switch (category) {
            case 1:
                return R.drawable.ic_music;
            case 2:
                return R.drawable.ic_album;
            case 3:
                return R.drawable.ic_artist;
            case 4:
                return R.drawable.ic_playlist;
            default:
                return R.drawable.ic_search;
        }
    }
}
