/*
 * Fetches songs from MediaLibrary off the main thread and delivers them to CutterListView on the
 * main thread. searchTracks starts a SearchTask: doInBackground calls load, and onPostExecute
 * passes the filled SongListEvent to publish. loadAllTracks wraps getAllSongs in a Single that
 * runs on the io scheduler and hands the list to showSongs. Both paths use the view and library
 * fixed at construction.
 */
package com.velvovex.musicplayer.mp3player.cutterlist;

import android.os.AsyncTask;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads songs for the cutter list and hands them to the view. A search by title runs on an
 * AsyncTask, and the full listing runs on an RxJava Single.
 */
public class CutterListPresenter {

  private EventBus eventBus;
  private CutterListView view;
  private MediaLibrary mediaLibrary;

  public CutterListPresenter(EventBus eventBus, CutterListView view,
      MediaLibrary mediaLibrary) {
    this.eventBus = eventBus;
    this.view = view;
    this.mediaLibrary = mediaLibrary;
  }

  /**
   * Inner, non-static class, so each task reads the enclosing presenter's mediaLibrary and view;
   * load and publish are protected, so a subclass can replace either step.
   */
  public class SearchTask extends AsyncTask<Void, Void, SongListEvent> {

    /**
     * An AsyncTask instance executes at most once, so this event is filled only once per task.
     */
    private SongListEvent result = new SongListEvent();
    private String query;

    public SearchTask(String query) {
      this.query = query;
    }

    @Override protected SongListEvent doInBackground(Void... voids) {
      return load(voids);
    }

    @Override protected void onPostExecute(SongListEvent event) {
      publish(event);
    }

    /**
     * Runs on the worker thread through doInBackground; the varargs are not used.
     */
    protected SongListEvent load(Void... voids) {
      result.setSongs(mediaLibrary.searchSongs(query));
      return result;
    }

    /**
     * Called from onPostExecute, so the view is touched only on the main thread.
     */
    protected void publish(SongListEvent event) {
      view.showSearchResults(event);
    }
  }

  /**
   * Runs the title search off the main thread. The result reaches the view through showSearchResults.
   */
  public void searchTracks(String query) {
    // A new task on every call, because one AsyncTask instance cannot be executed twice.
    new SearchTask(query).execute();
  }

  public void loadAllTracks() {
    // subscribeOn puts the callable on an io thread; observeOn moves onSuccess to the main thread,
    // so showSongs can update views.
    Single.fromCallable(new Callable<List<Song>>() {
      @Override public List<Song> call() throws Exception {
        return fetchSongs();
      }

      public List<Song> fetchSongs() throws Exception {
        return mediaLibrary.getAllSongs();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<List<Song>>() {
          @Override public void onError(Throwable e) {
          }

          @Override public void onSuccess(List<Song> songs) {
            view.showSongs(songs);
          }
        });
  }
}
