/*
 * Plays one audio URI handed in through the launching intent's data. handleIntent finishes with a
 * toast when there is no URI; otherwise it fills the name, artist and seekbar range from the
 * file's metadata, creates a MediaPlayer, prepares and starts it with audio focus. A main-thread
 * handler then polls the position once per second to move the seekbar. Dragging the seekbar seeks
 * the player, completion rewinds to the start, and onDestroy releases the player and abandons
 * focus. mediaPlayer, handler and audioManager are only created on the path where a URI is
 * present.
 */
package com.velvovex.musicplayer.mp3player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PlayerActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {

    private MediaPlayer mediaPlayer;
    private Handler handler;
    private AudioManager audioManager;
    @BindView(R.id.playerSeekbar)
    SeekBar playerSeekbar;
    @BindView(R.id.image_view_album)
    GMImageView imageViewAlbum;
    @BindView(R.id.fileName)
    TextView fileName;
    @BindView(R.id.time_txt)
    GMTextView timeText;
    @BindView(R.id.text_view_artist)
    TextView textViewArtist;
    @BindView(R.id.playButton)
    ImageButton playButton;
    @BindView(R.id.pauseButton)
    ImageButton pauseButton;
    @BindView(R.id.button_play_toggle)
    FrameLayout buttonPlayToggle;
    @BindView(R.id.layout_play_controls)
    LinearLayout layoutPlayControls;
    @BindView(R.id.middleSongBar)
    RelativeLayout middleSongBar;
    @BindView(R.id.parentLayout)
    LinearLayout parentLayout;

    /**
     * Re-posts itself every 1000 ms only while the player is playing, so the loop stops on its own
     * after a pause or completion and must be posted again by startPlayback.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                updateSeekbar(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Binding has to happen before handleIntent, which writes to the bound views.
        ButterKnife.bind(this);
        handleIntent();
    }



    @Override
    protected void onDestroy() {
        // Setting the field to null after release makes a still-pending progressRunnable stop at
        // its null check.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }

        super.onDestroy();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A text/plain share passes its text to loadMetadata as a URI for the labels; the player
        // itself is only set up from getData below.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String musicUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (musicUrl != null) {
                    loadMetadata(Uri.parse(musicUrl));
                }
            }


        }
        Uri songUri = getIntent().getData();
        // Without a data URI the activity closes, and mediaPlayer, handler and audioManager stay
        // null.
        if (songUri == null) {
            Toast.makeText(this, R.string.cant_play_music, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The main looper makes progressRunnable update the seekbar on the UI thread.
            handler = new Handler(
                    Looper.getMainLooper());
            loadMetadata(songUri);
            mediaPlayer = new MediaPlayer();
            // The listener is attached before playback starts, so a short file that ends quickly
            // still rewinds.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetPlayback();
                }
            });

            try {

                mediaPlayer.setDataSource(this, songUri);
                // false because the player has only been given its source and still needs the
                // synchronous prepare.
                startPlayback(false);

            } catch (IOException e) {
                app.logging.AppLog.error(e);
            }

        }
    }

    private void resetPlayback() {


        // Rewinds without restarting; playback stays at zero until Play is tapped.
        mediaPlayer.seekTo(0);
        playerSeekbar.setProgress(0);

    }

    private void loadMetadata(Uri uri) {

        String displayName = getDisplayName(uri);
        fileName.setText(displayName);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
        } catch (Exception e) {
            app.logging.AppLog.error(e);
        }
        // The duration arrives as a string of milliseconds; if it is missing or empty it becomes
        // 0. For example, "215000" gives a seekbar max of 215000, which is one seekbar unit per
        // millisecond.
        String stringDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String artists = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        String albumName = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        int duration;
        if (stringDuration != null && !"".equals(stringDuration)) {

            duration = Integer.parseInt(stringDuration);

        } else {
            duration = 0;
        }

        if (artists == null) {


            textViewArtist.setText(getString(R.string.unknown_artist));

        } else {

            textViewArtist.setText(artists);
        }
        Song song = new Song();
        song.setTitle(getDisplayName(uri));
        song.setDisplayName(getDisplayName(uri));
        song.setAlbum(albumName);
        song.setArtist(artists);
        playerSeekbar.setMax(duration);
        playerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags seek the player. Progress set by updateSeekbar has fromUser
                // false, so it just refreshes the time label.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }

                updateTime(progress);

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });


    }

    private void updateTime(int millis) {
        // Minutes, then the seconds left after whole minutes. For example, 125000 ms gives 2
        // minutes and 125 − 120 = 5 seconds, shown as "02 : 05".
        String time = String.format("%02d : %02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );

        timeText.setText(time);

    }

    @OnClick({R.id.playButton, R.id.pauseButton, R.id.parentLayout})
    public void onClick(View view) {
        // The two buttons swap visibility, so only the opposite action is offered.
        if (view.getId() == R.id.pauseButton) {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            mediaPlayer.pause();
            handler.post(progressRunnable);

        } else if (view.getId() == R.id.playButton) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            // true skips prepare, because the player was already prepared when playback first
            // started.
            startPlayback(true);


        } else if (view.getId() == R.id.parentLayout) {
            // From API 21, finishAndRemoveTask also removes the task from recents; older versions
            // just finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }


    /**
     * A prepare failure is logged and returns before focus is requested or start is called, so the
     * player stays unstarted.
     */
    private void startPlayback(boolean alreadyPrepared) {
        if (!alreadyPrepared) {
            try {
                mediaPlayer.prepare();

            } catch (IOException e) {
                app.logging.AppLog.error(e);
                return;
            }
        }

        // Requests full focus on the music stream; onAudioFocusChange pauses on a permanent loss.
        audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        mediaPlayer.start();
        // Restarts the progress loop, which ends whenever the player is not playing.
        handler.post(progressRunnable);


    }

    public String getDisplayName(Uri uri) {
        String result = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor metaCursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (metaCursor != null && metaCursor.moveToFirst()) {
                    result = metaCursor.getString(metaCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (metaCursor != null) {
                    metaCursor.close();
                }
            }
        }
        // An opaque URI such as "song:name" has no path; its whole text is used instead.
        if (result == null) {
            result = uri.getPath() != null ? uri.getPath() : uri.toString();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    private void updateSeekbar(int progress) {
        // Animated progress is available from API 24 (N); older versions set the value without
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            playerSeekbar.setProgress(progress, true);
        } else {
            playerSeekbar.setProgress(progress);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss pauses. Transient losses leave playback running, and regaining
        // focus does not resume it.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                && mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }
}
