/*
 * Base type for the fragments the presenter drives. onData must be implemented, while the other
 * callbacks default to doing nothing, so a subclass overrides only the ones it uses.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import com.velvovex.musicplayer.mp3player.model.Playlist;

import java.util.List;

public abstract class AlbumView extends BaseAlbumFragment {

  public abstract void onData(Object result);

  public void showRecentlyAdded(Object result) {

  }

  public void setPlaylistSelection(List<Playlist> items, boolean selection) {

  }

  public void onItemSelected(Playlist item) {

  }

  public void showList(Object songs) {

  }

  public void showDuration(int duration) {

  }

  public void refresh() {

  }

}
