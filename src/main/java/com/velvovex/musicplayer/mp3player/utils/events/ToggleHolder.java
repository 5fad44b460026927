/*
 * Holds one boolean in a package-private field, read through getFlag.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class ToggleHolder {

    boolean flag;

    public ToggleHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
