/*
 * Receives an item's old and new position during a drag. DragSwipeCallback ignores the returned
 * value.
 */
package com.velvovex.musicplayer.mp3player.core;

public interface MoveListener {

    boolean onItemMoved(int from, int to);

}
