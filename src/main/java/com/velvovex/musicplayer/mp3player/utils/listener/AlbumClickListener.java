/*
 * Told which album the user tapped, by its list position.
 */
package com.velvovex.musicplayer.mp3player.utils.listener;

public interface AlbumClickListener {

    void onAlbumClick(int position);
}
