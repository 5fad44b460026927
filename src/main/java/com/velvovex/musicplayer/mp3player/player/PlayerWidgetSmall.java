/*
 * Runs a compact player widget with transport buttons, current song text and album art, but no
 * track list. onReceive injects dependencies and takes the playingSong extra. For its own list-tap
 * action it also asks PlayerService to play an index, then lets the base class dispatch. onUpdate
 * rebuilds every widget through updateWidget, which falls back to the song id in preferences.
 * loadArtwork pushes the views again when the cover arrives, and onEnabled seeds the song from the
 * newest RecentlyListened row.
 */
package com.velvovex.musicplayer.mp3player.player;

import android.Manifest;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.RecentlyListened;
import com.velvovex.musicplayer.mp3player.db.RecentlyListenedDao;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;

import java.util.List;

import javax.inject.Inject;

public class PlayerWidgetSmall extends AppWidgetProvider {

    /**
     * Injected fields stay null until onReceive runs the inject call. onUpdate and onEnabled are
     * reached only through super.onReceive after that call, so they can use these fields.
     */
    @Inject
    MusicPlayerApplication application;
    @Inject
    SharedPreferences preferences;
    @Inject
    DaoSession daoSession;
    @Inject
    ImageLoader artworkLoader;
    @Inject
    MediaLibrary mediaLibrary;
    @Inject
    LastFmApi lastFmApi;
    @Inject
    AppUtils utils;
    /**
     * Song shown by updateWidget. Each onReceive replaces it with the intent's playingSong extra,
     * or null when the extra is missing.
     */
    private Song playingSong;

    /**
     * A host may create the provider before the application has built its component (Robolectric
     * registers manifest receivers up front), so injection happens in onReceive, before anything
     * it dispatches runs.
     */
    public PlayerWidgetSmall() {
    }

    /**
     * Builds the views for one widget id and pushes them. The transport buttons share request code
     * 0 but stay separate PendingIntents, because their actions differ.
     */
    void updateWidget(Context context, AppWidgetManager appWidgetManager,
                      int appWidgetId) {


        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.player_widget_small);

        Intent intentPlayPause = new Intent("com.velvovex.musicplayer.mp3player.player.PLAY_TOGGLE", null, context, PlayerService.class);
        PendingIntent pendingIntentPlayPause = PendingIntent.getService(context, 0, intentPlayPause, 0);

        Intent intentPlayNext = new Intent("com.velvovex.musicplayer.mp3player.player.PLAY_NEXT", null, context, PlayerService.class);
        PendingIntent pendingIntentPlayNext = PendingIntent.getService(context, 0, intentPlayNext, 0);

        Intent intentPlayPrevious = new Intent("com.velvovex.musicplayer.mp3player.player.PLAY_PREVIOUS", null, context, PlayerService.class);
        PendingIntent pendingIntentPlayPrevious = PendingIntent.getService(context, 0, intentPlayPrevious, 0);

        Intent launchActivity = new Intent(context, DashboardMusicActivity.class);
        PendingIntent pendingIntentLaunchActivity = PendingIntent.getActivity(context, 0, launchActivity, 0);

        views.setOnClickPendingIntent(R.id.widget_play, pendingIntentPlayPause);
        views.setOnClickPendingIntent(R.id.widget_next_track, pendingIntentPlayNext);
        views.setOnClickPendingIntent(R.id.widget_previous_track, pendingIntentPlayPrevious);
        views.setOnClickPendingIntent(R.id.widget_album_art, pendingIntentLaunchActivity);

        // Resets the art to the placeholder first, so a widget without a song or cover shows
        // no-cover instead of old art.
        views.setImageViewResource(R.id.widget_album_art, R.drawable.no_cover);

        // Falls back to the id saved under playingSongId, passing the default -1 to the query
        // unchanged. When no row matches, the song stays null and the text views keep their layout
        // values.
        if (playingSong == null)
            playingSong = queryPlayingSong(preferences.getInt("playingSongId", -1));

        if (playingSong != null) {
            //Display song element information.
            views.setTextViewText(R.id.widget_album_text, playingSong.getAlbum());
            views.setTextViewText(R.id.widget_song_title_text, playingSong.getTitle());
            // The media store reports a missing artist as the literal <unknown>. The localized
            // text replaces it inside the Song, so later pushes from this instance show it too.
            if (playingSong.getArtist().equals("<unknown>"))
                playingSong.setArtist(context.getString(R.string.unknown_artist));
            views.setTextViewText(R.id.widget_artist_text, playingSong.getArtist());

            // Called only with a non-null song, because loadArtwork reads its album art URI.
            loadArtwork(views, appWidgetManager, appWidgetId);
        }
        // Pushes the text and placeholder now. A cover, if one loads, comes in a later push from
        // loadArtwork.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first, because every callback that super.onReceive dispatches below uses the
        // injected fields.
        MusicPlayerApplication.getAppComponent().inject(this);

        // Overwrites the song on every broadcast, so an intent without the extra clears it and
        // updateWidget reads it again from preferences.
        playingSong = intent.getParcelableExtra("playingSong");

        // Matches the playerSmall-prefixed tap action. The row index defaults to 0 and is sent to
        // PlayerService before the song is resolved from preferences.
        if (intent.getAction() != null && intent.getAction().equals("com.velvovex.musicplayer.mp3player.playerSmall.TOAST_ACTION")) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            int viewIndex = intent.getIntExtra("com.velvovex.musicplayer.mp3player.playerSmall.EXTRA_ITEM", 0);
            sendPlayIndex(viewIndex, context);
            if (playingSong == null)
                playingSong = queryPlayingSong(preferences.getInt("playingSongId", -1));
        }
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context.getPackageName(), PlayerWidgetSmall.class.getName());
        mgr.getAppWidgetIds(cn);
        // Dispatches the standard widget actions, such as update, enabled and disabled, to the
        // matching callbacks.
        super.onReceive(context, intent);
    }

    /**
     * Sends the play request at once through a PendingIntent. FLAG_UPDATE_CURRENT makes a reused
     * PendingIntent carry this index instead of one from an earlier request.
     */
    private void sendPlayIndex(int viewIndex, Context context) {
        // Ask the player service to play the item at the given index.
        Intent startedIntent = new Intent("com.velvovex.musicplayer.mp3player.player.PLAY_INDEX", null, context, PlayerService.class);
        startedIntent.putExtra("com.velvovex.musicplayer.mp3player.player.index", viewIndex);
        PendingIntent startedPending = PendingIntent.getService(context, 0, startedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // A cancelled PendingIntent is only logged, and no play request reaches the service.
            startedPending.send();
        } catch (PendingIntent.CanceledException e) {
            app.logging.AppLog.debug(e);
        }
    }

    /**
     * The callback holds the same views object that updateWidget filled, so its second push still
     * carries the song text.
     */
    private void loadArtwork(final RemoteViews views, final AppWidgetManager appWidgetManager, final int appWidgetId) {


        // Only a decoded bitmap is applied. A failed load leaves the no-cover image. The views are
        // pushed again, because the load may answer after updateWidget has pushed them.
        artworkLoader.loadImage(playingSong.getAlbumArtUri(), new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                views.setImageViewBitmap(R.id.widget_album_art, bitmap);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }

            @Override
            public void onImageFailed(String message) {

            }
        }, playingSong, 3);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Without storage read permission nothing is rebuilt, and existing widgets keep their
        // previous views.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            for (int appWidgetId : appWidgetIds)
                updateWidget(context, appWidgetManager, appWidgetId);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {

        Intent intent = new Intent();
        // Sorts rows by id in descending order, so the first row is the newest entry. An empty
        // table leaves the song null.
        List<RecentlyListened> recentlyListenedList = daoSession.getRecentlyListenedDao().queryBuilder().orderDesc(RecentlyListenedDao.Properties.id).build().list();
        Song song = null;
        if (recentlyListenedList.size() != 0)
            song = queryPlayingSong(recentlyListenedList.get(0).getSongId());
        intent.putExtra("playingSong", song);
        // The intent has no action, so this call only injects and seeds playingSong on this
        // instance; super.onReceive dispatches nothing for it.
        onReceive(context, intent);
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Looks up one audio row by id among tracks longer than 5000 ms, sorted by title, and maps it
     * to a Song. For example, id 42 with a 4000 ms duration matches nothing and returns null.
     */
    private Song queryPlayingSong(int currentSongId) {
        Song song = null;
        Cursor songCursor = application.getContentResolver().query(
                MediaLibrary.audioUri,
                new String[]{
                        android.provider.MediaStore.Audio.Media.TITLE,
                        android.provider.MediaStore.Audio.Media._ID,
                        android.provider.MediaStore.Audio.Media.ARTIST,
                        android.provider.MediaStore.Audio.Media.ALBUM,
                        android.provider.MediaStore.Audio.Media.ALBUM_ID,
                        android.provider.MediaStore.Audio.Media.DURATION,
                        android.provider.MediaStore.Audio.Media.YEAR,
                        MediaStore.Audio.Media.DATA
                },
                MediaStore.Audio.Media.DURATION + ">5000 and " +
                        MediaStore.Audio.Media._ID + "=" + currentSongId,
                null,
                MediaStore.Audio.Media.TITLE);
        if (songCursor != null && songCursor.moveToFirst()) {

            int titleColumn = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
            int idColumn = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID);
            int artistColumn = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST);
            int albumColumn = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM);
            int albumIdColumn = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID);
            int durationColumn = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION);
            int yearColumn = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.YEAR);

            // _ID is the table key, so at most one row comes back. If more did, the last would
            // win, because each pass overwrites song.
            do {
                String data = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long thisId = songCursor.getLong(idColumn);
                String thisAlbum = songCursor.getString(albumColumn);
                String thisTitle = songCursor.getString(titleColumn);
                String thisArtist = songCursor.getString(artistColumn);
                int duration = songCursor.getInt(durationColumn);
                int albumId = songCursor.getInt(albumIdColumn);
                String year = songCursor.getString(yearColumn);
                song = new Song();
                song.setTitle(thisTitle);
                song.setArtist(thisArtist);
                song.setAlbum(thisAlbum);
                song.setDuration(duration);
                song.setDisplayName(thisTitle);
                // Narrows the media store's long id to the int that Song stores.
                song.setId(((int) thisId));
                song.setPath(data);
                song.setAlbumId(albumId);
                song.setYear(year);
            }
            while (songCursor.moveToNext());
            // Closes the cursor on both branches, whether or not a row matched. A null cursor
            // gives a null song.
            songCursor.close();
        } else if (songCursor != null) {
            songCursor.close();
        }
        return song;
    }
}
