package com.velvovex.musicplayer.mp3player.list;

/**
 * Fills the injected fields of a ListMusicActivity; call it before any of those fields are read.
 */
public interface ListActivityInjector {

  /**
   * This function should be called after initializing the MusicList instance so that it is injected
   * and can be used
   *
   * @param listMusicActivity the object to be injected
   */
  public void inject(ListMusicActivity listMusicActivity);
}
