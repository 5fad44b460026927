package com.velvovex.musicplayer.mp3player.list;

import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.model.Song;

import java.util.List;

/**
 * ListPresenter calls showSongs from its loaders on the main thread; showSelection and the
 * change methods come from a genre selection or event bus messages.
 */
public interface MusicListView {

  void showSelection(Genre genre);

  /**
   * withColorAnimation is true only for a genre selection; every loader result passes false.
   */
  void showSongs(List<Song> songsList, boolean withColorAnimation);

  /**
   * A song was added to or removed from the favorites.
   *
   * @param song the song whose favorite state changed
   */
  void onFavoriteChanged(Song song);

  void onCoverChanged();

  void onLibraryChanged();
}
