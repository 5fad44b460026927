/*
 * Holds three library counts, which are fixed at construction because there are no setters, and
 * read back through getters; it has no logic of its own.
 */
package com.velvovex.musicplayer.mp3player.model;

/**
 * Song, album and playlist counts of the library.
 */
public class LibraryStats {

    private int songCount;
    private int albumCount;
    private int playlistCount;

    public LibraryStats(int songCount, int albumCount, int playlistCount) {
        this.songCount = songCount;
        this.albumCount = albumCount;
        this.playlistCount = playlistCount;
    }

    public int getSongCount() {
        return songCount;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getPlaylistCount() {
        return playlistCount;
    }
}
