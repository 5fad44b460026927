/*
 * Carries the tag values a user edited for a song in a plain holder with getters and setters. It
 * does no checking, so null strings and any genreId pass through unchanged to whatever writes the
 * file.
 */
package com.velvovex.musicplayer.mp3player.model;

/**
 * Tag values edited for a song, to be written into its file. A genre id of 0 or -1 means no genre
 * was chosen.
 */
public class SongMetadata {

    private String title;
    private String albumName;
    private String artistName;
    private String genreName;
    /**
     * There is no song id or path here, so the caller must keep track of which song these values
     * belong to.
     */
    private int genreId;
    private String year;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return albumName;
    }

    public void setAlbum(String albumName) {
        this.albumName = albumName;
    }

    public String getArtist() {
        return artistName;
    }

    public void setArtist(String artistName) {
        this.artistName = artistName;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
