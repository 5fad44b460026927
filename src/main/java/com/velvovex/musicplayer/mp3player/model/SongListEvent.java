package com.velvovex.musicplayer.mp3player.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a song list load or a search: songs, albums, artists and playlists, each group with
 * the header entry that names it.
 */
public class SongListEvent {

    private Song songHeader;
    private List<Song> songs = new ArrayList<>();
    private Album albumHeader;
    private List<Album> albums = new ArrayList<>();
    private Artist artistHeader;
    private List<Artist> artists = new ArrayList<>();
    private Playlist playlistHeader;
    private List<Playlist> playlists = new ArrayList<>();

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
        // A header set before the list goes in at index 0, where the search adapter reads it.
        if (songHeader != null) songs.add(0, songHeader);
    }

    public void setSongHeader(Song songHeader) {
        this.songHeader = songHeader;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        if (albumHeader != null) albums.add(0, albumHeader);
    }

    public void setAlbumHeader(Album albumHeader) {
        this.albumHeader = albumHeader;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
        if (artistHeader != null) artists.add(0, artistHeader);
    }

    public void setArtistHeader(Artist artistHeader) {
        this.artistHeader = artistHeader;
    }

    public List<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
        if (playlistHeader != null) playlists.add(0, playlistHeader);
    }

    public void setPlaylistHeader(Playlist playlistHeader) {
        this.playlistHeader = playlistHeader;
    }
}
