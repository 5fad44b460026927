/*
 * Holds the AlbumView given at construction and builds AlbumPresenter instances from it and the
 * shared services. getView hands the stored view to the view factory, while providePresenter takes
 * its view as a parameter instead of reading the field.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import android.content.Context;

import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

public class AlbumModule {

  private AlbumView view;

  public AlbumModule(AlbumView view) {
    this.view = view;
  }

  AlbumView getView() {
    return view;
  }

  AlbumPresenter
  providePresenter(MediaLibrary repository,
      AlbumView view,
      EventBus bus,
      DaoSession database,
      MusicListLoader listManager,
      Context context) {
    // A new presenter is made on each call, and its constructor subscribes it to the bus at once.
    return new AlbumPresenter(repository, view, bus, database, listManager, context);
  }

}
