/*
 * Lets a view holder react when a drag of it begins and ends.
 */
package com.velvovex.musicplayer.mp3player.core;

public interface DragAware {

    void onDragStarted();

    void onDragFinished();
}
