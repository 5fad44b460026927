package com.velvovex.musicplayer.mp3player.model;

import java.util.List;

/**
 * An album together with the songs of it that were found, as the artist detail screen groups them.
 */
public class AlbumWithSongs {

    private Album album;
    private List<Song> songs;

    public AlbumWithSongs(Album album, List<Song> songs) {
        this.album = album;
        this.songs = songs;
    }

    public Album getAlbum() {
        return album;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
