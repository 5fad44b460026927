/*
 * Represents one track with its tag data, file path, album link and two UI flags, and moves it
 * between components as a Parcelable. Identity is the integer id alone, matching hashCode, so two
 * Song objects compare equal when their ids match even if other fields differ. The album art
 * address comes from albumId through CoverUrls, and the display name falls back to the title when
 * none is set.
 */
package com.velvovex.musicplayer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovex.musicplayer.mp3player.utils.CoverUrls;

/**
 * One audio track of the media store. Songs are equal when their media store ids are equal, so
 * indexOf/contains find a song loaded again from another query.
 */
public class Song implements Parcelable {

    private int id;
    private String title;
    private String displayName;
    private String artistName;
    private String albumName;
    private int albumId;
    private int duration;
    private String filePath;
    private String genreName;
    private int genreId;
    private String year;
    private String sortKey;
    private boolean playing;
    private boolean selected;

    public Song() {
    }

    /**
     * Reads the fourteen fields in the order writeToParcel writes them. A new field must be added
     * at the same place on both sides, or every later value is read from the wrong slot.
     */
    protected Song(Parcel in) {
        id = in.readInt();
        title = in.readString();
        displayName = in.readString();
        artistName = in.readString();
        albumName = in.readString();
        albumId = in.readInt();
        duration = in.readInt();
        filePath = in.readString();
        genreName = in.readString();
        genreId = in.readInt();
        year = in.readString();
        sortKey = in.readString();
        // playing and selected are each one byte, with non-zero meaning true.
        playing = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(artistName);
        dest.writeString(albumName);
        dest.writeInt(albumId);
        dest.writeInt(duration);
        dest.writeString(filePath);
        dest.writeString(genreName);
        dest.writeInt(genreId);
        dest.writeString(year);
        dest.writeString(sortKey);
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        // A null display name falls back to the title, so a song with only the title "Intro" shows
        // "Intro".
        return displayName != null ? displayName : title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getArtist() {
        return artistName;
    }

    public void setArtist(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbum() {
        return albumName;
    }

    public void setAlbum(String albumName) {
        this.albumName = albumName;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * The media store's album art address for this song's album.
     */
    public String getAlbumArtUri() {
        // Built anew on each call from albumId, so songs of the same album share one address.
        return CoverUrls.getUrl(albumId).toString();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return filePath;
    }

    public void setPath(String filePath) {
        this.filePath = filePath;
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

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        // This flag plays no part in equality, so a song can be marked in place while it sits in a
        // list or set.
        this.playing = playing;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so a song with id 42 and a changed title still equals the stored
        // one, and the playing and selected flags never affect lookups.
        return o instanceof Song && ((Song) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning the id directly puts equal songs in the same hash bucket, as equals requires.
        return id;
    }

    /**
     * The title; the song list's fast scroller takes each row's letter from it.
     */
    @Override
    public String toString() {
        return title;
    }
}
