/*
 * Pairs an Android Parcelable state with an int position; the fields are package-private, so
 * classes in this package can also reach them directly.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.os.Parcelable;

public class ParcelableState {

    Parcelable state;

    int position;

    public ParcelableState(Parcelable state, int position) {
        this.state = state;
        this.position = position;
    }

    public Parcelable getState() {
        return this.state;
    }

    public int getPosition() {
        return position;
    }
}
