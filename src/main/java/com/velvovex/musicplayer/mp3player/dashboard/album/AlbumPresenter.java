/*
 * Loads library lists off the main thread and pushes them to an AlbumView, and reacts to event-bus
 * messages by refreshing, reloading or changing playlist selection. The constructor registers one
 * general bus listener at once, and observeChanges adds a second, playlist-focused listener only
 * when the view asks for it. setMode stores the current mode and starts the matching load, and the
 * second listener checks that mode before reacting to a PositionedItem. Every Subscription the
 * class creates goes into one list, and dispose cancels them together.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.dashboard.song.SonglistFragment;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ItemHolder;
import com.velvovex.musicplayer.mp3player.utils.events.ItemWrapper;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;
import com.velvovex.musicplayer.mp3player.utils.events.PositionedItem;
import com.velvovex.musicplayer.mp3player.utils.events.SourceBox;
import com.velvovex.musicplayer.mp3player.utils.events.SourceMode;
import com.velvovex.musicplayer.mp3player.utils.events.SourceViewData;
import com.velvovex.musicplayer.mp3player.utils.events.StringHolder;
import com.velvovex.musicplayer.mp3player.utils.events.VariantHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlbumPresenter {

  private MediaLibrary repository;
  private AlbumView view;
  private EventBus bus;
  /**
   * Follows setMode's mapping: 0 songs, 1 playlists, 2 albums, 3 artists, 4 genres, 5 folders.
   * loadPlaylists also sets it to 1 when called directly.
   */
  private int mode;
  private DaoSession database;
  /**
   * Holds both bus listeners and each load's subscription, so dispose can cancel them all. A load
   * cancelled there never reaches the view.
   */
  private List<Subscription> subscriptions = new ArrayList<>();
  private MusicListLoader listManager;
  private Context context;

  public AlbumPresenter(MediaLibrary repository,
      AlbumView view,
      EventBus bus,
      DaoSession database,
      MusicListLoader listManager,
      Context context) {

    this.repository = repository;
    this.view = view;
    this.bus = bus;
    this.database = database;
    this.listManager = listManager;
    this.context = context;

    // Subscribing here makes the general listener live as soon as the presenter exists, before any
    // mode is set.
    subscribeToEvents();
  }

  /**
   * Handles events on whichever thread the bus emits them, since no scheduler is applied.
   * "isShowRecently" updates the recently-added row only for a songlist view, and "isShowPhoto"
   * reloads any view. A NameHolder containing the song-added-to-playlist string refreshes the
   * view, and any ItemHolder or ItemWrapper refreshes it too.
   */
  private void subscribeToEvents() {

    subscriptions.add(bus.observe().subscribe(new Action1<Object>() {
      @Override
      public void call(Object event) {
        if (event instanceof StringHolder) {
          // The instanceof test runs before the cast, so only a SonglistFragment is cast. For
          // other views, "isShowRecently" fails the next test as well and does nothing.
          if (view instanceof SonglistFragment && ((StringHolder) event).getText()
              .equals("isShowRecently")) {
            ((SonglistFragment) view).updateRecentlyAddedVisibility();
          } else if (((StringHolder) event).getText()
              .equals("isShowPhoto")) {
            view.reloadContent();
          }
        } else if (event instanceof NameHolder) {
          // It uses contains, not equals, so a longer message that includes the localized string
          // still triggers a refresh.
          if (((NameHolder) event).getName()
              .contains(context.getString(R.string.song_added_playlist))) {
            view.refresh();
          }
        } else if (event instanceof ItemHolder || event instanceof ItemWrapper) {
          view.refresh();
        }
      }
    }));
  }

  /**
   * Adds a second bus listener, subscribed through the AsyncTask thread pool. A VariantHolder of
   * kind 1 selects its playlist. A SourceViewData with position 2 deselects its playlist, and with
   * position 1 it renames it. A SourceMode of mode 1 passes its playlist to onItemSelected, and a
   * SourceBox reloads. While mode is 1, a PositionedItem at position 6 also reloads. No observeOn
   * is applied, so view calls run on the thread that delivers the event.
   */
  public void observeChanges() {

    subscriptions.add(
        bus.observe().subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
            .subscribe(new Action1<Object>() {
              @Override
              public void call(Object event) {

                if (event instanceof VariantHolder) {
                  int kind = ((VariantHolder) event).getKind();

                  if (kind == 1) {

                    Playlist item = ((VariantHolder) event).getPlaylist();

                    List<Playlist> items = new ArrayList<>();
                    // The flag is set on the event's own Playlist object before it is wrapped in a
                    // one-item list.
                    item.setSelected(true);
                    items.add(item);

                    view.setPlaylistSelection(items, true);
                  } else if (kind == 2) {

                  }
                } else if (event instanceof SourceViewData) {
                  int kind = ((SourceViewData) event).getPosition();

                  if (kind == 2) {

                    Playlist item = ((SourceViewData) event).getPlaylist();

                    List<Playlist> items = new ArrayList<>();
                    item.setSelected(false);
                    items.add(item);

                    view.setPlaylistSelection(items, false);
                  } else if (kind == 1) {

                    // Position 1 carries the new name and Uri along with the playlist;
                    // renamePlaylist writes them and then deselects the item.
                    SourceViewData sourceData =
                        ((SourceViewData) event);
                    renamePlaylist(sourceData.getText(), sourceData.getUri(),
                        sourceData.getPlaylist());
                  }
                } else if (event instanceof SourceMode) {

                  int type = (((SourceMode) event).getMode());

                  if (type == 1) {
                    Playlist source = ((SourceMode) event).getPlaylist();

                    view.onItemSelected(source);
                  }
                } else if (event instanceof SourceBox) {
                  view.reloadContent();
                } else if (mode == 1 && event instanceof PositionedItem) {
                  if (((PositionedItem) event).getPosition() == 6) {
                    view.reloadContent();
                  }
                }
              }
            }));
  }

  /**
   * The mode is stored before the load starts, so the observeChanges listener sees it at once.
   * Values outside 0 to 5 are stored but load nothing. For example, setMode(3) loads artists and
   * leaves PositionedItem events ignored.
   */
  public void setMode(int mode) {
    this.mode = mode;
    switch (mode) {
      case 0:
        loadSongs();
        break;
      case 1:
        loadPlaylists();
        break;
      case 2:
        loadAlbums();
        break;
      case 3:
        loadArtists();
        break;
      case 4:
        loadGenres();
        break;
      case 5:
        loadFolders();
        break;
      default:
        break;
    }
  }


  /**
   * Wraps the repository call in a Single, runs it on the io scheduler and delivers on the main
   * thread, so view.onData runs on the UI thread. Errors are logged. The other list loaders follow
   * this same shape.
   */
  private void loadGenres() {

    Single<List<Genre>> single = Single.fromCallable(new Callable<List<Genre>>() {

      @Override
      public List<Genre> call() throws Exception {
        return fetch();
      }

      public List<Genre> fetch() throws Exception {
        return repository.getGenres();
      }
    });

    subscriptions.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<Genre>>() {

          @Override
          public void onSuccess(List<Genre> genres) {

            view.onData(genres);
          }

          @Override
          public void onError(Throwable error) {
            app.logging.AppLog.error(error);
          }
        }));
  }

  /**
   * Runs repository.getFolderEntries() on the io scheduler and hands the entries to view.onData.
   */
  private void loadFolders() {

    Single<List<FileEntry>> single = Single.fromCallable(new Callable<List<FileEntry>>() {

      @Override
      public List<FileEntry> call() throws Exception {
        return fetch();
      }

      public List<FileEntry> fetch() throws Exception {
        return repository.getFolderEntries();
      }
    });

    subscriptions.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<FileEntry>>() {

          @Override
          public void onSuccess(List<FileEntry> directories) {
            view.onData(directories);
          }

          @Override
          public void onError(Throwable error) {

          }
        }));
  }

  /**
   * Runs synchronously on the calling thread, unlike the other loaders. The recently added songs
   * go through showRecentlyAdded, not onData.
   */
  public void loadRecentlyAdded() {
    List<Song> songs = listManager.loadRecentlyAdded();
    view.showRecentlyAdded(songs);
  }

  /**
   * Shows the album's songs, then passes their summed duration to showDuration.
   */
  public void loadSongsByAlbum(final int albumId) {
    // albumId is final so the Callable can capture it; the query itself runs on the io scheduler.
    Single<List<Song>> single = Single.fromCallable(new Callable<List<Song>>() {

      @Override
      public List<Song> call() throws Exception {
        return fetch();
      }

      public List<Song> fetch() throws Exception {
        return listManager.loadByAlbum(albumId);
      }
    });

    subscriptions.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<Song>>() {

          @Override
          public void onSuccess(List<Song> songs) {
            view.showList(songs);
            // Summed in an int, so an empty list gives 0. For example, durations 180 and 240 give
            // showDuration(420).
            int duration = 0;
            for (int i = 0; i < songs.size(); i++) {
              Song item = songs.get(i);
              duration += item.getDuration();
            }

            view.showDuration(duration);
          }

          @Override
          public void onError(Throwable error) {
            app.logging.AppLog.error(error);
          }
        }));
  }

  /**
   * Feeds repository.getAllAlbums to view.onData. Unlike loadPlaylists it does not touch mode, so
   * a direct call leaves the previous mode in place.
   */
  public void loadAlbums() {

    Single<List<Album>> single = Single.fromCallable(new Callable<List<Album>>() {

      @Override
      public List<Album> call() throws Exception {
        return fetch();
      }

      public List<Album> fetch() throws Exception {
        return repository.getAllAlbums();
      }
    });

    subscriptions.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<Album>>() {

          @Override
          public void onSuccess(List<Album> albums) {
            view.onData(albums);
          }

          @Override
          public void onError(Throwable error) {

          }
        }));
  }

  /**
   * Mirrors loadSongsByAlbum but queries by artist. showList gets the songs and showDuration gets
   * the summed durations, so 200 and 100 give 300.
   */
  public void loadSongsByArtist(final int artistId) {

    Single<List<Song>> single = Single.fromCallable(new Callable<List<Song>>() {

      @Override
      public List<Song> call() throws Exception {
        return fetch();
      }

      public List<Song> fetch() throws Exception {
        return listManager.loadByArtist(artistId);
      }
    });

    subscriptions.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<Song>>() {

          @Override
          public void onSuccess(List<Song> songs) {
            view.showList(songs);

            int duration = 0;
            for (int i = 0; i < songs.size(); i++) {
              Song item = songs.get(i);
              duration += item.getDuration();
            }

            view.showDuration(duration);
          }

          @Override
          public void onError(Throwable error) {
            app.logging.AppLog.error(error);
          }
        }));
  }

  /**
   * Unsubscribing cancels any load still in flight and stops both bus listeners. The entries stay
   * in the list, and in RxJava 1 unsubscribing an already-unsubscribed Subscription has no effect.
   */
  public void dispose() {

    for (Subscription s : subscriptions) {
      s.unsubscribe();
    }
  }

  /**
   * Loads every song for mode 0 and sends it to onData, whereas the by-album and by-artist loaders
   * use showList.
   */
  public void loadSongs() {
    Single<List<Song>> single = Single.fromCallable(new Callable<List<Song>>() {

      @Override
      public List<Song> call() throws Exception {
        return fetch();
      }

      public List<Song> fetch() throws Exception {
        return repository.getAllSongs();
      }
    });

    subscriptions.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<Song>>() {

          @Override
          public void onSuccess(List<Song> songs) {
            view.onData(songs);
          }

          @Override
          public void onError(Throwable error) {
            app.logging.AppLog.error(error);
          }
        }));
  }

  /**
   * Artists go to onData with the same io-then-main-thread hop as the other loaders.
   */
  public void loadArtists() {

    Single<List<Artist>> single = Single.fromCallable(new Callable<List<Artist>>() {

      @Override
      public List<Artist> call() throws Exception {
        return fetch();
      }

      public List<Artist> fetch() throws Exception {
        return repository.getAllArtists();
      }
    });

    subscriptions.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<Artist>>() {

          @Override
          public void onSuccess(List<Artist> artists) {
            view.onData(artists);
          }

          @Override
          public void onError(Throwable error) {

          }
        }));
  }

  /**
   * Setting mode here means a direct call, not made through setMode, still enables the
   * PositionedItem reload in observeChanges.
   */
  public void loadPlaylists() {
    mode = 1;

    Subscription subscription = Single
        .fromCallable(new Callable<List<Playlist>>() {
          @Override
          public List<Playlist> call() throws Exception {
            return fetch();
          }

          public List<Playlist> fetch() throws Exception {

            // The playlist DAO is read from the session inside the Callable, so it is fetched on
            // the io thread.
            return repository.getPlaylists(database.getPlaylistDao());
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<Playlist>>() {

          @Override
          public void onSuccess(List<Playlist> playlists) {

            view.onData(playlists);
          }

          @Override
          public void onError(Throwable error) {

          }
        });

    subscriptions.add(subscription);
  }

  /**
   * Passes the name and Uri to repository.addToPlaylist with the playlist's id on the calling
   * thread. When reached from observeChanges, that is the bus delivery thread. It then renames and
   * deselects the in-memory item and sends it to the view as a one-item list.
   */
  public void renamePlaylist(final String name, final Uri uri, Playlist item) {

    repository.addToPlaylist(database.getPlaylistDao(), name, uri, item.getId());

    List<Playlist> playlists = new ArrayList<>();
    item.setName(name);
    item.setSelected(false);
    playlists.add(item);
    view.setPlaylistSelection(playlists, false);
  }

  /**
   * Reads the count synchronously on the caller's thread.
   */
  public int getSongCount() {
    return repository.getSongCount();
  }
}
