package com.velvovex.musicplayer.mp3player.player;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.logging.AppLog;

import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.SongQueue;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;
import com.velvovex.musicplayer.mp3player.utils.events.EnabledBox;
import com.velvovex.musicplayer.mp3player.utils.events.ItemHolder;
import com.velvovex.musicplayer.mp3player.utils.events.ItemWrapper;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide player that owns one MediaPlayer and the current PlayQueue, and is its completion
 * listener. init, setEventBus and setDatabase must all run before play(), because those paths use
 * context, preferences, eventBus and database without null checks.
 */
public class PlaybackManager implements MediaPlayer.OnCompletionListener {

    private Context context;

    private List<Song> playlist;

    private EventBus eventBus;
    private DaoSession database;
    private PlayQueue playQueue;
    private SharedPreferences preferences;

    private int resumePosition;
    private int resumeSongId;
    private int playMode;
    private boolean softStart;
    private boolean userPlaying;
    private int seekForwardMs = 500;
    private int seekBackMs = 500;

    private Handler handler;

    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile PlaybackManager instance;

    private PlaybackManager() {
        mediaPlayer.setOnCompletionListener(this);
        playQueue = new PlayQueue();
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists. After release()
     * clears it, the next call builds a new manager with a new MediaPlayer, which needs init,
     * setEventBus and setDatabase again.
     */
    public static PlaybackManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackManager.class) {
                if (instance == null) {
                    instance = new PlaybackManager();
                }
            }
        }
        return instance;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Initialize the playback manager instance
     * @param context current context instance
     */
    public void init(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Play mode as used here: 1 stops after the last song on completion, 2 repeats the current
        // song, and any other value advances.
        int playMode = preferences.getInt("playMode", 0);
        boolean shuffle = preferences.getBoolean("isShuffle", false);
        softStart = preferences.getBoolean("isSoftStart", false);

        playQueue.setPlayMode(playMode);
        playQueue.setShuffle(shuffle);
    }

    /**
     * Returns an empty queue that carries the persisted play mode and shuffle flag. preferences
     * must already be set by init.
     */
    private PlayQueue createQueueFromPrefs() {
        PlayQueue mediaQueue;
        mediaQueue = new PlayQueue();
        final int playMode = preferences.getInt("playMode", 0);
        final boolean shuffle = preferences.getBoolean("isShuffle", false);

        mediaQueue.setPlayMode(playMode);
        mediaQueue.setShuffle(shuffle);
        return mediaQueue;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Song song = null;
        // There is nothing to advance to when the queue was cleared by release() or is empty.
        if (playQueue == null || playQueue.getSongs().size() == 0) {
            return;
        }

        //Check if playback has reached the end of a queue
        if (playQueue.getPlayMode() == 1 && playQueue.getCurrentIndex() == playQueue.getSize() - 1){
        // If there is new song in the playQueue, play it
        } else {

            // If neither branch picks a song, play() restarts the current one and no ItemHolder is
            // posted. userPlaying is still true from startPlayback, so play() takes the
            // startWithFade path.
            if (playQueue.getPlayMode() == 2) {
                song = playQueue.getCurrentSong();
            } else if (playQueue.hasNext(true)) {
                song = playQueue.moveToNext();
            }
            play();
            postSongCompleted(song);
        }
    }

    /**
     * A null or empty queue falls back to all stored queue entries. The songs are copied into a
     * new list, and the caller's play mode and shuffle are replaced by the persisted ones.
     */
    private void loadQueue(PlayQueue mediaQueue, int position) {

        if ((mediaQueue == null)) {
            mediaQueue = createQueueFromPrefs();
        }

        if (mediaQueue.getSongs().size() < 1) {
            mediaQueue.setSongs(loadAllSongs());
        }
        playQueue = createQueueFromPrefs();
        playlist = new ArrayList<>();
        playlist.addAll(mediaQueue.getSongs());
        playQueue.load(playlist, position);
    }

    /**
     * Plays current song
     */
    public boolean play() {
        boolean result = true;
        // With nothing to play, the queue is rebuilt from the stored entries and the song id saved
        // by onPlaybackChanged. playAt then sets userPlaying and calls back into play().
        if ((this.playQueue == null) || (this.playQueue.getCurrentSong() == null) || this.playQueue.getSongs().isEmpty()) {
            this.playQueue = createQueueFromPrefs();
            final List<SongQueue> songQueues = database.getSongQueueDao().queryBuilder().list();
            for (final SongQueue songQueue : songQueues) {
                final Song song = SongQueueHelper.loadSong(songQueue.getSongId(), context);
                this.playQueue.addSong(song);
            }
            int songId = preferences.getInt("playingSongId", -1);
            // If no id is saved (-1), song id 0 is used.
            songId = (songId > -1 ? songId : 0);
            this.userPlaying = false;
            this.playQueue.setCurrentSong(SongQueueHelper.loadSong(songId, context));
            // Nothing stored is playable: playAt would only come back here.
            if (this.playQueue.getCurrentSong() == null) {
                return false;
            }
            this.playAt(playQueue.getCurrentIndex());
        } else {
            SongQueueHelper.setCurrentSong(database.getSongQueueDao(), playQueue.getCurrentSong().getId());
            preferences.edit().putInt("playingId", playQueue.getCurrentSong().getId()).apply();

            // The player is reset and loaded directly only when neither a user action nor running
            // playback is in progress, and returns false if the song cannot be loaded. Otherwise it
            // starts through startWithFade if the queue is ready, and returns false if not.
            final boolean startNew = !this.userPlaying;
            final boolean notPlaying = !this.mediaPlayer.isPlaying();

            if (startNew && notPlaying) {
                this.mediaPlayer.reset();
                try {
                    this.mediaPlayer.setDataSource(this.getCurrentSong().getPath());
                    this.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                startPlayback();
            } else if (playQueue.isReady()) {
                try {
                    this.startWithFade();
                } catch (Exception e) {
                    AppLog.debug(e);
                    result = false;
                    this.onPlaybackChanged(false);
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Seeks forward by 500 ms.
     */
    public boolean seekForward() {
        int position = this.mediaPlayer.getCurrentPosition();
        // Clamps at the end. At 9,800 ms of a 10,000 ms track, +500 gives 10,300, so it seeks to
        // 10,000. Returns false on every path.
        if (position + this.seekForwardMs <= this.mediaPlayer.getDuration()) {
            this.mediaPlayer.seekTo(position + this.seekForwardMs);
        } else {
            this.mediaPlayer.seekTo(this.mediaPlayer.getDuration());
        }
        return false;
    }

    /**
     * Seeks backward by 500 ms.
     */
    public boolean seekBackward() {
        int position = this.mediaPlayer.getCurrentPosition();
        // Clamps at the start. At 300 ms, 300 - 500 = -200, so it seeks to 0. Returns false on
        // every path.
        if (position - this.seekBackMs >= 0) {
            this.mediaPlayer.seekTo(position - this.seekBackMs);
        } else {
            this.mediaPlayer.seekTo(0);
        }
        return false;
    }

    /**
     * Pauses the current song and saves the position
     */
    public void savePositionAndPause() {
        // Needs a non-empty queue, because getCurrentSong returns null otherwise. The id and
        // position let startPlayback resume only if the same song restarts.
        resumeSongId =  this.getCurrentSong().getId();
        resumePosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.pause();
        userPlaying = false;

        eventBus.post(new EnabledBox(false));
    }

    /**
     * Loads synchronously and then starts. Any failure goes to AppLog.error and playback does not start.
     */
    private void prepareSong() {
        mediaPlayer.pause();
        final Song song = playQueue.getCurrentSong();

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepare();
            startPlayback();
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    private void startWithFade() {
        // Soft start is reread on each call, so a changed setting applies without init.
        // CountDownTimer needs a Looper on the thread that creates it, so the timer is built
        // inside a main-thread post. Volume ramps down over 800 ms in 20 ms ticks: with 400 ms
        // left it is 400/800 = 0.5.
        softStart = preferences.getBoolean("isSoftStart", false);
        handler = new Handler(Looper.getMainLooper());
        if (softStart) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CountDownTimer timer = new CountDownTimer(800, 20) {
                        public void onFinish() {
                            prepareSong();
                        }

                        public void onTick(long millisUntilFinished) {
                            float vol = (millisUntilFinished/800.f);
                            mediaPlayer.setVolume(vol, vol);
                        }
                    };

                    timer.start();
                }
            });
        } else {
            prepareSong();
        }
    }

    /**
     * Starts the player and if there is a saved playback position,
     * an position is restored
     */
    public void startPlayback() {
        softStart = preferences.getBoolean("isSoftStart", false);
        // If the resume position is the same as the current, continue
        if (resumeSongId == this.getCurrentSong().getId()) {
            mediaPlayer.seekTo(resumePosition);
            resumeSongId = -1;
        } else {
            resumeSongId = -1;
            resumePosition = 0;
        }

        // mediaPlayer is null only after release().
        if (mediaPlayer != null) {
            mediaPlayer.start();
            this.onPlaybackChanged(true);
            userPlaying = true;

            if (playQueue != null && playQueue.getCurrentSong() != null) {
                eventBus.post(new NameHolder(this.playQueue.getCurrentSong().getTitle()));
            }
            // Fade-in mirrors the fade-out: with 200 ms left, volume is 1 - 200/800 = 0.75.
            // onFinish sets 1.0 because the last tick may not reach it.
            if (softStart) {
                mediaPlayer.setVolume(0.0f, 0.0f);
                CountDownTimer timer = new CountDownTimer(800, 20) {
                    public void onFinish() {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    }

                    public void onTick(long millisUntilFinished) {
                        float vol = 1 - (millisUntilFinished/800.0f);
                        mediaPlayer.setVolume(vol, vol);
                    }
                };

                timer.start();
            } else {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
        }

    }

    /**
     * Pauses the player and saves the current song id
     */
    private void pauseWithFade() {
        softStart = preferences.getBoolean("isSoftStart", false);
        // Only the song id is recorded here; callers such as pauseIfPlaying store the position.
        resumeSongId =  this.getCurrentSong().getId();

        if (mediaPlayer != null) {
            if (softStart) {
                CountDownTimer timer = new CountDownTimer(800, 20) {
                    public void onFinish() {
                        pause();
                    }

                    public void onTick(long millisUntilFinished) {
                        float vol = (millisUntilFinished/800.f);
                        mediaPlayer.setVolume(vol, vol);
                    }
                };
                timer.start();
            } else {
                pause();
            }
        }
    }

    public boolean playAt(int position) {
        // Setting userPlaying makes play() go through startWithFade instead of the direct reset
        // path.
        userPlaying = true;
        if ((playQueue.getSongs() == null) || (playQueue.getSongs().size() == 0)) {
            playQueue.setSongs(loadAllSongs());
        }
        playQueue.load(playQueue.getSongs(), position);
        return play();
    }

    /**
     * Pauses the player
     */
    public void pause() {
        mediaPlayer.pause();
        userPlaying = false;
        this.onPlaybackChanged(false);
    }


    /**
     * Loads the songs of all stored queue entries, skipping those that cannot be loaded
     *
     * @return List of songs
     */
    public List<Song> loadAllSongs() {
        final List<SongQueue> songQueues = database.getSongQueueDao().loadAll();
        final List<Song> songs = new ArrayList<>();
        for (final SongQueue songQueue : songQueues) {
            final Song song = SongQueueHelper.loadSong(songQueue.getSongId(), context);
            if (song != null) {
                songs.add(song);
            }
        }
        return songs;
    }

    /**
     * Plays a single song in a new playQueue.
     *
     * @return true if song is played successfully
     */
    public boolean playSong(Song song) {
        userPlaying = true;
        if (playQueue == null) {
            playQueue = createQueueFromPrefs();
        }
        // Replaces the current queue with one holding only this song. This relies on getSongs
        // returning a mutable list.
        playQueue = createQueueFromPrefs();
        playQueue.getSongs().add(song);

        return play(playQueue, 0);
    }

    /**
     * Plays given playQueue
     *
     * @return true if playQueue is played successfully
     */
    public boolean play(PlayQueue mediaQueue, int position) {
        boolean result;
        // A null queue returns false and leaves the current queue untouched.
        if (mediaQueue == null) {
            result = false;
        } else {
            loadQueue(mediaQueue, position);
            result = play();
        }
        return result;
    }

    /**
     * Restarts the current song when more than three seconds have been played,
     * otherwise steps back in the playQueue
     *
     * @return true if successful else false is returned
     */
    public boolean previous() {
        boolean ret = true;
        userPlaying = true;
        if (playQueue.hasPrevious()) {
            // The threshold is 3000 ms. At 5,000 ms the song restarts; at 2,000 ms the previous
            // song is selected. With no previous song it returns false even past 3 seconds. While
            // paused, only the selection, UI and widgets change.
            if (mediaPlayer.getCurrentPosition() > 3000) {
                playQueue.keepCurrent();
            } else {
                playQueue.moveToPrevious();
            }
            if (isPlaying()) {
                play();
            } else {
                eventBus.post(new ItemWrapper(playQueue.getCurrentSong()));
                updateWidgets(playQueue.getCurrentSong());
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Steps forward to the next song in the playQueue
     *
     * @return true if successful else false is returned
     */
    public boolean next() {
        boolean ret = true;
        userPlaying = true;
        if (playQueue.hasNext(false)) {
            playQueue.moveToNext();
            // While paused, only the selection, UI and widgets change; nothing starts.
            if (isPlaying()) {
                play();
            } else {
                eventBus.post(new ItemWrapper(playQueue.getCurrentSong()));
                this.updateWidgets(playQueue.getCurrentSong());
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Checks if the player is playing
     *
     * @return true if player is playing else false
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Pauses if the player is playing
     */
    public void pauseIfPlaying() {
        if ((mediaPlayer.isPlaying())) {
            this.pauseWithFade();
            // The position is read right as the fade begins, so with soft start the player runs
            // about 800 ms past the saved point.
            resumePosition = mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Add a new {@link Song} to the current playQueue
     *
     * @param song {@link Song} to be added
     */
    public void addToQueue(final Song song) {
        playQueue.enqueue(song);
    }

    /**
     * Get the current player position
     *
     * @return player position
     */
    public int getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Retrieves currently playing song
     *
     * @return {@link Song} object or null
     */
    public Song getCurrentSong() {
        // Returns null only for an empty queue. After release(), playQueue is null and this call
        // throws.
        return (playQueue.getSongs().isEmpty()) ? null : playQueue.getCurrentSong();
    }

    /**
     * Retrieves Playback Queue
     *
     * @return List of songs in Queue or null
     */
    public List<Song> getQueue() {
        return (playQueue == null) ? null : playQueue.getSongs();
    }

    /**
     * Perform a seek, or complete the song when the seek position reaches its end
     *
     * @param nextSeekPosition next seek position to be made
     * @param endPosition end position to compare against, or 0 to use the current song's duration
     * @return true if seek is done successfully else false
     */
    public boolean seekOrSkip(int nextSeekPosition, int endPosition) {
        boolean ret = true;
        // A non-zero endPosition is the end mark. With an end of 180,000 and a seek of
        // 181,000, the song completes. With 0, the current song's duration is the mark instead.
        // Returns false for an empty queue or no current song.
        if (endPosition != 0) {
            mediaPlayer.seekTo(nextSeekPosition);
            if (endPosition <= nextSeekPosition) {
                this.onCompletion(mediaPlayer);
            } else {
                mediaPlayer.seekTo(nextSeekPosition);
            }
        } else {
            if (playQueue.getSongs().isEmpty()) {
                ret = false;
            } else {
                Song currentSong = playQueue.getCurrentSong();
                if (currentSong != null) {
                    if (currentSong.getDuration() <= nextSeekPosition) {
                        this.onCompletion(mediaPlayer);
                    } else {
                        mediaPlayer.seekTo(nextSeekPosition);
                    }
                } else {
                    ret = false;
                }
            }
        }
        return ret;
    }

    public int getPlayMode() {
        return playQueue.getPlayMode();
    }

    public void setPlayMode(int mode) {
        if (preferences != null) {
            // Before init, preferences is null, so the mode is kept only in memory. getPlayMode
            // reads the queue, not the playMode field.
            preferences.edit().putInt("playMode", mode).apply();
        }
        this.playMode = mode;
        playQueue.setPlayMode(mode);
    }

    public boolean isShuffle() {
        return playQueue.isShuffle();
    }

    public void setShuffle(boolean shuffle) {
        if (preferences != null) {
            preferences.edit().putBoolean("isShuffle", shuffle).apply();
        }
        playQueue.setShuffle(shuffle);
    }

    /**
     * Frees the resources used by the player
     */
    public void release() {
        playQueue = null;
        if (mediaPlayer != null) {
            // Detaching the listener first keeps completion callbacks from reaching this manager.
            // After this, mediaPlayer and playQueue are null and most methods throw.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (handler != null) {
            // Only the handler from the latest startWithFade is cleared.
            handler.removeCallbacksAndMessages(null);
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Returns the current audio session for current Media Player
     *
     * @return int - Audio Session Id
     */
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }


    /**
     * Returns the current playing song's index in playQueue
     *
     * @return int - Index of current song
     */
    public int getCurrentIndex() {
        return playQueue.getCurrentIndex();
    }


    /**
     * Reorganize playQueue
     */
    public void reshuffle() {
        if (playQueue != null) {
            playQueue.reorder();
        }
    }

    private int indexOfSong(List<Song> songs, int id) {
        int i;
        for (i = 0; i < songs.size(); ++i) {
            if (songs.get(i).getId() == id) {
                return i;
            }
        }
        // Returns 0 both for a match at the first position and for no match, so an unknown song
        // restarts the new list at its first entry.
        return 0;
    }

    public void setQueue(List<Song> songs) {
        // Needs a current song, and keeps that song selected at its position in the new list.
        int currentIndex = indexOfSong(songs, getCurrentSong().getId());
        this.playQueue.load(songs, currentIndex);
    }


    private void onPlaybackChanged(boolean isPlaying) {
        eventBus.post(new EnabledBox(isPlaying));
        if (isPlaying) {
            // Writes "playingSongId", the key play() reads when rebuilding the queue.
            preferences.edit().putInt("playingSongId", this.playQueue.getCurrentSong().getId()).apply();
            eventBus.post(new ItemWrapper(playQueue.getCurrentSong()));
            this.updateWidgets(playQueue.getCurrentSong());
        }
    }

    private void updateWidgets(Song song) {
        this.sendWidgetUpdate(song, PlayerWidget.class);
        this.sendWidgetUpdate(song, PlayerWidgetSmall.class);
    }

    private void sendWidgetUpdate(Song song, Class cls) {
        Intent intent = new Intent(this.context, cls);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra("playingSong", song);

        // The broadcast targets the widget class explicitly, with all its placed instance ids. It
        // is still sent when the ids array is empty.
        int[] ids = AppWidgetManager.getInstance(this.context).getAppWidgetIds(new ComponentName(context, cls));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);

    }

    private void postSongCompleted(Song song) {
        if (song != null) {
            eventBus.post(new ItemHolder(song));
        }
    }

    public void setDatabase(DaoSession database) {
        this.database = database;
    }
}
