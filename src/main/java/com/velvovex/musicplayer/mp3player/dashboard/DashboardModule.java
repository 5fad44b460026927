/*
 * Holds the dashboard view given at construction and hands it to the view factory.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

public class DashboardModule {

    private DashboardView view;

    public DashboardModule(DashboardView view) {
        this.view = view;
    }

    DashboardView getView() {
        return view;
    }
}
