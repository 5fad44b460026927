package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;

import java.util.HashMap;

import org.cmc.music.common.ID3v1Genre;

public class GenreUtils {

    /**
     * Id to name of every genre the ID3 tags can carry, the ones Id3TagUtils writes.
     */
    public static HashMap<Integer, String> getGenreMap(Context context) {
        HashMap<Integer, String> genres = new HashMap<Integer, String>();
        for (ID3v1Genre genre : Id3TagUtils.GENRES) {
            genres.put(genre.id, genre.name);
        }
        return genres;
    }
}
