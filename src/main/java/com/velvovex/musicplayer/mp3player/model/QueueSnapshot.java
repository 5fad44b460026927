/*
 * Bundles the queue's songs and the current position into a Parcelable so they can be kept with
 * saved state. The songs are rebuilt one by one through Song.CREATOR, and the position is restored
 * as written.
 */
package com.velvovex.musicplayer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the play queue and the position of the current one, saved with an activity's state.
 */
public class QueueSnapshot implements Parcelable {

    private List<Song> songs;
    private int position;

    /**
     * Keeps the given list reference, not a copy.
     */
    public QueueSnapshot(List<Song> songs, int position) {
        this.songs = songs;
        this.position = position;
    }

    /**
     * A new list is created before reading because readTypedList fills an existing list. The order
     * matches writeToParcel: songs first, then position.
     */
    protected QueueSnapshot(Parcel in) {
        songs = new ArrayList<>();
        in.readTypedList(songs, Song.CREATOR);
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(songs);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QueueSnapshot> CREATOR = new Creator<QueueSnapshot>() {
        @Override
        public QueueSnapshot createFromParcel(Parcel in) {
            return new QueueSnapshot(in);
        }

        @Override
        public QueueSnapshot[] newArray(int size) {
            return new QueueSnapshot[size];
        }
    };

    public List<Song> getSongs() {
        return songs;
    }

    public int getPosition() {
        return position;
    }
}
