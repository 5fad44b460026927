package com.velvovex.musicplayer.mp3player.core;

/**
 * A toggled menu action. Title and icon are resource ids, and execute performs the action.
 */
public interface MenuItem2 {

    int getTitle();

    void setEnabled(boolean visible);

    int getIcon();

    void setSelectionMode(boolean suspended);

    boolean isEnabled();

    void execute();
}
