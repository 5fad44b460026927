/*
 * Carries one boolean in a public field that callers may read or reassign.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class EnabledBox {

    public boolean enabled;

    public EnabledBox(boolean enabled) {
        this.enabled = enabled;
    }
}
