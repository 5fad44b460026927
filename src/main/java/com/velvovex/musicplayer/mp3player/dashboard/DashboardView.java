/*
 * Lists the dashboard operations the presenter calls in response to bus events: list opening, tab
 * selection, player display, queue changes and item updates.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.os.Parcelable;
import android.widget.ImageView;

public interface DashboardView {
    void onItemChanged(int position, Parcelable data);
    void reloadLists();
    void expandPlayer();
    void selectTab(int index);
    void openList(Parcelable parcelable, ImageView imageView, int viewType);
    void onQueueChanged();
    void setPlayerShown(boolean shown);
    void onPlayerConnected();
}
