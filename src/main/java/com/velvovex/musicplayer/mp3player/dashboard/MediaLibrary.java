/*
 * Reads the device's audio library from MediaStore into lists of songs, albums, artists,
 * playlists, folders and genres, and fetches artist and album pictures and artist text from the
 * Last.fm web API through a Retrofit LastFmApi. Image lookups first check the AppUtils cache, then
 * ask the API for a picture URL, then load that URL with Picasso into a Target held in
 * pendingTargets until it finishes, and report through ImageLoadCallback. Song pictures go through
 * the artist path, and albums fall back to it when the album has no picture URL. Genres join
 * MediaStore songs with a GenreSongs table in the DaoSession; a row is filled from each file's ID3
 * genre when the song is first seen, and saveGenreName can overwrite it. The queries are
 * synchronous ContentResolver calls, and getArtistBio also blocks on a network call.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.model.LibraryStats;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.GenreSongs;
import com.velvovex.musicplayer.mp3player.db.GenreSongsDao;
import com.velvovex.musicplayer.mp3player.db.PlaylistDao;
import com.velvovex.musicplayer.mp3player.lastfm.AlbumResponse;
import com.velvovex.musicplayer.mp3player.lastfm.ArtistResponse;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.PlaylistUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.logging.AppLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cmc.music.common.ID3v1Genre;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Controller class for media library
 */
public class MediaLibrary {

    /**
     * Public MediaStore external-storage tables: the songs, albums and artists tables are queried
     * by the methods below, and all four are open to other classes.
     */
    public static final Uri audioUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri albumsUri = android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
    public static final Uri artistsUri = android.provider.MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
    public static final Uri genresUri = android.provider.MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    /**
     * Supplies the ContentResolver, resources and strings for every query and for the fallback
     * drawables.
     */
    private MusicPlayerApplication application;
    /**
     * Session whose GenreSongs table stores one genre row per song, keyed by the int song id.
     */
    private DaoSession daoSession;
    private LastFmApi lastFmApi;
    /**
     * Shared cache for both bitmaps (getCachedBitmap and cacheBitmap) and artist text
     * (getCachedText).
     */
    private AppUtils imageCache;
    private EventBus eventBus;
    /**
     * Read only for the isShowPhoto flag, which gates every image path and defaults to true.
     */
    private SharedPreferences prefs;
    /**
     * Used by the artist path; the album path calls Picasso.with(application) directly.
     */
    private Picasso picasso;
    /**
     * Picasso holds a Target only weakly, so each one is kept here until its load ends.
     */
    private final Set<Target> pendingTargets = new HashSet<>();
    /**
     * Drawable resource ids that loadImage passes down as the fallback picture for each kind of
     * item.
     */
    private final int defaultImage;
    private final int defaultArtistImage;
    private final int defaultAlbumImage;

    public MediaLibrary(MusicPlayerApplication application, DaoSession daoSession, LastFmApi api, EventBus eventBus, AppUtils imageCache, SharedPreferences prefs) {
        this.application = application;
        this.daoSession = daoSession;
        this.lastFmApi = api;
        this.eventBus = eventBus;
        this.imageCache = imageCache;
        this.prefs = prefs;
        // Picasso.with returns the shared singleton for the application context.
        picasso = Picasso.with(application);

        defaultAlbumImage = R.drawable.no_cover_album;
        defaultArtistImage = R.drawable.no_cover_artist;
        defaultImage = R.drawable.no_cover;
    }

    /**
     * Chooses the image path by runtime type, and each type gets its own fallback drawable. Any
     * other Parcelable, or null, matches no branch, so the callback is not called. size is passed
     * through to the cache key and, on the artist path, to the picture index.
     */
    public void loadImage(ImageLoadCallback callback, Parcelable parcelable,int size) {
        if (parcelable instanceof Album) {
            loadAlbumImage(callback, (Album) parcelable,size, defaultAlbumImage);
        } else if (parcelable instanceof Artist) {
            loadArtistImage(callback, (Artist) parcelable,size, defaultArtistImage);
        } else if (parcelable instanceof Song) {
            loadSongImage(callback, (Song) parcelable,size, defaultImage);
        }
    }

    /**
     * Returns cached artist text when there is any. Otherwise it runs artist.getInfo synchronously
     * with execute, so the calling thread blocks until the network answers. An empty body, a
     * missing artist, the "<Unknown>" artist and I/O errors all give an empty string rather than
     * null.
     */
    public String getArtistBio(final Artist model,boolean isShortText) {
        // The device language code, for example "en", picks the cache entry and is also the
        // language requested from the API.
        String locale = Locale.getDefault().getLanguage();
        String result;
        // The cache lookup includes isShortText, so the short and long forms are looked up as
        // separate entries.
        result = imageCache.getCachedText("ARTIST_TEXT", model.getName(),isShortText,locale);
        // An empty cached string counts as a miss and triggers a fetch.
        if (result == null || result.isEmpty()) {
            Call<ArtistResponse> call = lastFmApi.getArtistInfo("artist.getInfo", model.getName().trim(), "YOUR_LASTFM_API_KEY", locale, "json");
            try {
                Response<ArtistResponse> response = call.execute();
                if (response.body() != null && response.body().getArtist()!=null &&
                        !response.body().getArtist().getName().equals("<Unknown>")) {
                    String content = response.body().getArtist().getBio().getContent();
                    String summary = response.body().getArtist().getBio().getSummary();
                    if(content.indexOf("<a")!=1){
                        if (isShortText) {
                            // The "Read more" link is cut off; a summary without one is kept whole.
                            int linkStart = summary.indexOf("<a href");
                            // Example: "Great band. <a href=...>Read more</a>" gives "Great band.
                            // ", and the space before the link is kept.
                            result = linkStart != -1 ? summary.substring(0, linkStart) : summary;
                        } else {
                            // The long form is capped at 200 characters plus an ellipsis. A
                            // 350-character bio becomes 203 characters; one of 200 or fewer is
                            // returned as is.
                            int maxLength = 200;
                            result = (content.length() > maxLength) ? content.substring(0, maxLength) + "..." : content;
                        }
                    }else{
                        result = "";
                    }
                } else {
                    result = "";
                }
            } catch (IOException e) {
                // Only I/O failures are caught here. The error is logged and the empty result is
                // returned.
                AppLog.error(e);
                result = "";
            }
        }
        return result;
    }

    /**
     * With isShowPhoto off, nothing runs and the callback gets no call. A cache hit is delivered
     * on the calling thread. Otherwise the album.getInfo request is enqueued, and the result
     * arrives later from the Retrofit and Picasso callbacks.
     */
    private void loadAlbumImage(final ImageLoadCallback callback,
                                final Album album,int size, final int defaultImage) {
        if (prefs.getBoolean("isShowPhoto", true)) {
            // The cache key is the "ALBUM" kind, the album name and size, and the bitmap is stored
            // back under the same key after a load.
            final Bitmap b = imageCache.getCachedBitmap("ALBUM", album.getName(), size);
            if (b == null) {
                // A one-element array, so the anonymous Callback can assign the URL to a local
                // that must be effectively final.
                final String[] bestThumbnail = new String[1];
                final Target imageTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The strong reference is dropped before the bitmap is delivered and
                            // cached under the same key the lookup used.
                            pendingTargets.remove(this);
                            callback.onImageLoaded(bitmap);
                            imageCache.cacheBitmap("ALBUM", album.getName(), bitmap,size,false);
                        }

                    // Gives the callback nothing for an album.
                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        pendingTargets.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                };
                // Artist and album names are trimmed for the request; the cache key still uses the
                // untrimmed album name.
                Call<AlbumResponse> call = lastFmApi.getAlbumInfo("album.getInfo", "YOUR_LASTFM_API_KEY", album.getArtist().trim(), album.getName().trim(), "json");
                call.enqueue(new Callback<AlbumResponse>() {
                    @Override
                    public void onResponse(Call<AlbumResponse> call, Response<AlbumResponse> response) {
                        Log.w("call", String.valueOf(response.code()));
                        // When the response has no album or album artist, the callback receives
                        // neither an image nor an error.
                        if (response != null && response.body() != null &&  response.body().getAlbum()!=null
                                && response.body().getAlbum().getArtist()!=null) {
                            // The picture URL is taken from index 2 of the album's image list.
                            bestThumbnail[0] = response.body().getAlbum().getImages().get(2).getText();
                            // An empty URL means the album has no picture, so the album artist's
                            // picture is tried instead, still with the album fallback drawable,
                            // and it is cached under the artist's name.
                            if (!bestThumbnail[0].isEmpty()) {
                                // The Target is added before into() so it stays strongly held for
                                // the whole Picasso load.
                                pendingTargets.add(imageTarget);
                                Picasso.with(application).load(bestThumbnail[0]).into(imageTarget);
                            } else {
                                Artist artist = new Artist();
                                artist.setName(album.getArtist());
                                loadArtistImage(callback, artist,size, defaultImage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AlbumResponse> call, Throwable t) {
                        Log.w("", "");
                    }
                });
            } else {
                // On a cache hit the bitmap is delivered at once, with no network call.
                callback.onImageLoaded(b);
            }
        }
    }

    /**
     * Same preference gate and cache scheme as the album path, keyed by artist name. Outcomes: a
     * loaded bitmap is shown and cached. Picasso's onBitmapFailed shows the default drawable. A missing or
     * unknown artist gives onImageFailed("Image Not Found"). A network failure gives onImageFailed with
     * the throwable's message.
     */
    private void loadArtistImage(final ImageLoadCallback callback, final Artist model,final int size, final int defaultImage) {
        if (prefs.getBoolean("isShowPhoto", true)) {
            // The cache key is the "ARTIST" kind, the artist name as given (untrimmed) and size.
            final Bitmap b = imageCache.getCachedBitmap("ARTIST", model.getName(),size);
            if (b == null) {
                Target imageTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            pendingTargets.remove(this);
                            callback.onImageLoaded(bitmap);
                            imageCache.cacheBitmap("ARTIST", model.getName(), bitmap,size,false);
                        }
                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                            pendingTargets.remove(this);
                            // The fallback resource is decoded and reported through onImageLoaded,
                            // so the caller sees a normal load rather than onImageFailed.
                            Bitmap artistImage = BitmapFactory.decodeResource(application.getResources(), defaultImage);
                            callback.onImageLoaded(artistImage);
                        }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                };
                // The country code, for example "US", is sent in the same parameter position where
                // getArtistBio sends the language code.
                String country = Locale.getDefault().getCountry();
                Call<ArtistResponse> call = lastFmApi.getArtistInfo("artist.getInfo", model.getName().trim(), "YOUR_LASTFM_API_KEY", country, "json");
                call.enqueue(new Callback<ArtistResponse>() {
                    @Override
                    public void onResponse(Call<ArtistResponse> call, Response<ArtistResponse> response) {
                        Log.w("call", String.valueOf(response.code()));
                        if (response.body() != null && response.body().getArtist()!=null) {
                            // size doubles as the index into the artist's image list, so callers
                            // must pass a value that is a valid index for the images the API
                            // returns.
                            String bestThumbnail = response.body().getArtist().getImages().get(size).getText();
                            // The name is compared with the localized unknown_artist string, so
                            // this check follows the device language.
                            if (bestThumbnail != null && !bestThumbnail.isEmpty()&& !application.getResources().getString(R.string.unknown_artist).equals(response.body().getArtist().getName())) {
                                pendingTargets.add(imageTarget);
                                picasso.load(bestThumbnail).into(imageTarget);
                            } else {
                                callback.onImageFailed("Image Not Found");
                            }
                        } else {
                            callback.onImageFailed("Image Not Found");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArtistResponse> call, Throwable t) {
                        callback.onImageFailed(t.getMessage());
                    }
                });
            } else {
                callback.onImageLoaded(b);
            }
        }
    }

    /**
     * Song pictures are artist pictures. The song's artist name, or one taken from the title, is
     * sent down the artist path and cached under that name. Nothing runs when isShowPhoto is off.
     */
    private void loadSongImage(final ImageLoadCallback callback, final Song song,int size, final int defaultImage) {
        if (prefs.getBoolean("isShowPhoto", true)) {
            Artist artist = new Artist();
            artist.setName(song.getArtist());
            // strip a leading track number such as "01. " or "01- " from the title
            Pattern p = Pattern.compile("^\\d*+[.|-] (.*)");
            Matcher m = p.matcher(song.getTitle());
            String titleGroup = song.getTitle();
            // Example: "01. Intro" and "07- Intro" both give "Intro". The digits are optional and
            // '|' is also accepted as the separator, so ". Intro" matches too. A title without the
            // prefix stays whole.
            if (m.find()) {
                titleGroup = m.group(1);
            }

            // Unknown artists are caught both as the localized string that the list methods
            // substitute and as the raw MediaStore "<unknown>".
            if (song.getArtist().equals(application.getResources().getString(R.string.unknown_artist))||song.getArtist().equals("<unknown>")) {
                // The text before the first hyphen is taken as the artist. "Artist - Title" gives
                // "Artist " with its trailing space, which loadArtistImage trims only for the
                // request. A title with no hyphen is used whole.
                String array[] = titleGroup.split("-");
                artist.setName(array[0]);
            }
            loadArtistImage(callback, artist,size, defaultImage);
        }
    }

    /**
     * Lists music rows longer than 5000 ms, sorted by title with localized collation. The raw
     * "<unknown>" artist is replaced with the localized unknown_artist string. An empty result
     * returns an empty list.
     */
    public List<Song> getAllSongs() {
        List<Song> result = new ArrayList<>();
        ContentResolver cr = application.getContentResolver();
        // The projection is limited to the eight columns read below.
        Cursor cursor = cr.query(audioUri,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.YEAR,MediaStore.Audio.Media.DATA},
                "duration>5000 and is_music = 1", null, "title COLLATE LOCALIZED");
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int yearColumn = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
            do {
                // DATA holds the file path, which getFolderEntries and getGenres read from each
                // Song.
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long id = cursor.getLong(idColumn);
                String thisAlbum = cursor.getString(albumColumn);
                String thisTitle = cursor.getString(titleColumn);
                String thisArtist = cursor.getString(artistColumn);
                int thisDuration = cursor.getInt(durationColumn);
                int thisAlbumId = cursor.getInt(albumIdColumn);
                String year = cursor.getString(yearColumn);
                Song song = new Song();
                song.setTitle(thisTitle);
                if(thisArtist.equals("<unknown>")){
                    song.setArtist(application.getString(R.string.unknown_artist));
                }else{
                    song.setArtist(thisArtist);
                }
                song.setAlbum(thisAlbum);
                song.setDuration(thisDuration);
                // The sort key is the raw title, unchanged.
                song.setSortKey(thisTitle);
                // The 64-bit MediaStore id is narrowed to int, and that int is the key getGenres
                // and saveGenreName use in GenreSongs.
                song.setId((int) id);
                song.setPath(data);
                song.setAlbumId(thisAlbumId);
                song.setYear(year);
                result.add(song);
            }
            while (cursor.moveToNext());
            cursor.close();
        }
        return result;
    }

    /**
     * Uses the same duration and is_music filter and the same mapping as getAllSongs, plus a title
     * LIKE match. The term is wrapped in % so it matches anywhere in the title, and any % or _ in
     * the input act as wildcards. The term is bound as an argument, not spliced into the SQL.
     * Results are in plain title order, without localized collation.
     */
    public List<Song> searchSongs(String songName) {
        List<Song> result = new ArrayList<>();
        ContentResolver cr = application.getContentResolver();
        // A null projection fetches every column; only the ones indexed below are read.
        Cursor cursor = cr.query(audioUri, null,
                "duration>5000 and is_music = 1 and title like ?", new String[]{"%" + songName + "%"}, MediaStore.Audio.Media.TITLE);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int yearColumn = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
            do {
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long id = cursor.getLong(idColumn);
                String thisAlbum = cursor.getString(albumColumn);
                String thisTitle = cursor.getString(titleColumn);
                String thisArtist = cursor.getString(artistColumn);
                int thisDuration = cursor.getInt(durationColumn);
                int thisAlbumId = cursor.getInt(albumIdColumn);
                Song song = new Song();
                song.setTitle(thisTitle);
                if(thisArtist.equals("<unknown>")){
                    song.setArtist(application.getString(R.string.unknown_artist));
                }else{
                    song.setArtist(thisArtist);
                }
                song.setAlbum(thisAlbum);
                song.setDuration(thisDuration);
                song.setSortKey(thisTitle);
                song.setId((int) id);
                song.setPath(data);
                song.setAlbumId(thisAlbumId);
                song.setYear(cursor.getString(yearColumn));
                result.add(song);
            }
            while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            // A search that matches nothing still closes its cursor.
            cursor.close();
        }
        return result;
    }

    /**
     * artistId is a MediaStore artist id, such as the ids getAllArtists puts into each Artist. The
     * filter, sort and mapping match searchSongs.
     */
    public List<Song> getSongsByArtist(int artistId) {
        List<Song> result = new ArrayList<>();
        ContentResolver cr = application.getContentResolver();
        Cursor cursor = cr.query(audioUri, new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.YEAR,MediaStore.Audio.Media.DATA},
                "duration>5000 and is_music = 1 and artist_id = ?", new String[]{String.valueOf(artistId)}, MediaStore.Audio.Media.TITLE);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int yearColumn = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
            do {
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long thisId = cursor.getLong(idColumn);
                String thisAlbum = cursor.getString(albumColumn);
                String thisTitle = cursor.getString(titleColumn);
                String thisArtist = cursor.getString(artistColumn);
                int thisDuration = cursor.getInt(durationColumn);
                int thisAlbumId = cursor.getInt(albumIdColumn);
                Song song = new Song();
                song.setTitle(thisTitle);
                if(thisArtist.equals("<unknown>")){
                    song.setArtist(application.getString(R.string.unknown_artist));
                }else{
                    song.setArtist(thisArtist);
                }
                song.setAlbum(thisAlbum);
                song.setDuration(thisDuration);
                song.setSortKey(thisTitle);
                song.setId((int) thisId);
                song.setPath(data);
                song.setAlbumId(thisAlbumId);
                song.setYear(cursor.getString(yearColumn));
                result.add(song);
            }
            while (cursor.moveToNext());
            cursor.close();
        }
        return result;
    }

    /**
     * Uses the same filter as getAllSongs, so it equals that list's size without building the
     * list.
     */
    public int getSongCount() {
        int songCount = 0;
        ContentResolver cr = application.getContentResolver();
        Cursor cursor = cr.query(audioUri, null,
                "duration>5000 and is_music = 1", null, null);
        if (cursor != null) {
            songCount = cursor.getCount();
            cursor.close();
        }
        return songCount;
    }

    /**
     * One entry per folder holding songs. Songs whose entries are equal per FileEntry.equals are
     * merged, and the count is raised instead. contains plus indexOf makes this quadratic in the number of
     * songs.
     */
    public List<FileEntry> getFolderEntries() {
        List<Song> songs = getAllSongs();
        List<FileEntry> entries = new ArrayList<>();
        for (Song song : songs) {
            File folder = new File(song.getPath()).getParentFile();
            // Example: /sdcard/Music/a.mp3 gives name "Music" and path "/sdcard/Music/" with the
            // trailing separator, starting at a count of 1.
            FileEntry entry = new FileEntry(folder.getName(), folder.getPath() + File.separator, 1);
            if (entries.contains(entry)) {
                FileEntry existingEntry = entries.get(entries.indexOf(entry));
                existingEntry.setCount(existingEntry.getCount() + 1);
            } else {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Counts every row of the albums table, including albums that getAllAlbums leaves out for
     * having no songs.
     */
    public int getAlbumCount() {
        int songCount = 0;
        ContentResolver cr = application.getContentResolver();
        Cursor cursor = cr.query(albumsUri, null,
                null, null, null);
        if (cursor != null) {
            songCount = cursor.getCount();
            cursor.close();
        }
        return songCount;
    }

    /**
     * Counts rows of the MediaStore playlists table only, with no filter.
     */
    public int getPlaylistCount() {
        int playlistCount = 0;
        ContentResolver resolver = application.getContentResolver();
        Cursor cursor = resolver.query(android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null,null, null, null);
        if (cursor != null) {
            playlistCount = cursor.getCount();
            cursor.close();
        }
        return playlistCount;
    }

    /**
     * Returns albums sorted by name, leaving out rows with zero songs. The raw "<unknown>" artist
     * becomes the localized string, and the ALBUM_ART column is copied onto each Album.
     */
    public List<Album> getAllAlbums() {
        List<Album> result = new ArrayList<>();
        ContentResolver cr = application.getContentResolver();
        Cursor cursor = cr.query(albumsUri, null,
                null, null, MediaStore.Audio.Albums.ALBUM);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
            int numsongColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
            int albumArtColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
            do {
                int thisId = cursor.getInt(idColumn);
                String thisTitle = cursor.getString(titleColumn);
                String thisArtist = cursor.getString(artistColumn);
                int numsong = cursor.getInt(numsongColumn);
                String albumArt = cursor.getString(albumArtColumn);
                Album album = new Album();
                album.setName(thisTitle);
                if(thisArtist.equals("<unknown>")){
                    album.setArtist(application.getString(R.string.unknown_artist));
                }else{
                    album.setArtist(thisArtist);
                }
                album.setId(thisId);
                album.setSongCount(numsong);
                album.setAlbumArt(albumArt);
                if (album.getSongCount() > 0) {
                    result.add(album);
                }
            }
            while (cursor.moveToNext());
            cursor.close();
        }
        return result;
    }

    /**
     * Finds albums whose name contains the term, wrapped in %. Unlike getAllAlbums, it keeps the
     * stored artist text, keeps zero-song albums and does not set album art.
     */
    public List<Album> searchAlbums(String albumName) {
        List<Album> result = new ArrayList<>();
        ContentResolver cr = application.getContentResolver();
        Cursor cursor = cr.query(albumsUri, null,
                "album like ?", new String[]{"%" + albumName + "%"}, MediaStore.Audio.Albums.ALBUM);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
            int numsongColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
            do {
                int thisId = cursor.getInt(idColumn);
                String thisTitle = cursor.getString(titleColumn);
                String thisArtist = cursor.getString(artistColumn);
                int numsong = cursor.getInt(numsongColumn);
                Album album = new Album();
                album.setName(thisTitle);
                album.setArtist(thisArtist);
                album.setId(thisId);
                album.setSongCount(numsong);
                result.add(album);
            }
            while (cursor.moveToNext());
            cursor.close();
        }
        return result;
    }

    /**
     * Lists artists by name, mapping "<unknown>" to the localized string. Each row triggers one
     * more query through getFirstAlbumId, so the cost grows with the number of artists.
     */
    public List<Artist> getAllArtists() {
        List<Artist> result = new ArrayList<>();
        ContentResolver cr = application.getContentResolver();
        Cursor cursor = cr.query(artistsUri, null,
                null, null, MediaStore.Audio.Artists.ARTIST);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
            int albumCountColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
            int songsNumColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
            do {
                int id = cursor.getInt(idColumn);
                String name = cursor.getString(titleColumn);
                if (name.equals("<unknown>")) {
                    name = application.getString(R.string.unknown_artist);
                }
                int albumCount = cursor.getInt(albumCountColumn);
                int songNum = cursor.getInt(songsNumColumn);
                Artist artist = new Artist(id, name, songNum, albumCount, getFirstAlbumId(id));
                // Skips artists with no tracks and any artist already present per Artist.equals.
                // contains is a linear scan, so this check is quadratic in the number of artists.
                if (songNum > 0 && !result.contains(artist)) {
                    result.add(artist);
                }
            }
            while (cursor.moveToNext());
            cursor.close();
        }
        return result;
    }

    /**
     * Searches artists by name with LIKE and applies the same unknown-name mapping as
     * getAllArtists, but without the track-count filter or the duplicate check.
     */
    public List<Artist> searchArtists(String artistName) {
        List<Artist> result = new ArrayList<>();
        ContentResolver cr = application.getContentResolver();
        Cursor cursor = cr.query(artistsUri, null,
                "artist like ?", new String[]{"%" + artistName + "%"}, MediaStore.Audio.Artists.ARTIST);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
            int albumCountColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
            int songsNumColumn = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
            do {
                int id = cursor.getInt(idColumn);
                String name = cursor.getString(titleColumn);
                if (name.equals("<unknown>")) {
                    name = application.getString(R.string.unknown_artist);
                }
                int albumCount = cursor.getInt(albumCountColumn);
                int songNum = cursor.getInt(songsNumColumn);
                Artist artist = new Artist(id, name, songNum, albumCount, getFirstAlbumId(id));
                result.add(artist);
            }
            while (cursor.moveToNext());
            cursor.close();
        }
        return result;
    }

    /**
     * Delegates to PlaylistUtils with the resolver, the given dao, the base context and this
     * session.
     */
    public List<Playlist> getPlaylists(PlaylistDao mPlaylistDao) {
        return PlaylistUtils.getPlaylists(application.getContentResolver(),mPlaylistDao, application.getBaseContext(),daoSession);
    }

    /**
     * Searches only the MediaStore playlists table, by name LIKE with the term wrapped in %,
     * sorted by name.
     */
    public List<Playlist> searchPlaylists(String playlistName) {
        List<Playlist> result = new ArrayList<>();
        ContentResolver cr = application.getContentResolver();
        Uri uri = android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        Cursor cursor = cr.query(uri, null,
                "name like ?", new String[]{"%" + playlistName + "%"}, MediaStore.Audio.Playlists.NAME);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME);
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists._ID);
            do {
                int thisId = cursor.getInt(idColumn);
                String thisTitle = cursor.getString(titleColumn);
                Playlist playlist = new Playlist(thisId, thisTitle, false);
                result.add(playlist);
            }
            while (cursor.moveToNext());
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the numeric ID3 genre of the file at filePath with MyID3. It returns -1 when the
     * metadata set or its genre id is null, or when reading throws any exception, which is logged.
     */
    private int readGenreId(String filePath) {
        int genreId = -1;
        File f = new File(filePath);
        try {
            MusicMetadataSet src_set = new MyID3().read(f);
            if (src_set != null && src_set.getSimplified().getGenreID() != null) {
                // The id comes back as an Object and is unboxed through an Integer cast.
                genreId = (Integer) src_set.getSimplified().getGenreID();
            }
        } catch (Exception e) {
            AppLog.error(e);
        }
        return genreId;
    }

    /**
     * Builds the fixed genre list plus a catch-all bucket, puts every MediaStore song into exactly
     * one of them, and returns them ordered by song count, largest first. Each song's genre comes
     * from its GenreSongs row, which is created from the file tag the first time the song is seen,
     * so later calls skip the file read for known songs.
     */
    public List<Genre> getGenres() {
        application.getContentResolver();

        List<Genre> availableGenres = buildDefaultGenres();
        List<Song> songs = getAllSongs();
        // The catch-all bucket for songs that no default genre claims. It is appended only after
        // the loop, so it is never tested as a match.
        Genre other = new Genre(-1, application.getString(R.string.other), 0, -1,true);
        other.setIconRes(R.drawable.ic_genre);
        other.setBackgroundRes(R.drawable.bg_other);
        GenreSongs genreSongs;
        for (Song song : songs) {
            // Looks up the stored row by song id; unique() expects at most one row per song.
            genreSongs = daoSession.getGenreSongsDao().queryBuilder()
                    .where(GenreSongsDao.Properties.SongId.eq(song.getId())).build().unique();
            if (genreSongs == null) {
                genreSongs = new GenreSongs();
                // With no stored row, the file tag is read, named through the ID3v1 genre table
                // and saved, so the next call uses the stored values instead.
                int savedGenreId = readGenreId(song.getPath());
                String genreStr =  ID3v1Genre.getNameForID(savedGenreId);
                genreSongs.setGenreId((long) savedGenreId);
                genreSongs.setName(genreStr);
                genreSongs.setSongId((long) song.getId());
                // An insert failure is logged, and the unsaved row is still used for this call.
                try {
                    daoSession.getGenreSongsDao().insert(genreSongs);
                } catch (Exception e) {
                    AppLog.error(e);
                }
            }
            song.setGenreName(genreSongs.getName());
            song.setGenreId(genreSongs.getGenreId().intValue());
            boolean contained = false;
            // The first match wins, checked in the default list's order. A genre with subgenres
            // claims a song whose genre name equals one of them. Otherwise a genre claims a song
            // when the genre's name appears, case-insensitively, inside the song's genre name.
            // Example: "Pop Punk" contains "pop", so it lands in Pop before Punk is tried.
            for (Genre sd : availableGenres) {
                if (!sd.getSubgenres().isEmpty() && sd.getSubgenres().contains(song.getGenreName())) {
                    sd.addSong(song);
                    contained = true;
                    break;
                } else if (song.getGenreName() != null && song.getGenreName().toLowerCase(Locale.ENGLISH).contains(sd.getName().toLowerCase(Locale.ENGLISH))) {
                    sd.addSong(song);
                    contained = true;
                    break;
                }
            }
            if (!contained) {
                other.addSong(song);
            }
        }
        availableGenres.add(other);
        // Sorts by song count in descending order. Collections.sort is stable, so genres with
        // equal counts keep the default list order, with the catch-all last.
        Collections.sort(availableGenres, new Comparator() {
            @Override
            public int compare(final Object object1, final Object object2) {
                return compareBySongCount((Genre) object1, (Genre) object2);
            }

            public int compareBySongCount(final Genre first, final Genre second) {
                return Integer.valueOf(second.getSongCount()).compareTo(Integer.valueOf(first.getSongCount()));
            }
        });
        return availableGenres;
    }

    /**
     * Creates the fifteen fixed genres in array order, each non-selectable with a name, background
     * and icon. Only Rock gets subgenres. This array order is the match order that getGenres uses.
     */
    private List<Genre> buildDefaultGenres() {
        String[] defaultGenre = new String[]{"Pop", "Chill", "Electronic", "Rock", "Hip-Hop", "Soul", "R&B", "Jazz", "Blues", "Reggae", "Latin", "Punk", "Funk", "Classic", "Folk"};
        List<Genre> genres = new ArrayList<>();
        for (String name : defaultGenre) {
            Genre genre = new Genre();
            genre.setSelectable(false);
            // Each array name needs a case here, because getGenres lowercases every genre's name
            // while matching.
            switch (name) {
                case "Pop":
                    genre.setName("Pop");
                    genre.setBackgroundRes(R.drawable.bg_pop);
                    genre.setIconRes(R.drawable.ico_pop);
                    break;
                case "Chill":
                    genre.setName("Chill");
                    genre.setBackgroundRes(R.drawable.bg_chill);
                    genre.setIconRes(R.drawable.ico_chill);
                    break;
                case "Electronic":
                    genre.setName("Electronic");
                    genre.setBackgroundRes(R.drawable.bg_electronic);
                    genre.setIconRes(R.drawable.ico_electronic);
                    break;
                case "Rock":
                    genre.setName("Rock");
                    genre.setBackgroundRes(R.drawable.bg_rock);
                    genre.setIconRes(R.drawable.ico_rock);
                    // Rock is the only genre matched by exact subgenre names, taken from the rock
                    // string array.
                    genre.setSubgenres(getRockSubgenres());
                    break;
                case "Hip-Hop":
                    genre.setName("Hip-Hop");
                    genre.setBackgroundRes(R.drawable.bg_hiphop);
                    genre.setIconRes(R.drawable.ico_hiphop);
                    break;
                case "Soul":
                    genre.setName("Soul");
                    genre.setBackgroundRes(R.drawable.bg_soul);
                    genre.setIconRes(R.drawable.ico_soul);
                    break;
                case "R&B":
                    genre.setName("R&B");
                    genre.setBackgroundRes(R.drawable.bg_rnb);
                    genre.setIconRes(R.drawable.ico_rnb);
                    break;
                case "Jazz":
                    genre.setName("Jazz");
                    genre.setBackgroundRes(R.drawable.bg_caz);
                    genre.setIconRes(R.drawable.ico_caz);
                    break;
                case "Reggae":
                    genre.setName("Reggae");
                    genre.setBackgroundRes(R.drawable.bg_reggie);
                    genre.setIconRes(R.drawable.ico_reggie);
                    break;
                case "Blues":
                    genre.setName("Blues");
                    genre.setBackgroundRes(R.drawable.bg_blues);
                    genre.setIconRes(R.drawable.ico_blues);
                    break;
                case "Latin":
                    genre.setName("Latin");
                    genre.setBackgroundRes(R.drawable.bg_latin);
                    genre.setIconRes(R.drawable.ico_latin);
                    break;
                case "Punk":
                    genre.setName("Punk");
                    genre.setBackgroundRes(R.drawable.bg_punk);
                    genre.setIconRes(R.drawable.ico_punk);
                    break;
                case "Funk":
                    genre.setName("Funk");
                    genre.setBackgroundRes(R.drawable.bg_funk);
                    genre.setIconRes(R.drawable.ico_funk);
                    break;
                case "Classic":
                    genre.setName("Classic");
                    genre.setBackgroundRes(R.drawable.bg_klasik);
                    genre.setIconRes(R.drawable.ico_klasik);
                    break;
                case "Folk":
                    genre.setName("Folk");
                    genre.setBackgroundRes(R.drawable.bg_folk);
                    genre.setIconRes(R.drawable.ico_folk);
                    break;
            }
            genres.add(genre);
        }
        return genres;
    }

    private List<String> getRockSubgenres() {
        // The resource array is copied into a mutable ArrayList so the returned list can be
        // changed.
        String[] rocksString = application.getResources().getStringArray(R.array.rock);
        return new ArrayList<>(Arrays.asList(rocksString));
    }

    /**
     * Walks every album row for the artist and keeps column 0, the album _ID, of the last row
     * visited in the albums' default sort order. It returns -1 for artist id -1 or when there are
     * no albums.
     */
    public int getFirstAlbumId(long artistId) {
        int firstAlbumId = -1;
        Cursor cursor = queryAlbumsByArtist(artistId);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                firstAlbumId = cursor.getInt(0);
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed whether or not any rows were found.
        if (cursor != null) {
            cursor.close();
        }
        return firstAlbumId;
    }

    /**
     * Returns null for artistId -1, and otherwise an open cursor that the caller must close.
     * Column 0 is the _ID in the projection, which getFirstAlbumId reads by position.
     */
    public Cursor queryAlbumsByArtist(long artistId) {
        Cursor cursor = null;
        if (artistId != -1) {
            cursor = application.getContentResolver().query(MediaStore.Audio.Artists.Albums
                    .getContentUri("external", artistId), new String[]{MediaStore.Audio
                    .Media._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio
                    .Albums.ARTIST, MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums
                    .FIRST_YEAR}, null, null, MediaStore.Audio.Albums
                    .DEFAULT_SORT_ORDER);
        }
        return cursor;
    }

    /**
     * Delegates to PlaylistUtils.updatePlaylist, passing the song as a content Uri together with
     * the playlist's name and id.
     */
    public void addToPlaylist(PlaylistDao mPlaylistDao, String playlistName, Uri mediaId, int playlistId) {
        PlaylistUtils.updatePlaylist(application.getContentResolver(),mPlaylistDao, mediaId, playlistName, playlistId);
    }

    /**
     * Runs three separate count queries. The song count uses the same filter as getAllSongs; the
     * album and playlist counts are unfiltered.
     */
    public LibraryStats getLibraryStats() {
        int songCount = getSongCount();
        int albumCount = getAlbumCount();
        int playlistCount = getPlaylistCount();
        return new LibraryStats(songCount, albumCount, playlistCount);
    }

    /**
     * songId is the key into GenreSongs. A row is created if none exists.
     * Because getGenres reads the file tag only when no row exists, the name and id saved here
     * take precedence from then on. Errors are logged and swallowed.
     */
    public void saveGenreName(int id, String genreName, int songId) {
        try {
            GenreSongs genreSongs = daoSession.getGenreSongsDao().queryBuilder()
                    .where(GenreSongsDao.Properties.SongId.eq(songId)).build().unique();
            if (genreSongs == null) {
                genreSongs = new GenreSongs();
                genreSongs.setSongId((long) songId);
            }
            genreSongs.setName(genreName);
            genreSongs.setGenreId((long) id);
            // A row found by the query keeps its key, so insertOrReplace overwrites it; a new row
            // is inserted.
            daoSession.getGenreSongsDao().insertOrReplace(genreSongs);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

}
