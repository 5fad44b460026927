/*
 * Loads the data for an artist detail screen: the artist's songs grouped into albums, a bio, and a
 * full bio. Each load method wraps a blocking MediaLibrary call in an RxJava Single. The Single
 * runs on the io scheduler and delivers its result on the Android main thread to the
 * ArtistDetailView given to the constructor. Both bio loads also pass the fetched text to
 * AppUtils.saveText with the default locale's language. Every Subscription is kept so
 * unsubscribeAll can cancel work still pending.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.AlbumWithSongs;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArtistDetailPresenter
{
  private AppUtils appUtils;
  private MediaLibrary mediaLibrary;
  /**
   * Holds every Subscription the load methods create; nothing removes entries, so unsubscribeAll
   * walks all of them, finished ones included.
   */
  private List<Subscription> subscriptions = new ArrayList<>();
  private ArtistDetailView view;
  
  public ArtistDetailPresenter(ArtistDetailView view, MediaLibrary mediaLibrary, AppUtils appUtils)
  {
    this.view = view;
    this.mediaLibrary = mediaLibrary;
    this.appUtils = appUtils;
  }
  
  /**
   * Emits one AlbumWithSongs per distinct album id among the artist's songs, in order of first appearance;
   * an artist with no songs gives an empty list.
   */
  public void loadAlbums(final int artistId)
  {
    // The grouping below runs in call() on an io thread, and its list reaches showAlbums on the
    // main thread.
    Subscription subscription = Single.fromCallable(new Callable()
    {
      @Override
      public Object call()
        throws Exception
      {
        return groupSongsByAlbum();
      }
      
      // Collects the artist's songs into one entry per album id.
      public List<AlbumWithSongs> groupSongsByAlbum()
        throws Exception
      {
        ArrayList albums = new ArrayList();
        Iterator<Song> songIterator = mediaLibrary.getSongsByArtist(artistId).iterator();
        while (songIterator.hasNext())
        {
          Song song = songIterator.next();
          // temp first holds an iterator over the entries built so far, then is reused further
          // down as the new entry's song list.
          Object temp = albums.iterator();
          boolean found;
          // Scans every existing entry and sets found once an album id matches the song's. For
          // example, songs with album ids 5, 7, 5 give entry 5, then entry 7, then the third song
          // is appended to entry 5.
          for (boolean foundSoFar = false;; foundSoFar = found)
          {
            found = foundSoFar;
            if (!((Iterator)temp).hasNext()) {
              break;
            }
            AlbumWithSongs entry = (AlbumWithSongs)((Iterator)temp).next();
            if (entry.getAlbum().getId() == song.getAlbumId())
            {
              found = true;
              entry.getSongs().add(song);
            }
          }
          if (!found)
          {
            // The entry's album gets its id, name and artist from the first song seen with that
            // album id.
            Album album = new Album();
            album.setId(song.getAlbumId());
            album.setName(song.getAlbum());
            album.setArtist(song.getArtist());
            temp = new ArrayList();
            ((List)temp).add(song);
            albums.add(new AlbumWithSongs(album, (List)temp));
          }
        }
        return albums;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<AlbumWithSongs>>()
    {
      @Override
      public void onError(Throwable error) {}
      
      @Override
      public void onSuccess(List<AlbumWithSongs> albums)
      {
        view.showAlbums(albums);
      }
    });
    // Kept so unsubscribeAll can cancel the album load.
    this.subscriptions.add(subscription);
  }
  
  public void loadBio(final Artist artist)
  {
    Subscription subscription = Single.fromCallable(new Callable()
    {
      @Override
      public Object call()
        throws Exception
      {
        return fetchBio();
      }
      
      public String fetchBio()
        throws Exception
      {
        // loadBio passes false here and loadFullBio passes true; the same flag is then handed to
        // saveText.
        return mediaLibrary.getArtistBio(artist, false);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<String>()
    {
      @Override
      public void onError(Throwable error) {}
      
      @Override
      public void onSuccess(String bio)
      {
        view.showBio(bio);
        // The bio is stored under the "ARTIST_TEXT" key with the artist name, the fetch flag and
        // the current default language code.
        String language = Locale.getDefault().getLanguage();
        appUtils.saveText("ARTIST_TEXT", artist.getName(), bio, false, language);
      }
    });
    this.subscriptions.add(subscription);
  }
  
  public void loadFullBio(final Artist artist)
  {
    Subscription subscription = Single.fromCallable(new Callable()
    {
      @Override
      public Object call()
        throws Exception
      {
        return fetchFullBio();
      }
      
      public String fetchFullBio()
        throws Exception
      {
        // Same path as loadBio except the flag is true, both for the fetch and for saveText.
        return mediaLibrary.getArtistBio(artist, true);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<String>()
    {
      @Override
      public void onError(Throwable error) {}
      
      @Override
      public void onSuccess(String bio)
      {
        view.showBio(bio);
        String language = Locale.getDefault().getLanguage();
        appUtils.saveText("ARTIST_TEXT", artist.getName(), bio, true, language);
      }
    });
    this.subscriptions.add(subscription);
  }
  
  /**
   * Unsubscribes each stored subscription and skips null entries; the list is not cleared, so
   * later loads add to the same list.
   */
  public void unsubscribeAll()
  {
    Iterator<Subscription> iterator = this.subscriptions.iterator();
    while (iterator.hasNext())
    {
      Subscription subscription = iterator.next();
      if (subscription != null) {
        subscription.unsubscribe();
      }
    }
  }
}
