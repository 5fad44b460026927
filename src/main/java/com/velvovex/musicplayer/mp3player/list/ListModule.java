package com.velvovex.musicplayer.mp3player.list;

/**
 * The module that provide details to the dagger MusicList components created.
 */

public class ListModule {

  /**
   * getView returns this to ListModule_ProvideViewFactory, which rejects null.
   */
  private MusicListView view;

  public ListModule(MusicListView view) {
    this.view = view;
  }

  MusicListView getView() {return view;}
}
