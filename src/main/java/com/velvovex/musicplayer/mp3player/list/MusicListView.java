package com.velvovex.musicplayer.mp3player.list;

import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.model.Song;

import java.util.List;

/**
 * ListPresenter calls showSongs from its loaders on the main thread; showSelection and the player
 * state methods come from a genre selection or event bus messages.
 */
public interface MusicListView {

  void showSelection(Genre genre);

  /**
   * withColorAnimation is true only for a genre selection; every loader result passes false.
   */
  void showSongs(List<Song> songsList, boolean withColorAnimation);

  /**
   * The notification says that the player has changed its state. In this function, we should notify
   * the user about the current song
   *
   * @param song object of the current song that is passed with the notification
   */
  void showCurrentSong(Song song);

  void showPaused();

  void showStopped();
}
