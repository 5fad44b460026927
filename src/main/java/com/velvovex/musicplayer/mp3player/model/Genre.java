/*
 * Models a genre with its display data and song list, and passes it between components as a
 * Parcelable. addSong keeps songCount in step with each added song, while the constructor and the
 * parcel take songCount as given rather than from the list. usesDefaultIcon lets callers choose
 * the bundled icon whenever iconRes is not positive.
 */
package com.velvovex.musicplayer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A genre of the library with the songs sorted into it. Images are drawable resources; a genre
 * without an icon of its own (0 or -1) shows the bundled genre icon.
 */
public class Genre implements Parcelable {

    private int id;
    private String name;
    private int songCount;
    private int iconRes;
    private int backgroundRes;
    private boolean selectable;
    private List<String> subgenres = new ArrayList<>();
    private List<Song> songs = new ArrayList<>();

    public Genre() {
    }

    public Genre(int id, String name, int songCount, int iconRes, boolean selectable) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
        this.iconRes = iconRes;
        this.selectable = selectable;
    }

    /**
     * Reads in the exact order writeToParcel writes. Subgenres and songs are filled into the lists
     * the field initialisers already created, and each song is rebuilt through Song.CREATOR.
     */
    protected Genre(Parcel in) {
        id = in.readInt();
        name = in.readString();
        songCount = in.readInt();
        iconRes = in.readInt();
        backgroundRes = in.readInt();
        // The boolean travels as one byte, and any non-zero value reads as true.
        selectable = in.readByte() != 0;
        in.readStringList(subgenres);
        in.readTypedList(songs, Song.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(songCount);
        dest.writeInt(iconRes);
        dest.writeInt(backgroundRes);
        dest.writeByte((byte) (selectable ? 1 : 0));
        dest.writeStringList(subgenres);
        dest.writeTypedList(songs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSongCount() {
        return songCount;
    }

    public List<Song> getSongs() {
        return songs;
    }

    /**
     * Adds the song and counts it.
     */
    public void addSong(Song song) {
        songs.add(song);
        // Counting here instead of using songs.size() means a genre built with songCount 5 reports
        // 6 after one addSong.
        songCount++;
    }

    public List<String> getSubgenres() {
        return subgenres;
    }

    public void setSubgenres(List<String> subgenres) {
        // Stores the caller's list reference itself, so later changes to that list show up here
        // and in what is parcelled.
        this.subgenres = subgenres;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean usesDefaultIcon() {
        // Any value of 0 or below selects the default icon, not only 0 and -1.
        return iconRes <= 0;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
