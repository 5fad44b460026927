/*
 * Holds an artist's id, name, song count, album count and first album id, and passes them between
 * components as a Parcelable. Identity rests on the id alone: equals and hashCode both use only
 * id, so two artists with the same id but different names match in sets and maps. Writing to and
 * reading from a parcel use the same field order.
 */
package com.velvovex.musicplayer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One artist of the media store, equal to another artist with the same id.
 */
public class Artist implements Parcelable {

    private int id;
    private String name;
    private int songCount;
    private int albumCount;
    private int firstAlbumId;

    public Artist() {
    }

    /**
     * Sets every field at once, whereas the empty constructor leaves the ints at 0 and name null.
     */
    public Artist(int id, String name, int songCount, int albumCount, int firstAlbumId) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
        this.albumCount = albumCount;
        this.firstAlbumId = firstAlbumId;
    }

    /**
     * Reads in the order writeToParcel writes: id, name, songCount, albumCount, firstAlbumId.
     */
    protected Artist(Parcel in) {
        id = in.readInt();
        name = in.readString();
        songCount = in.readInt();
        albumCount = in.readInt();
        firstAlbumId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(songCount);
        dest.writeInt(albumCount);
        dest.writeInt(firstAlbumId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without throwing.
        return o instanceof Artist && ((Artist) o).id == id;
    }

    @Override
    public int hashCode() {
        // Using the id as the hash keeps hashCode consistent with equals, which also compares only
        // id.
        return id;
    }
}
