/*
 * Holds one int index, assigned once in the constructor and read-only afterwards.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class IndexHolder {

    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
