/*
 * Runs music playback as an Android Service that drives the shared PlaybackManager and mirrors its
 * state into a notification, a media session and two home-screen widget layouts. Commands arrive
 * in several ways: bound clients call the public methods through LocalBinder, PendingIntents send
 * action strings to onStartCommand, and media buttons reach the MediaSessionCompat callback.
 * EventBus events, phone-call state, audio-focus changes and accelerometer shakes can also start,
 * pause or skip playback. Most methods that change playback finish in updatePlayButton, which
 * redraws the widgets, rebuilds the notification and moves the service in or out of the
 * foreground. onCreate must run first, because it injects the fields, initializes the
 * PlaybackManager and creates the media session that the notification and metadata code depend on.
 */
package com.velvovex.musicplayer.mp3player.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.core.image.ImageSampler;
import com.velvovex.musicplayer.mp3player.sensor.ShakeDetector;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.events.EnabledBox;
import com.velvovex.musicplayer.mp3player.utils.events.ItemHolder;
import com.velvovex.musicplayer.mp3player.utils.events.MarkerHolder;
import com.velvovex.musicplayer.mp3player.utils.events.TargetFlag;
import com.velvovex.musicplayer.mp3player.utils.events.TargetItemIndex;
import com.elmeno.library.common.util.VersionUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.functions.Action1;

/***
 * PlayerService
 * This is the service responsible for playing music.
 * It delegates playback to PlaybackManager,
 * manages the playback notification and the media session,
 * and updates the app widgets.
 */
public class PlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Counts media-button presses inside the current 800 ms window; the delayed runnable in
     * mediaSessionCallback reads it and resets it to zero. Because it is static, every instance of
     * the service shares it.
     */
    private static int mediaButtonPressCount = 0;
    @Inject
    EventBus eventBus;
    @Inject
    LastFmApi lastFmApi;
    @Inject
    DaoSession database;
    /**
     * Singleton taken in onCreate; nearly every query and command in this class delegates to it,
     * so it is null until onCreate has run.
     */
    PlaybackManager playback;

    /**
     * The same binder is returned for every binding, so clients in this process can cast it to
     * LocalBinder and reach this instance directly.
     */
    private final Binder binder = new LocalBinder();
    /**
     * Only buildCustomNotification stores its result here; the media-style path returns its
     * notification without keeping it.
     */
    private Notification notification;
    private NotificationManagerCompat notificationManager;
    private AudioManager audioManager;
    private TelephonyManager telephonyManager;
    /**
     * Rebuilt from scratch each time the pre-Lollipop custom notification is built.
     */
    private RemoteViews smallNotificationViews;
    private RemoteViews bigNotificationViews;
    /**
     * Set only when a ringing call pauses music that was playing, so the end of a call does not
     * start music the user had paused.
     */
    private boolean resumeAfterCall;
    /**
     * Set only when a focus loss pauses playback, so regaining focus resumes only what the focus
     * loss stopped.
     */
    private boolean resumeOnFocusGain;
    private MediaSessionCompat mediaSession;
    /**
     * Filled by initBitmapOptions at the end of onCreate; while it is null, updateMetadata skips
     * decoding the fallback lock-screen image.
     */
    private BitmapFactory.Options decodeOptions;
    private SensorManager sensorManager;
    private ShakeDetector shakeDetector;
    private Sensor shakeSensor;
    /**
     * getService hands back the enclosing service, which gives in-process clients direct access to
     * its public methods.
     */
    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Inject
    MusicPlayerApplication application;

    @Inject
    MediaLibrary mediaLibrary;

    @Inject
    ImageLoader imageLoader;

    @Inject
    SharedPreferences preferences;

    @Inject
    AppUtils appUtils;

    /**
     * Handle incoming phone calls.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Ringing pauses playback and remembers that it did; idle resumes it. Other states, such
        // as off-hook, change nothing, so a call that is answered stays paused until it ends.
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {

                if (isPlaying()) {
                    resumeAfterCall = true;
                    pausePlayback();
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                // The flag is cleared only on this path; if playback is already running when the
                // call ends, the flag stays set.
                if (!isPlaying() && resumeAfterCall) {
                    resumeAfterCall = false;
                    resumePlayback();
                }
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Publishes playback state only when audio focus is granted; if the request is refused, the
     * session is left unchanged. A playing session advertises pause and stop, a paused one
     * advertises play, and both advertise skip and seek. The reported position comes from
     * getCurrentPosition, with playback speed 1.
     */
    private void activateSession(Bitmap bitmap) {

        if (audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                    .setActions(isPlaying()
                            ? PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            | PlaybackStateCompat.ACTION_SEEK_TO
                            : PlaybackStateCompat.ACTION_PLAY
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            | PlaybackStateCompat.ACTION_SEEK_TO)
                    .setState(isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, getCurrentPosition(), 1).build();

            mediaSession.setPlaybackState(playbackState);
            // Built by createServiceIntent, so the session's activity is a service PendingIntent
            // carrying this action string.
            mediaSession.setSessionActivity(createServiceIntent("com.velvovex.musicplayer.mp3player.player.OPEN_APP_ACTION"));
            mediaSession.setActive(true);
            updateMetadata(bitmap);
        }
    }

    /**
     * Returns without touching the session when there is no current song. A null bitmap is
     * replaced by lock_img, decoded with the downsampled options, but only after decodeOptions
     * exists; before that, the art stays null.
     */
    public void updateMetadata(Bitmap bitmap) {

        Song song = getCurrentSong();

        if (song == null) {
            return;
        }

        if (bitmap == null && decodeOptions != null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lock_img, decodeOptions);
        }

        MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration());
        // The preference defaults to true; when it is false, no album-art key is set at all, so
        // the lock screen gets only the text fields and the duration.
        if (preferences.getBoolean("isShowPhotoLockScreen", true)) {
            metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
        }
        mediaSession.setMetadata(metaData.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before any @Inject field is used; the next lines hand eventBus,
        // database and application to the playback manager.
        MusicPlayerApplication.getAppComponent().inject(this);

        /** INITIALIZE THE PLAYER */
        playback = PlaybackManager.getInstance();
        // The event bus and database are set before init, so init receives an already configured
        // manager.
        playback.setEventBus(eventBus);
        playback.setDatabase(database);
        playback.init(application);
        /** Shaking the phone skips to the next song */
        initSensors();
        subscribeToEvents();
        notificationManager = NotificationManagerCompat.from(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Points at MediaButtonReceiver within this package; the component is rebuilt below for
        // the session.
        ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiver);

        ComponentName eventReceiver = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        mediaButtonIntent.setComponent(eventReceiver);
        // The receiver component lets the session route media-button intents to
        // MediaButtonReceiver on platforms that need one.
        mediaSession = new MediaSessionCompat(this, "PlayerService", eventReceiver, null);
        // Without these flags, button presses and transport controls would not be delivered to
        // mediaSessionCallback.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mediaSessionCallback);

        // Before Lollipop, the receiver is also registered with AudioManager; onDestroy
        // unregisters it under the same version check.
        if (VersionUtils.isPreLollipop()) {
            audioManager.registerMediaButtonEventReceiver(eventReceiver);
        }
        // Runs last, so updateMetadata calls made earlier in onCreate would skip the fallback
        // image.
        initBitmapOptions();
    }

    /**
     * Attaches a ShakeDetector to the default accelerometer at UI rate. A shake skips to the next
     * song only while music is playing and the isShake preference, off by default, is true. The
     * shake count is ignored. onDestroy unregisters the listener.
     */
    private void initSensors() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shakeDetector = new ShakeDetector();
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake(int count) {
                if (isPlaying() && preferences.getBoolean("isShake", false)) {
                    playNext();
                }
            }
        });
        sensorManager.registerListener(shakeDetector, shakeSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Sets the target decode size to half the larger screen dimension. For example, a 1080 × 1920
     * display gives 1920 / 2 = 960, so the sample size is computed for 960 × 960.
     * inJustDecodeBounds is switched back to false afterward so later decodes return real pixels,
     * and inMutable makes those bitmaps mutable.
     */
    private void initBitmapOptions() {

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int imageSize = metrics.heightPixels;
        if (metrics.heightPixels <= metrics.widthPixels) {
            imageSize = metrics.widthPixels;
        }
        imageSize /= 2;
        decodeOptions.inSampleSize = ImageSampler.calculateInSampleSize(decodeOptions, imageSize, imageSize);
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inMutable = true;
    }

    /**
     * Dispatches bus events by type. ItemHolder shows the pause icon; EnabledBox shows pause or
     * play according to its enabled flag; TargetFlag starts its queue; MarkerHolder pauses if
     * music is playing. Other event types are ignored.
     */
    private void subscribeToEvents() {
        eventBus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(final Object event) {

                if (event instanceof ItemHolder) {
                    Log.e("MUSIC", "SongComplete");
                    updatePlayButton(R.drawable.ic_pause_black_24dp);
                } else if (event instanceof EnabledBox) {
                    Log.e("MUSIC", "PlayStatusChangeEvent");
                    if (((EnabledBox) event).enabled) {
                        updatePlayButton(R.drawable.ic_pause_black_24dp);
                    } else {
                        // ic_gender is the play icon across this class: pausePlayback,
                        // addPlayPauseAction and bindTrackInfo use it the same way.
                        updatePlayButton(R.drawable.ic_gender);
                    }
                } else if (event instanceof TargetFlag) {
                    playPlaylist(((TargetFlag) event).getQueue(), ((TargetFlag) event).getEnabled());
                } else if (event instanceof MarkerHolder) {
                    if (isPlaying()) {
                        pausePlayback();
                    }
                }
            }
        });
    }

    /**
     * The random start index may be any song of the queue. Example: 5 songs gives nextInt(5), so
     * indexes 0 to 4. One song gives nextInt(1), always 0. An empty queue starts and announces
     * nothing.
     */
    private void playPlaylist(PlayQueue playQueue, boolean shuffle) {

        // The shuffle mode is applied even when the queue is empty and nothing is played.
        setShuffle(shuffle);
        if (playQueue.getSongs().isEmpty()) {
            return;
        }
        if (shuffle) {
            Random rand = new Random();
            int size = playQueue.getSongs().size();
            int index = rand.nextInt(size);
            playback.play(playQueue, index);
            // Posted after play() so the event carries the song that actually became current, at
            // the index it was started from.
            eventBus.post(new TargetItemIndex(playQueue, playback.getCurrentSong(), index));
        } else {
            // Without shuffle, play starts at index 0, and the event is posted without an index
            // argument.
            playback.play(playQueue, 0);
            eventBus.post(new TargetItemIndex(playQueue, playback.getCurrentSong()));
        }

    }

    /**
     * Lets the service know that it should cancel
     * the notification playback controls.
     */
    public void cancelNotification() {
        // 1905 is the id that updatePlayButton uses for notify and startForeground, so this
        // removes that same notification.
        notificationManager.cancel(1905);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        // While music is playing, this returns true, which asks the system to call onRebind on a
        // later bind, and the call listener stays registered. When nothing is playing, call-state
        // updates are stopped before the default result is returned.
        if (isPlaying()) {
            return isPlaying();
        }
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Find the action we should take

        if (intent != null) {
            // A null intent, as when the system restarts the service, matches no branch and only
            // returns the start mode.
            String action = intent.getAction();
            Log.e("MUSIC", "startcommand action : " + action);
            if ("com.velvovex.musicplayer.mp3player.player.PLAY_TOGGLE".equals(action)) {

                if (isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }

            } else if ("com.velvovex.musicplayer.mp3player.player.PLAY_NEXT".equals(action)) {
                playNext();
            } else if ("com.velvovex.musicplayer.mp3player.player.PLAY_PREVIOUS".equals(action)) {
                playPrevious();
            } else if ("com.velvovex.musicplayer.mp3player.player.STOP".equals(action)) {

                // Music is paused before the foreground notification is removed and the service
                // stops, so playback does not continue past the stop request.
                if (isPlaying()) {
                    pausePlayback();
                }
                stopForeground(true);
                stopSelf();
            } else if ("com.velvovex.musicplayer.mp3player.player.PLAY_INDEX".equals(action)) {
                // A missing extra yields the default -1, which is ignored rather than treated as
                // an index.
                int index = intent.getIntExtra("com.velvovex.musicplayer.mp3player.player.index", -1);

                if (index != -1) {
                    playIndex(index);
                }
            } else if ("com.velvovex.musicplayer.mp3player.player.EXIT_ACTION".equals(action)) {
                // This action is the media-style notification's delete intent; the service stops
                // only when AppState.isActive() is false.
                if (!AppState.isActive()) {

                    stopForeground(true);
                    stopSelf();
                }
            } else if ("com.velvovex.musicplayer.mp3player.player.UNPLUGGED".equals(action)) {
                // Only pauses; an UNPLUGGED action does not resume later, because neither resume
                // flag is set here.
                if (isPlaying()) {
                    pausePlayback();
                }
            } else if ("com.velvovex.musicplayer.mp3player.player.OPEN_SHARE_ACTION".equals(action)) {
                Intent shareIntent = new Intent(this, DashboardMusicActivity.class);
                shareIntent.putExtra("isShare", true);
                // The share request is forwarded to the dashboard with an isShare extra; playback
                // is unaffected.
                startActivity(shareIntent);
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start intents are still pending.
        return START_NOT_STICKY;
    }

    /**
     * Central refresh after each state change. Both widget layouts get only their play-button
     * image swapped. Then a notification is built: the custom one before Lollipop, the media-style
     * one otherwise. It is null when there is no current song, and then nothing is posted and the
     * service leaves the foreground. While playing, the service goes foreground under id 1905,
     * requests focus and listens for calls; otherwise stopForeground(false) keeps the notification
     * visible but no longer foreground.
     */
    private void updatePlayButton(int playPause) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.player_widget);
        ComponentName thisWidget = new ComponentName(this, PlayerWidget.class);
        views.setImageViewResource(R.id.widget_play, playPause);
        // partiallyUpdateAppWidget merges these views into the existing widget content, so only
        // the play button image changes.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);
        views = new RemoteViews(getPackageName(), R.layout.player_widget_small);
        thisWidget = new ComponentName(this, PlayerWidgetSmall.class);
        views.setImageViewResource(R.id.widget_play, playPause);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);

        Notification temp;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            temp = this.buildCustomNotification();
        } else {
            temp = this.buildMediaStyleNotification();
        }

        if (temp != null) {
            notificationManager.notify(1905, temp);
        }

        if (temp != null && isPlaying()) {
            startForeground(1905, temp);
            // The result of the focus request is not checked here; activateSession makes its own
            // request and acts on the result.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } else {
            stopForeground(false);
        }
    }

    /**
     * Returns whatever playback.play reports, but the pause icon is shown regardless of that
     * result.
     */
    public boolean resumePlayback() {
        boolean isStart = playback.play();
        updatePlayButton(R.drawable.ic_pause_black_24dp);
        return isStart;
    }

    public boolean playIndex(int index) {
        boolean isStart = playback.playAt(index);
        updatePlayButton(R.drawable.ic_pause_black_24dp);
        return isStart;
    }

    public boolean playSong(Song song) {
        boolean isStart = playback.playSong(song);
        updatePlayButton(R.drawable.ic_pause_black_24dp);
        return isStart;
    }

    public boolean playPlaylistAt(PlayQueue playQueue, int pos) {
        boolean isStart = playback.play(playQueue, pos);
        updatePlayButton(R.drawable.ic_pause_black_24dp);
        return isStart;
    }

    /**
     * If previous() returns false, playback falls back to play() on the current song, yet false is
     * still returned to the caller.
     */
    public boolean playPrevious() {
        boolean playResult = playback.previous();
        if (!playResult) {
            playback.play();
        }

        updatePlayButton(R.drawable.ic_pause_black_24dp);

        return playResult;
    }

    /**
     * Same fallback as playPrevious: a false result from next() plays the current song, and the
     * false result is returned unchanged.
     */
    public boolean playNext() {
        boolean playResult = playback.next();
        if (!playResult) {
            playback.play();
        }

        updatePlayButton(R.drawable.ic_pause_black_24dp);

        return playResult;
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    public boolean seekForward() {
        return playback.seekForward();
    }

    public boolean seekBackward() {
        return playback.seekBackward();
    }

    /**
     * pauseIfPlaying leaves a paused player as it is; the play icon is still redrawn.
     */
    public void pausePlayback() {
        playback.pauseIfPlaying();
        updatePlayButton(R.drawable.ic_gender);
    }

    public void queueSong(Song song) {
        playback.addToQueue(song);
    }

    public int getCurrentPosition() {
        return playback.getPosition();
    }

    public Song getCurrentSong() {
        return playback.getCurrentSong();
    }

    public List<Song> getPlaylist() {
        return playback.getQueue();
    }

    public boolean seekTo(final int position, final int endPosition) {
        return playback.seekOrSkip(position, endPosition);
    }

    public int getPlayMode() {
        return playback.getPlayMode();
    }

    public void setPlayMode(int mode) {
        playback.setPlayMode(mode);
    }

    public boolean isShuffle() {
        return playback.isShuffle();
    }

    public void setShuffle(boolean shuffle) {
        playback.setShuffle(shuffle);
    }

    /**
     * Releases the manager; onDestroy calls this after leaving the foreground.
     */
    public void stopPlayback() {
        playback.release();
    }

    public int getAudioSessionId() {
        return playback.getAudioSessionId();
    }

    public int getCurrentIndex() {
        return playback.getCurrentIndex();
    }

    public void reshuffle() {
        playback.reshuffle();
    }

    public void setQueue(List<Song> playlist) {
        playback.setQueue(playlist);
    }

    @Override
    public void onDestroy() {
        // Teardown order: drop the foreground, release playback, stop call and sensor listeners,
        // unregister the pre-Lollipop receiver, then release the session.
        stopForeground(true);
        stopPlayback();
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // The listener is cleared only when telephonyManager exists, after its updates have
            // been turned off.
            phoneStateListener = null;
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeDetector);
        }

        if (audioManager != null && VersionUtils.isPreLollipop()) {
            // A new ComponentName with the same package and class matches the one registered in
            // onCreate, since ComponentName equality compares those values.
            audioManager.unregisterMediaButtonEventReceiver(new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));
        }

        if (mediaSession != null) {
            // The callback is cleared before release so no media-button event reaches this
            // instance during teardown.
            mediaSession.setCallback(null);
            mediaSession.release();
            mediaSession = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        // This override runs only when stopService is called through this service's own Context;
        // it drops the foreground state first.
        stopForeground(true);
        return super.stopService(name);
    }

    /**
     * The label and icon follow the current state: play with ic_gender while paused, pause while
     * playing. Either way, a tap sends PLAY_TOGGLE.
     */
    private void addPlayPauseAction(android.support.v7.app.NotificationCompat.Builder builder) {
        String label;
        int icon;

        PendingIntent intent = createServiceIntent("com.velvovex.musicplayer.mp3player.player.PLAY_TOGGLE");

        if (!isPlaying()) {
            label = getString(R.string.play);
            icon = R.drawable.ic_gender;
        } else {
            label = getString(R.string.pause);
            icon = R.drawable.ic_pause_black_24dp;
        }
        builder.addAction(new NotificationCompat.Action(icon, label, intent));
    }

    /**
     * Returns null when there is no current song. Actions are added as previous, play/pause and
     * next, in that order, and the compact view refers to them by position. no_album serves as the
     * large icon until loadLargeIcon supplies real art.
     */
    private Notification buildMediaStyleNotification() {

        if (getCurrentSong() == null) {
            return null;
        }

        android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
        builder.addAction(R.drawable.ic_fast_rewind_black_24dp, getString(R.string.rewind), createServiceIntent("com.velvovex.musicplayer.mp3player.player.PLAY_PREVIOUS"));
        addPlayPauseAction(builder);
        builder.addAction(R.drawable.ic_fast_forward_black_24dp, getString(R.string.next), createServiceIntent("com.velvovex.musicplayer.mp3player.player.PLAY_NEXT"));

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no_album);
        Intent notificationIntent = new Intent(this, DashboardMusicActivity.class);
        notificationIntent.putExtra("openIntent", true);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // openIntent extra is always present when the dashboard opens.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setStyle(
                new android.support.v7.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2, 3))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setColor(ThemeUtils.getThemeColor(R.attr.colorPrimary, getApplicationContext()))
                .setSmallIcon(R.drawable.ic_launcher_black)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setUsesChronometer(true)
                .setContentTitle(getCurrentSong().getDisplayName())
                .setContentText(getCurrentSong().getArtist())
                .setOngoing(isPlaying())
                .setPriority(Notification.PRIORITY_MAX)
                .setDeleteIntent(createServiceIntent("com.velvovex.musicplayer.mp3player.player.EXIT_ACTION"))
                .setLargeIcon(bitmap);
        // Runs after the chained setters, so its when, chronometer and ongoing values override the
        // ones set above.
        updateProgressDisplay(builder);
        // When the loader reports an image, the notification is reposted under id 1905 with that
        // art; the notification returned here still carries no_album.
        loadLargeIcon(builder);

        return builder.build();
    }

    private void updateProgressDisplay(android.support.v7.app.NotificationCompat.Builder builder) {

        // Backdating when makes the chronometer show elapsed track time. For example, at position
        // 30000 ms, when is now − 30000, so the chronometer starts at 0:30. When paused, or when
        // the position is negative, the timestamp and chronometer are hidden.
        if (isPlaying() && playback.getPosition() >= 0) {
            builder.setWhen(System.currentTimeMillis() - playback.getPosition())
                    .setShowWhen(true)
                    .setUsesChronometer(true);
        } else {
            builder.setWhen(0)
                    .setShowWhen(false)
                    .setUsesChronometer(false);
        }

        builder.setOngoing(isPlaying());
    }

    /**
     * The song is non-null here because buildMediaStyleNotification returned early otherwise. On
     * success, the art becomes the large icon, the session is activated with it and the
     * notification is reposted. On failure, the session is activated with null, so updateMetadata
     * falls back to lock_img.
     */
    private void loadLargeIcon(final android.support.v7.app.NotificationCompat.Builder builder) {
        final Song song = getCurrentSong();
        imageLoader.loadImage(song.getAlbumArtUri(), new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                builder.setLargeIcon(bitmap);
                activateSession(bitmap);
                notificationManager.notify(1905, builder.build());
            }

            @Override
            public void onImageFailed(String url) {
                activateSession(null);
            }
        }, song, 3);
    }

    /**
     * Pre-Lollipop path: returns null when there is no song; otherwise it wraps freshly built
     * small and big RemoteViews that share the same buttons and track info.
     */
    private Notification buildCustomNotification() {

        if (getCurrentSong() == null) {
            return null;
        }

        // Request code 0 and flags 0 with no extras: a plain launch of the dashboard.
        PendingIntent openAppIntent =
                PendingIntent.getActivity(this, 0, new Intent(this, DashboardMusicActivity.class), 0);
        notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher_splash)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(openAppIntent)
                .setCustomContentView(createSmallNotificationView())
                .setCustomBigContentView(createBigNotificationView())
                .setOngoing(isPlaying())
                .build();
        return notification;
    }

    private RemoteViews createBigNotificationView() {
        bigNotificationViews = new RemoteViews(getPackageName(), R.layout.remote_view_notification);
        bindButtons(bigNotificationViews);
        bindTrackInfo(bigNotificationViews);
        return bigNotificationViews;
    }

    private RemoteViews createSmallNotificationView() {
        smallNotificationViews = new RemoteViews(getPackageName(), R.layout.remote_view_notification_small);
        bindButtons(smallNotificationViews);
        bindTrackInfo(smallNotificationViews);
        return smallNotificationViews;
    }

    /**
     * Fills title and artist, then computes a name that is passed to loadAlbumArt, and finally
     * sets the play-toggle icon even when there is no song. When the artist equals the
     * unknown_artist string, the name is taken from the title instead.
     */
    private void bindTrackInfo(RemoteViews views) {

        if (views == null) {
            return;
        }
        final Song song = playback.getCurrentSong();
        if (song != null) {

            String artistOrTitle = song.getArtist();

            views.setTextViewText(R.id.text_view_name, song.getTitle());
            views.setTextViewText(R.id.text_view_artist, song.getArtist());

            if (application.getResources().getString(R.string.unknown_artist).equals(song.getArtist())) {
                Artist artistInfo = new Artist();
                artistInfo.setName(song.getArtist());

                // The pattern removes a leading track number followed by one of '.', '|' or '-'
                // and a space. For example, "07. Band - Tune" gives group(1) "Band - Tune". A
                // title without that prefix does not match and is kept whole.
                Matcher matcher = Pattern.compile("^\\d*+[.|-] (.*)").matcher(song.getTitle());
                String songName = song.getTitle();

                if (matcher.find()) {
                    songName = matcher.group(1);
                }
                if (song.getArtist().equals(application.getResources().getString(R.string.unknown_artist)) ||
                        song.getArtist().equals("<unknown>")) {
                    // split("-")[0] keeps the text before the first hyphen, so "Band - Tune"
                    // becomes "Band " with its trailing space; a title with no hyphen is kept
                    // whole.
                    String artistName = songName.split("-")[0];
                    artistOrTitle = artistName;
                }
            }

            loadAlbumArt(views, artistOrTitle);
        }
        views.setImageViewResource(R.id.image_view_play_toggle,
                isPlaying() ? R.drawable.ic_pause_black_24dp : R.drawable.ic_gender);
    }

    /**
     * Activates the session with null first, so metadata appears with the fallback image before
     * any art arrives. The same Target handles both outcomes: loaded art activates the session
     * again with that bitmap and sets the album image view; on failure, Picasso loads no_cover
     * into that Target.
     */
    private void loadAlbumArt(final RemoteViews views, String name) {
        activateSession(null);
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom
                    loadedFrom) {
                activateSession(bitmap);
                views.setImageViewBitmap(R.id.image_view_album, bitmap);
            }

            @Override
            public void onBitmapFailed(final Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {
            }
        };

        imageLoader.loadImage(getCurrentSong().getAlbumArtUri(), new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                target.onBitmapLoaded(bitmap, null);
            }

            @Override
            public void onImageFailed(String url) {
                Picasso.with(getApplicationContext())
                        .load(R.drawable.no_cover)
                        .into(target);
            }
        }, getCurrentSong(), 3);
    }

    /**
     * Both notification layouts must contain these ids. Close sends STOP; the other three buttons
     * send previous, next and toggle to onStartCommand.
     */
    private void bindButtons(RemoteViews views) {
        views.setImageViewResource(R.id.image_view_close, R.drawable.close);
        views.setImageViewResource(R.id.image_view_play_last, R.drawable.ic_fast_rewind_black_24dp);
        views.setImageViewResource(R.id.image_view_play_next, R.drawable.ic_fast_forward_black_24dp);
        views.setOnClickPendingIntent(R.id.image_view_close, createServiceIntent("com.velvovex.musicplayer.mp3player.player.STOP"));
        views.setOnClickPendingIntent(R.id.button_play_last, createServiceIntent("com.velvovex.musicplayer.mp3player.player.PLAY_PREVIOUS"));
        views.setOnClickPendingIntent(R.id.button_play_next, createServiceIntent("com.velvovex.musicplayer.mp3player.player.PLAY_NEXT"));
        views.setOnClickPendingIntent(R.id.button_play_toggle, createServiceIntent("com.velvovex.musicplayer.mp3player.player.PLAY_TOGGLE"));
    }

    /**
     * Builds an explicit intent to this service. All actions share request code 0, but
     * PendingIntent matching compares the intent action, so each action string still gets its own
     * PendingIntent.
     */
    private PendingIntent createServiceIntent(String action) {
        Intent intent = new Intent(action, null, this, PlayerService.class);
        return PendingIntent.getService(this, 0, intent, 0);
    }

    /**
     * Handles media button presses:
     * one press toggles play/pause, two play the next song,
     * three play the previous song.
     */
    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {

        @Override
        public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {

            // Intents that are not media-button intents skip counting and still fall through to
            // return true.
            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }
                // Despite its name, keycode holds the key event's action, which is compared with
                // ACTION_DOWN below.
                int keycode = event.getAction();
                // Counting only first key-down events means key-ups and auto-repeat while held do
                // not add presses.
                if (event.getRepeatCount() == 0 && keycode == KeyEvent.ACTION_DOWN) {

                    // Track how many times the button is pressed
                    mediaButtonPressCount++;
                    Handler h = new Handler();

                    Runnable r = new Runnable() {

                        @Override
                        public void run() {
                            // The count is read when the 800 ms delay ends. For example, three
                            // presses inside the window give 3 and play the previous song; four or
                            // more match no branch and only reset the counter.
                            if (mediaButtonPressCount == 1) {
                                // Play/Pause on single click
                                if (isPlaying()) {
                                    pausePlayback();
                                } else {
                                    resumePlayback();
                                }
                            } else if (mediaButtonPressCount == 2) {
                                // Next on double click
                                playNext();
                            } else if (mediaButtonPressCount == 3) {
                                // Previous on triple click
                                playPrevious();
                            }
                            // The reset opens a new window, so the next press schedules a fresh
                            // check.
                            mediaButtonPressCount = 0;
                        }
                    };

                    // Only the first press schedules a check after 800 ms; it acts on the
                    // presses counted so far
                    if (mediaButtonPressCount == 1) {
                        h.postDelayed(r, 800);
                    }
                }
            }
            // Returns true for every event that reaches here, so super handles only the case of a
            // missing key event above.
            return true;
        }
    };

    /**
     * Handles incoming Remote Control events.
     */
    private MediaButtonReceiver mediaButtonReceiver = new MediaButtonReceiver();

    /**
     * Permanent and transient losses pause through savePositionAndPause and remember that they
     * paused. A gain resumes only when that flag is set. Other values, such as the can-duck loss,
     * are left to fall through with no change.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying()) {
                    playback.savePositionAndPause();
                    updatePlayButton(R.drawable.ic_gender);
                    resumeOnFocusGain = true;
                }
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
                if (!isPlaying() && resumeOnFocusGain) {
                    // Calls play directly rather than resumePlayback, then does the same icon
                    // refresh that resumePlayback performs.
                    playback.play();
                    updatePlayButton(R.drawable.ic_pause_black_24dp);
                    resumeOnFocusGain = false;
                }
                break;
        }
    }
}
