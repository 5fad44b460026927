/*
 * Callbacks through which the presenter delivers search results as an event and the full song list
 * as a plain list.
 */
package com.velvovex.musicplayer.mp3player.cutterlist;

import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;

import java.util.List;

public interface CutterListView {
  void showSearchResults(SongListEvent event);

  void showSongs(List<Song> songs);
}
