package com.velvovex.musicplayer.mp3player.player;

/**
 * Whether the app's player screen is in the foreground. The presenter sets it as its screen moves
 * in and out of the background.
 */
public class AppState {

    private static boolean active;

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }
}
