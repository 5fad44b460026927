package com.velvovex.musicplayer.mp3player.cutterlist;

/**
 * The module that provides the cutter list screen's view to its component.
 */
public class CutterListModule {

  private CutterListView view;

  public CutterListModule(CutterListView view) {
    this.view = view;
  }

  CutterListView getView() {return view;}
}
