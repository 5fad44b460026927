/*
 * Holds a library path with its display name and a song count, and carries it between Android
 * components as a Parcelable. Identity rests on the path alone, so the count can change without
 * breaking hash-based lookups.
 */
package com.velvovex.musicplayer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named path of the library with the number of songs counted for it. Entries are equal when
 * their paths are equal.
 */
public class FileEntry implements Parcelable {

    private String name;
    private String path;
    private int count;

    public FileEntry(String name, String path, int count) {
        this.name = name;
        this.path = path;
        this.count = count;
    }

    /**
     * Reads fields in the same order writeToParcel writes them (name, path, count); changing one
     * side without the other shifts every later field.
     */
    protected FileEntry(Parcel in) {
        name = in.readString();
        path = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileEntry> CREATOR = new Creator<FileEntry>() {
        @Override
        public FileEntry createFromParcel(Parcel in) {
            return new FileEntry(in);
        }

        @Override
        public FileEntry[] newArray(int size) {
            return new FileEntry[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        // Two null paths count as equal, and name and count are ignored, so ("Rock",
        // "/music/rock", 3) equals ("R", "/music/rock", 9).
        return o instanceof FileEntry && (path == null ? ((FileEntry) o).path == null : path.equals(((FileEntry) o).path));
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
