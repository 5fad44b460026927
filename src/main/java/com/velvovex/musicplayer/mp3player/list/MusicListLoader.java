package com.velvovex.musicplayer.mp3player.list;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.Favorites;
import com.velvovex.musicplayer.mp3player.db.RecentlyListened;
import com.velvovex.musicplayer.mp3player.db.RecentlyListenedDao;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.PlaylistUtils;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Song lists from the MediaStore audio tables, and from the local database for favorites
 * and recently listened. Every MediaStore query here drops tracks of 5000 ms or less, since
 * duration is in milliseconds. AUDIO_URI is not declared in this class, so it comes from
 * PlaylistUtils.
 */
public class MusicListLoader extends PlaylistUtils {

  private MusicPlayerApplication application;
  private DaoSession database;

  /**
   * this is the constructor of this class
   *
   * @param application object of type {@link MusicPlayerApplication}
   * @param database object of type {@link DaoSession} to fetch objects from the database
   * @see MusicPlayerApplication
   * @see DaoSession
   */
  public MusicListLoader(MusicPlayerApplication application, DaoSession database) {
    this.application = application;
    this.database = database;
  }

  /**
   * This is a utility function which loads and filters all of the songs from the database into
   * {@link List} collection and returns it which has the same album id as passed
   *
   * @param albumId the album id we want to load songs with
   * @return A {@link List} collection of songs
   * @see List
   */
  public List<Song> loadByAlbum(int albumId) {

    List<Song> songs = new ArrayList<>();
    // Only rows flagged as music and longer than five seconds are kept, and they come back sorted
    // by title.
    Cursor mediaCursor = application.getContentResolver().query(AUDIO_URI,
        null, "duration>5000 and is_music = 1 and album_id = "
            + albumId,
        null, "title");
    // moveToFirst returns false on an empty result, so an album with no matching tracks gives an
    // empty list, never null.
    if (mediaCursor != null && mediaCursor.moveToFirst()) {
      // Column indexes are looked up once per cursor, not once per row.
      final int titleColumn =
          mediaCursor.getColumnIndex(AudioColumns.TITLE);
      final int idColumn =
          mediaCursor.getColumnIndex(BaseColumns._ID);
      final int artistColumn =
          mediaCursor.getColumnIndex(AudioColumns.ARTIST);
      final int albumColumn =
          mediaCursor.getColumnIndex(AudioColumns.ALBUM);
      final int albumIdColumn = mediaCursor
          .getColumnIndex(AudioColumns.ALBUM_ID);
      final int durationColumn =
          mediaCursor.getColumnIndex(AudioColumns.DURATION);
      do {
        String path = mediaCursor.getString(
            mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        long id = mediaCursor.getLong(idColumn);
        String album = mediaCursor.getString(albumColumn);
        String title = mediaCursor.getString(titleColumn);
        String artist = mediaCursor.getString(artistColumn);
        int duration = mediaCursor.getInt(durationColumn);
        int theAlbumId = mediaCursor.getInt(albumIdColumn);

        Song music = new Song();
        music.setTitle(title);
        // A missing artist or this literal is replaced with the app's localized unknown-artist
        // text. Any other artist value is kept as it is.
        if (artist == null || artist.equals("<unknown>")) {
          music.setArtist(application.getString(R.string.unknown_artist));
        } else {
          music.setArtist(artist);
        }
        music.setAlbum(album);
        music.setDuration(duration);
        // Display name and title always hold the same value.
        music.setDisplayName(title);
        // Song ids are ints, so the 64-bit row id is narrowed with a cast.
        music.setId((int) id);
        music.setPath(path);
        music.setAlbumId(theAlbumId);
        songs.add(music);
      } while (mediaCursor.moveToNext());
    }
    if (mediaCursor != null) {
      mediaCursor.close();
    }

    return songs;
  }

  /**
   * This is a utility function which loads and filters all of the songs from the database into
   * {@link List} collection and returns it which has the same artist id as passed
   *
   * @param artistId the artist id we want to load songs with
   * @return A {@link List} collection of songs
   * @see List
   */
  public List<Song> loadByArtist(int artistId) {

    List<Song> songs = new ArrayList<>();
    Cursor mediaCursor = application.getContentResolver().query(AUDIO_URI,
        null,
        "duration>5000 and is_music = 1 and artist_id = "
            + artistId, null,
        "title");
    if (mediaCursor != null && mediaCursor.moveToFirst()) {
      final int titleColumn =
          mediaCursor.getColumnIndex(AudioColumns.TITLE);
      final int idColumn =
          mediaCursor.getColumnIndex(BaseColumns._ID);
      final int artistColumn =
          mediaCursor.getColumnIndex(AudioColumns.ARTIST);
      final int albumColumn =
          mediaCursor.getColumnIndex(AudioColumns.ALBUM);
      final int albumIdColumn = mediaCursor
          .getColumnIndex(AudioColumns.ALBUM_ID);
      final int durationColumn =
          mediaCursor.getColumnIndex(AudioColumns.DURATION);
      do {
        String path = mediaCursor.getString(
            mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        long id = mediaCursor.getLong(idColumn);
        String album = mediaCursor.getString(albumColumn);
        String title = mediaCursor.getString(titleColumn);
        String artist = mediaCursor.getString(artistColumn);
        int duration = mediaCursor.getInt(durationColumn);
        int theAlbumId = mediaCursor.getInt(albumIdColumn);

        Song music = new Song();
        music.setTitle(title);
        if (artist == null || artist.equals("<unknown>")) {
          music.setArtist(application.getString(R.string.unknown_artist));
        } else {
          music.setArtist(artist);
        }
        music.setAlbum(album);
        music.setDuration(duration);
        music.setDisplayName(title);
        music.setId((int) id);
        music.setPath(path);
        music.setAlbumId(theAlbumId);
        songs.add(music);
      } while (mediaCursor.moveToNext());
    }
    if (mediaCursor != null) {
      mediaCursor.close();
    }

    return songs;
  }

  /**
   * This is a utility function which loads and filters all of the songs from the database into
   * {@link List} collection and returns it which has the same playlist id as passed
   *
   * @param playList the playlist we want to load songs for
   * @return A {@link List} collection of songs
   * @see List
   */
  public List<Song> loadForRequest(Playlist playList) {

    // The playlist id also works as a key. The reserved values checked by isSpecialList pick a
    // built-in list, and any other value is used as a MediaStore playlist id.
    int playlist_id = playList.getId();
    List<Song> songs = new ArrayList<>();
    // Special lists return early and never reach the playlist members query below.
    if (isSpecialList(playlist_id)) {
      // R.string ids are compared as plain numbers here; they identify the built-in lists, not any
      // text.
      if (playlist_id == R.string.favorites) {

        // Get favorite list from database
        List<Favorites> list = database.getFavoritesDao().queryBuilder().build().list();

        // Convert each database object to any song object
        for (Favorites fav : list) {
          // Entries for which loadSong returns null are skipped, so the result can be shorter than
          // the favorites table.
          Song music = SongQueueHelper.loadSong(fav.getSongId(), application);
          if (music != null) {
            songs.add(music);
          }
        }
      } else if (playlist_id == R.string.recently_listened) {

        // Get the list of recently list from database
        List<RecentlyListened> recent = database.getRecentlyListenedDao().queryBuilder()
            .orderDesc(RecentlyListenedDao.Properties.id).build().list();

        // Convert every database object to each actual song object
        for (RecentlyListened list : recent) {
          Song music = SongQueueHelper.loadSong(list.getSongId(), application);
          // A song listened to several times appears only once, at its first position in the
          // ordered rows. This relies on Song equality.
          if (music != null && !songs.contains(music)) {
            songs.add(music);
          }
        }
      } else if (playlist_id == R.string.recently_added) {

        // If it's recently added, Load songs recently added
        songs = loadRecentlyAdded();
      } else if (playList.getId() == -1903) {

        // If its album, load all songs in that particular album
        songs = loadByAlbum(playList.getAlbumId());
      }

      return songs;
    }

    // For ordinary playlists, rows come from the members table on the "external" volume. Only the
    // duration filter applies here: there is no is_music check and no sort order, so rows keep the
    // provider's order.
    Cursor mediaCursor = application.getContentResolver().query(
        MediaStore.Audio.Playlists.Members.getContentUri("external",
            playlist_id), null, "duration > 5000", null, null);
    if (mediaCursor != null && mediaCursor.moveToFirst()) {
      final int titleColumn =
          mediaCursor.getColumnIndex(AudioColumns.TITLE);
      final int idColumn =
          mediaCursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
      final int artistColumn =
          mediaCursor.getColumnIndex(AudioColumns.ARTIST);
      final int albumColumn =
          mediaCursor.getColumnIndex(AudioColumns.ALBUM);
      final int albumIdColumn = mediaCursor
          .getColumnIndex(AudioColumns.ALBUM_ID);
      final int durationColumn =
          mediaCursor.getColumnIndex(AudioColumns.DURATION);

      do {
        String path = mediaCursor.getString(
            mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        long id = mediaCursor.getLong(idColumn);
        String album = mediaCursor.getString(albumColumn);
        String title = mediaCursor.getString(titleColumn);
        String artist = mediaCursor.getString(artistColumn);
        int duration = mediaCursor.getInt(durationColumn);
        int theAlbumId = mediaCursor.getInt(albumIdColumn);

        Song music = new Song();
        music.setTitle(title);
        if (artist == null || artist.equals("<unknown>")) {
          music.setArtist(application.getString(R.string.unknown_artist));
        } else {
          music.setArtist(artist);
        }
        music.setAlbum(album);
        music.setDuration(duration);
        music.setDisplayName(title);
        music.setId((int) id);
        music.setPath(path);
        music.setAlbumId(theAlbumId);
        songs.add(music);
      } while (mediaCursor.moveToNext());
    }
    if (mediaCursor != null) {
      mediaCursor.close();
    }

    return songs;
  }

  /**
   * Loads music whose file path starts with the given prefix, so files in subfolders are included,
   * sorted by title. The prefix is bound as a query argument with a trailing %. A % or _ inside
   * path also acts as a LIKE wildcard.
   */
  public List<Song> loadByPath(String path) {

    List<Song> songs = new ArrayList<>();
    Cursor mediaCursor = application.getContentResolver().query(AUDIO_URI,
        null, "duration>5000 and is_music = 1 and _data like ?",
        new String[] {path + "%"}, "title");
    if (mediaCursor != null) {
      // The try/finally closes the cursor even if mapping a row throws.
      try {
        if (mediaCursor.moveToFirst()) {
          final int titleColumn =
              mediaCursor.getColumnIndex(AudioColumns.TITLE);
          final int idColumn =
              mediaCursor.getColumnIndex(BaseColumns._ID);
          final int artistColumn =
              mediaCursor.getColumnIndex(AudioColumns.ARTIST);
          final int albumColumn =
              mediaCursor.getColumnIndex(AudioColumns.ALBUM);
          final int albumIdColumn = mediaCursor
              .getColumnIndex(AudioColumns.ALBUM_ID);
          final int durationColumn =
              mediaCursor.getColumnIndex(AudioColumns.DURATION);
          do {
            String songPath = mediaCursor.getString(
                mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long id = mediaCursor.getLong(idColumn);
            String album = mediaCursor.getString(albumColumn);
            String title = mediaCursor.getString(titleColumn);
            String artist = mediaCursor.getString(artistColumn);
            int duration = mediaCursor.getInt(durationColumn);
            int theAlbumId = mediaCursor.getInt(albumIdColumn);

            Song music = new Song();
            music.setTitle(title);
            if (artist == null || artist.equals("<unknown>")) {
              music.setArtist(application.getString(R.string.unknown_artist));
            } else {
              music.setArtist(artist);
            }
            music.setAlbum(album);
            music.setDuration(duration);
            music.setDisplayName(title);
            music.setId((int) id);
            music.setPath(songPath);
            music.setAlbumId(theAlbumId);
            songs.add(music);
          } while (mediaCursor.moveToNext());
        }
      } finally {
        if (mediaCursor != null) {
          mediaCursor.close();
        }
      }
    }

    return songs;
  }

  /**
   * These four ids must match the branches in loadForRequest. An id listed here without a branch
   * there returns an empty list.
   */
  private boolean isSpecialList(int playlistId) {
    return (playlistId == -1903
        || playlistId == R.string.recently_added
        || playlistId == R.string.recently_listened
        || playlistId == R.string.favorites);
  }

  /**
   * This function loads songs recently added by user. It loads the latest 50 songs added, from the
   * media store
   *
   * @see MediaStore.Audio.AudioColumns
   */
  public List<Song> loadRecentlyAdded() {
    List<Song> songs = new ArrayList<>();
    Cursor mediaCursor = application.getContentResolver().query(AUDIO_URI,
        null, "duration>5000 and is_music = 1", null,
        MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC limit 50");
    if (mediaCursor != null) {
      try {
        if (mediaCursor.moveToFirst()) {
          final int titleColumn =
              mediaCursor.getColumnIndex(AudioColumns.TITLE);
          final int idColumn =
              mediaCursor.getColumnIndex(BaseColumns._ID);
          final int artistColumn =
              mediaCursor.getColumnIndex(AudioColumns.ARTIST);
          final int albumColumn =
              mediaCursor.getColumnIndex(AudioColumns.ALBUM);
          final int albumIdColumn = mediaCursor
              .getColumnIndex(AudioColumns.ALBUM_ID);
          final int durationColumn =
              mediaCursor.getColumnIndex(AudioColumns.DURATION);
          do {
            String path = mediaCursor.getString(
                mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long id = mediaCursor.getLong(idColumn);
            String album = mediaCursor.getString(albumColumn);
            String title = mediaCursor.getString(titleColumn);
            String artist = mediaCursor.getString(artistColumn);
            int duration = mediaCursor.getInt(durationColumn);
            int theAlbumId = mediaCursor.getInt(albumIdColumn);

            Song music = new Song();
            music.setTitle(title);
            if (artist == null || artist.equals("<unknown>")) {
              music.setArtist(application.getString(R.string.unknown_artist));
            } else {
              music.setArtist(artist);
            }
            music.setAlbum(album);
            music.setDuration(duration);
            music.setDisplayName(title);
            music.setId((int) id);
            music.setPath(path);
            music.setAlbumId(theAlbumId);
            songs.add(music);
          } while (mediaCursor.moveToNext());
        }
      } finally {
        if (mediaCursor != null) {
          mediaCursor.close();
        }
      }
    }

    return songs;
  }
}
