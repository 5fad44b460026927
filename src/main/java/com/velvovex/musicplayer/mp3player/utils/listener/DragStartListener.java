package com.velvovex.musicplayer.mp3player.utils.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the user grabs a row's drag handle.
 */
public interface DragStartListener {

    void onStartDrag(RecyclerView.ViewHolder holder);
}
