package com.velvovex.musicplayer.mp3player.utils;

import com.velvovex.musicplayer.mp3player.model.Song;

import java.io.File;

public class SongFileHelper {

    /**
     * Deletes the song's audio file; true when it is gone.
     */
    public static boolean deleteSong(Song song) {
        return new File(song.getPath()).delete();
    }
}
