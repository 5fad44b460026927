/*
 * Holds one album's id, name, artist name, song count and art path, and passes them between
 * components as a Parcelable. writeToParcel and the Parcel constructor must write and read the
 * five fields in the same order and with the same types, or values land in the wrong fields.
 * CREATOR is what Android calls to rebuild an Album from a parcel.
 */
package com.velvovex.musicplayer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album of the media store.
 */
public class Album implements Parcelable {

    private int id;
    private String name;
    private String artistName;
    private int songCount;
    private String albumArt;

    public Album() {
    }

    /**
     * Reads id, name, artistName, songCount and albumArt in exactly the order writeToParcel writes
     * them.
     */
    protected Album(Parcel in) {
        id = in.readInt();
        name = in.readString();
        artistName = in.readString();
        songCount = in.readInt();
        albumArt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(artistName);
        dest.writeInt(songCount);
        dest.writeString(albumArt);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no special content flags apply.
        return 0;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artistName;
    }

    public void setArtist(String artistName) {
        this.artistName = artistName;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }
}
