package com.velvovex.musicplayer.mp3player.cutterlist;

/**
 * The cutter list screen's component, built by DaggerCutterListComponent.
 */
public interface CutterListComponent {
  void inject(CutterListActivity activity);
}
