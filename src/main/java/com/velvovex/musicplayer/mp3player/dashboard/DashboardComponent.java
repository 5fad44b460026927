/*
 * Declares the one injection entry point that fills a DashboardMusicActivity's injected fields.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

public interface DashboardComponent {
    void inject(DashboardMusicActivity activity);
}
