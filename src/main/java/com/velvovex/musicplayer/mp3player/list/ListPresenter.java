package com.velvovex.musicplayer.mp3player.list;

import android.util.Log;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.PlaylistUtils;
import com.velvovex.musicplayer.mp3player.utils.events.PositionedItem;
import com.velvovex.musicplayer.mp3player.utils.events.ResolverItemPair;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class presents all of the logic and model behind populating all of Music Lists in any
 * context. The class uses {@link MusicListLoader} to allow easy loading of songs collection and
 * {@link MusicListView} to update the views - that is pass songs after they're loaded, then, the
 * class calls update functions in it.
 *
 * @see MusicListLoader
 * @see MusicListView
 */

public class ListPresenter {

  /**
   * Every load runs on the io scheduler, and its result reaches the view on the main thread.
   */
  private MusicListLoader loader;
  private MusicListView view;
  private MediaLibrary mediaLibrary;
  // The id of the selected playlist, so that the remove event removes the song from that playlist
  private int currentPlaylistId = -1;
  private EventBus eventBus;
  private Subscription subscription;

  public ListPresenter(MusicListView view, MusicListLoader loader,
      MediaLibrary mediaLibrary, EventBus eventBus) {
    this.view = view;
    this.loader = loader;
    this.mediaLibrary = mediaLibrary;
    this.eventBus = eventBus;
  }

  public void loadAlbum(final Album album) {

    Single.fromCallable(new Callable<List<Song>>() {
      @Override
      public List<Song> call() throws Exception {
        return loader.loadByAlbum(album.getId());
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<Song>>() {

      @Override
      public void onSuccess(List<Song> songs) {
        // update the song and display
        view.showSongs(songs, false);
      }

      // A failed album load is logged and calls no view method, so the list keeps whatever it
      // showed before.
      @Override
      public void onError(Throwable error) {
        Log.w("err", error);
      }
    });
  }

  public void loadArtist(final Artist artist) {

    Single.fromCallable(new Callable<List<Song>>() {
      @Override
      public List<Song> call() throws Exception {
        return loader.loadByArtist(artist.getId());
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<Song>>() {

      @Override
      public void onSuccess(List<Song> songs) {
        // update the song and display
        view.showSongs(songs, false);
      }

      @Override
      public void onError(Throwable error) {
        Log.w("err", error.getMessage());
      }
    });
  }

  public void loadRequest(final Playlist playlist) {

    // This is set on the calling thread before loading starts, so removal events target this
    // playlist even while its songs are still loading.
    currentPlaylistId = playlist.getId();

    Single.fromCallable(new Callable<List<Song>>() {
      @Override
      public List<Song> call() throws Exception {
        return loader.loadForRequest(playlist);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<Song>>() {

      @Override
      public void onSuccess(List<Song> songs) {
        // update the song and display
        view.showSongs(songs, false);
      }

      @Override
      public void onError(Throwable error) {
        Log.w("err", error);
      }
    });
  }

  /**
   * Only one subscription is stored, so call subscribe once and pair it with dispose. A second
   * call replaces the stored reference, and the first subscription keeps running.
   */
  public void subscribe() {
    subscription = eventBus.observe().subscribe(new Action1<Object>() {
      @Override
      public void call(Object object) {
        if (object instanceof PositionedItem) {

          // Only positions 3, 0 and 1 are handled; any other code is ignored here.
          if (((PositionedItem) object).getPosition() == 3) {
            // a favorite was added or removed
            view.onFavoriteChanged(((PositionedItem) object).getItem());
          } else if (((PositionedItem) object).getPosition() == 0) {
            // code 0: the library changed
            view.onLibraryChanged();
          } else if (((PositionedItem) object).getPosition() == 1) {
            // code 1: an album cover changed
            view.onCoverChanged();
          }
        } else if (object instanceof ResolverItemPair) {
          // The item is removed from the playlist recorded in currentPlaylistId. The follow-up
          // PositionedItem(6) reaches this same subscriber but matches none of the handled codes,
          // so it does not loop.
          PlaylistUtils
              .removeFromPlaylist(((ResolverItemPair) object).getResolver(), ((ResolverItemPair) object).getItem().getId(),
          currentPlaylistId); // remove from the list
          // post event code 6 after the removal
          eventBus.post(new PositionedItem(6));
        }
      }
    });
  }

  public void onSelection(Genre genre) {

    // update the view
    view.showSelection(genre);
    // Genre songs are already in memory, so they are shown right away, with the colour animation.
    view.showSongs(genre.getSongs(), true);
  }

  public void loadFolder(final FileEntry folder) {
    Single.fromCallable(new Callable<List<Song>>() {
      @Override
      public List<Song> call() throws Exception {
        return loader.loadByPath(folder.getPath());
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<Song>>() {

      @Override
      public void onSuccess(List<Song> songs) {
        // update the song and display
        view.showSongs(songs, false);
      }

      @Override
      public void onError(Throwable error) {
        Log.w("err", error.getMessage());
      }
    });
  }

  /**
   * Must follow subscribe; the subscription is null until then.
   */
  public void dispose() {
    subscription.unsubscribe();
  }
}
