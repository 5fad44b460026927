package com.velvovex.musicplayer.mp3player.utils.listener;

/**
 * Told when the user picks a search text to run.
 */
public interface ActionListener {

    void searchFor(String query);
}
