/*
 * Stand-in for org.cmc.music.metadata.MusicMetadata of MyID3 (not served by a Maven repository):
 * the tag values of one song; a value not set is null.
 */
package org.cmc.music.metadata;

public class MusicMetadata {

    private final String name;
    private String songTitle;
    private String artist;
    private String album;
    private Number year;
    private String genreName;
    private Number genreID;

    public MusicMetadata(String name) {
        this.name = name;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public Number getYear() {
        return year;
    }

    public void setYear(Number year) {
        this.year = year;
    }

    public String getGenreName() {
        return genreName;
    }

    public Number getGenreID() {
        return genreID;
    }

    public void setGenre(String genreName, Number genreID) {
        this.genreName = genreName;
        this.genreID = genreID;
    }
}
