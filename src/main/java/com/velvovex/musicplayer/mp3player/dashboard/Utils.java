package com.velvovex.musicplayer.mp3player.dashboard;

/**
 * Helpers of the dashboard screen.
 */
public class Utils {

    /**
     * The text of the "what's new" dialog: this version's changes, one per line.
     */
    public static String buildWhatsNew() {
        return "Version 1.0.16\n\n"
                + "\u2022 Genres tab, with rock subgenres grouped under Rock\n"
                + "\u2022 Smart playlists: favourites, recently listened and recently added\n"
                + "\u2022 Albums as a carousel or a grid\n"
                + "\u2022 Folders tab\n"
                + "\u2022 Song cutter and sleep timer in the menu";
    }
}
