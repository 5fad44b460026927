/*
 * Tests the two widget providers and the row factory behind the widget list, then PlayerActivity
 * opened from view and share intents. The widget test binds the service, plays a three-song queue,
 * and follows widget button clicks through delivered service starts, reading widget text after
 * each. The remaining tests check PlayerActivity with a file URI, with shared text and with a
 * missing data URI. A final test checks that repeated widget updates add at most one image-loader
 * dispatcher thread.
 */
package com.velvovex.musicplayer.mp3player.player;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.velvovex.musicplayer.mp3player.PlayerActivity;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen widgets and the small player another app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerWidgetTest {

    private static final String ACTION = "com.velvovex.musicplayer.mp3player.player.";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of a view inside the layout Robolectric inflated for the widget id.
     */
    private String text(ShadowAppWidgetManager widgets, int id, int viewId) {
        return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
    }

    @Test
    public void widgetsShowThePlayingSongAndDriveTheService() throws Exception {
        HostDevice.install(app);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Both widget sizes are registered, so one playback change can be checked on either
        // layout.
        int large = widgets.createWidget(PlayerWidget.class, R.layout.player_widget);
        int small = widgets.createWidget(PlayerWidgetSmall.class, R.layout.player_widget_small);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isShowPhoto", false).commit();
        List<Song> songs = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            songs.add(SongQueueHelper.loadSong(id, app));
        }
        PlayQueue queue = new PlayQueue();
        queue.setSongs(songs);
        PlayerConnector.bind(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        PlayerService service = PlayerConnector.service;
        // Any start queued while binding is delivered before playback begins.
        HostDevice.deliverStarts(app);

        service.playPlaylistAt(queue, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(songs.get(0).getTitle(), text(widgets, large, R.id.widget_song_title_text));
        assertEquals(songs.get(0).getArtist(), text(widgets, small, R.id.widget_artist_text));
        // The small widget's next button and the large widget's previous button both work through
        // service starts, and afterwards each widget shows the song the other widget's click
        // selected.
        widgets.getViewFor(small).findViewById(R.id.widget_next_track).performClick();
        HostDevice.deliverStarts(app);
        assertEquals(songs.get(1).getTitle(), text(widgets, large, R.id.widget_song_title_text));
        widgets.getViewFor(large).findViewById(R.id.widget_previous_track).performClick();
        HostDevice.deliverStarts(app);
        assertEquals(songs.get(0).getTitle(), text(widgets, small, R.id.widget_song_title_text));

        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(PlayerWidgetAdapterService.class)
                .onGetViewFactory(new Intent());
        // The factory is refreshed first and is then expected to hold all three queued songs.
        rows.onDataSetChanged();
        assertEquals(3, rows.getCount());
        // The RemoteViews are applied into a throwaway parent to get a real view whose title can
        // be read.
        View row = rows.getViewAt(2).apply(app, new FrameLayout(app));
        assertEquals(songs.get(2).getTitle(), ((TextView) row.findViewById(R.id.widget_item_title)).getText().toString());
        // A TOAST_ACTION broadcast whose EXTRA_ITEM is 2 should start the third song.
        new PlayerWidget().onReceive(app, new Intent(app, PlayerWidget.class).setAction(ACTION + "TOAST_ACTION")
                .putExtra(ACTION + "EXTRA_ITEM", 2));
        HostDevice.deliverStarts(app);
        assertEquals(songs.get(2), service.getCurrentSong());
        service.onDestroy();
    }

    @Test
    public void viewIntentPlaysTheFileInTheSmallPlayer() throws Exception {
        // SAMPLES[4] gives the folder, the file's base name and the artist of one sample, so the
        // path is root/folder/name.mp3.
        File file = new File(HostDevice.install(app), HostDevice.SAMPLES[4][0] + "/" + HostDevice.SAMPLES[4][1] + ".mp3");

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup();
        PlayerActivity activity = controller.get();

        assertEquals(file.getName(), ((TextView) activity.findViewById(R.id.fileName)).getText().toString());
        assertEquals(HostDevice.SAMPLES[4][2], ((TextView) activity.findViewById(R.id.text_view_artist)).getText().toString());
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertTrue(player.isPlaying());
        activity.findViewById(R.id.pauseButton).performClick();
        assertFalse(player.isPlaying());

        // Destroying the activity must give up audio focus with the activity itself as the
        // listener.
        controller.destroy();
        assertEquals(activity, shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void sharedTextWithAColonTellsAndCloses() {
        // Shared plain text containing a colon is shown as it is, and the activity then finishes.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Listen: Slow Rain");

        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, share).setup().get();

        assertEquals("Listen: Slow Rain", ((TextView) activity.findViewById(R.id.fileName)).getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetUpdatesShareOneImageLoader() throws Exception {
        HostDevice.install(app);
        // Counts dispatcher threads by name before and after three update broadcasts; a rise of at
        // most one shows the updates reuse one image loader.
        int before = picassoThreads();
        for (int i = 0; i < 3; i++) {
            new PlayerWidget().onReceive(app, new Intent(app, PlayerWidget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        }

        assertTrue(picassoThreads() - before <= 1);
    }

    private static int picassoThreads() {
        int count = 0;
        // getAllStackTraces lists live threads, so threads left over from earlier tests are
        // counted in both readings and cancel out.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Picasso-Dispatcher")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void playerWithoutDataTellsAndCloses() {
        // A view intent without data shows the cant_play_music toast and finishes.
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();

        assertEquals(app.getString(R.string.cant_play_music), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
