/*
 * Tests each tab of the dashboard against the sample library. setUp installs the host device and
 * builds the activity. The helpers find a tab's fragment and view by class, wait for a
 * RecyclerView's adapter to reach a row count, bind one row by hand, read text, and drain the main
 * looper. The tabs load on background threads and post their results, so every list check goes
 * through list() or waitFor(), which alternate short sleeps with looper drains. list, row, text,
 * waitFor and idle are package-visible so DashboardMenusTest can reuse them.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.artistdetail.ArtistDetailActivity;
import com.velvovex.musicplayer.mp3player.dashboard.albums.AlbumsFragment;
import com.velvovex.musicplayer.mp3player.dashboard.artist.ArtistFragment;
import com.velvovex.musicplayer.mp3player.dashboard.folder.FolderFragment;
import com.velvovex.musicplayer.mp3player.dashboard.genre.GenreFragment;
import com.velvovex.musicplayer.mp3player.dashboard.playlist.PlaylistAdapter;
import com.velvovex.musicplayer.mp3player.dashboard.playlist.PlaylistFragment;
import com.velvovex.musicplayer.mp3player.dashboard.song.MusicListAdapter;
import com.velvovex.musicplayer.mp3player.dashboard.song.SonglistFragment;
import com.velvovex.musicplayer.mp3player.list.ListMusicActivity;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.TargetFlag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import host.HostDevice;
import rx.functions.Action1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each dashboard tab on the sample library (five songs, three albums, artists and folders).
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabsTest {

    /**
     * Built fresh in setUp for each test. playAllWaitsForTheSongsToLoad replaces it after changing
     * the io scheduler.
     */
    private DashboardMusicActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        activity = Robolectric.buildActivity(DashboardMusicActivity.class).setup().get();
    }

    @Test
    public void songsTabListsTheSongsAndPlaysATappedOne() throws Exception {
        // page() drains the looper first, so the tab fragments the activity committed are attached
        // before their views are read.
        View page = page(SonglistFragment.class);
        RecyclerView list = list(page, R.id.songRecyclerView, 5);
        assertEquals("(5)", text(page, R.id.songCount));

        // The first row is City Pulse. Tapping it should show the title in the small player bar
        // and in a notification.
        row(list, 0).findViewById(R.id.musicItem).performClick();
        idle();
        assertEquals("City Pulse", text(activity.getWindow().getDecorView(), R.id.smallSongName));
        // The notification is looked up by id 1905, the same id playAllWithNoSongsStartsNothing
        // expects to be absent.
        Notification playing = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1905);
        assertEquals("City Pulse", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void playAllWaitsForTheSongsToLoad() throws Exception {
        // The background loads are held, as on a device still reading its media store.
        TestScheduler loads = new TestScheduler();
        // Every io scheduler request now returns the TestScheduler, so background loads queue but
        // do not run until triggerActions. The hook has to be set before the activity is built,
        // which is why the activity is built again on the next lines.
        RxJavaHooks.setOnIOScheduler(scheduler -> loads);
        try {
            activity = Robolectric.buildActivity(DashboardMusicActivity.class).setup().get();
            final List<TargetFlag> plays = new ArrayList<>();
            // Records each TargetFlag posted on the app's event bus. Play all posts one of these
            // carrying the queue it wants played.
            MusicPlayerApplication.getAppComponent().getEventBus().observe().subscribe(new Action1<Object>() {
                @Override
                public void call(Object event) {
                    if (event instanceof TargetFlag) plays.add((TargetFlag) event);
                }
            });
            View page = page(SonglistFragment.class);
            page.findViewById(R.id.playAll).performClick();
            idle();
            // Play all pressed before any songs have loaded posts no play event.
            assertTrue(plays.isEmpty());

            // triggerActions runs the held loads. list() then waits until the five rows are in the
            // adapter, and Play all sends a queue of all five.
            loads.triggerActions();
            list(page, R.id.songRecyclerView, 5);
            page.findViewById(R.id.playAll).performClick();
            idle();
            assertEquals(5, plays.get(0).getQueue().getSongs().size());
        } finally {
            // The hook is cleared in finally, so later tests use the normal io scheduler even if
            // an assertion fails.
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    @Test
    public void playlistsTabShowsOnlySmartListsThatHaveSongs() throws Exception {
        final PlaylistFragment fragment = (PlaylistFragment) fragment(PlaylistFragment.class);
        final String favourites = activity.getString(R.string.favorites);
        // Recently added appears once the load is done. Favourites stays hidden because no song
        // has been favourited yet.
        waitFor(() -> smartLists(fragment).contains(activity.getString(R.string.recently_added)));
        assertFalse(smartLists(fragment).contains(favourites));

        RecyclerView songs = list(page(SonglistFragment.class), R.id.songRecyclerView, 5);
        // A QueueEntry with add_to_favorites for the first song puts that song in favourites.
        // reloadContent makes the playlist tab load again, so the Favourites list now has a song
        // and appears.
        MusicPlayerApplication.getAppComponent().getEventBus().post(
                new QueueEntry(R.string.add_to_favorites, ((MusicListAdapter) songs.getAdapter()).getSongs().get(0)));
        idle();
        fragment.reloadContent();
        waitFor(() -> smartLists(fragment).contains(favourites));
    }

    /**
     * Reads the names of the smart lists shown in the upper playlist recycler. It returns an empty
     * list while no adapter is set yet, so waitFor keeps polling instead of failing.
     */
    private static List<String> smartLists(PlaylistFragment fragment) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.playlistUpRecycler);
        List<String> names = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (Playlist playlist : ((PlaylistAdapter) list.getAdapter()).getItems()) names.add(playlist.getName());
        }
        return names;
    }

    @Test
    public void albumsTabShowsTheCentredAlbumsSongsAndSwitchesToGrid() throws Exception {
        View page = page(AlbumsFragment.class);
        list(page, R.id.albumListRecycler, 3);
        // The song list under the album carousel shows the songs of the centred album, two here.
        list(page, R.id.albumSongRecyclerView, 2);
        assertTrue(text(page, R.id.durationTxt).length() > 0);

        // A tap on the album image switches the tab to its grid layout.
        page.findViewById(R.id.albumImageLayout).performClick();
        // Lets the click's debouncer take further clicks, in this test and the next.
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.gridLayout).getVisibility());
        list(page, R.id.albumGridRecycler, 3);
    }

    @Test
    public void artistsTabOpensTheArtistDetail() throws Exception {
        RecyclerView list = list(page(ArtistFragment.class), R.id.artistRecycler, 3);
        row(list, 0).findViewById(R.id.musicItem).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("artist"));
    }

    @Test
    public void genresTabCountsTheSongsOfEachGenre() throws Exception {
        // The genre list waits for sixteen rows.
        RecyclerView list = list(page(GenreFragment.class), R.id.genreRecycler, 16);
        // Rock and Classic Rock both count for Rock, which has the most songs and comes first.
        assertEquals("Rock (2)", text(row(list, 0), R.id.genreName));
    }

    @Test
    public void foldersTabGroupsSongsByFolderAndOpensOne() throws Exception {
        RecyclerView list = list(page(FolderFragment.class), R.id.folderRecycler, 3);
        // One entry per folder, in the order of the songs' titles; City Pulse is in Neon Drive.
        View first = row(list, 0);
        assertEquals("Neon Drive", text(first, R.id.musicText));
        // This folder's second text line starts with "2 ".
        assertTrue(text(first, R.id.musicArtistText).startsWith("2 "));

        first.findViewById(R.id.musicItem).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListMusicActivity.class.getName(), next.getComponent().getClassName());
        // The folder row opens the list screen, with the folder passed as a FileEntry under
        // list_data.
        assertEquals("Neon Drive", ((FileEntry) next.getParcelableExtra("list_data")).getName());
    }

    @Test
    public void albumsAndFoldersKeepTheirContentWhenTheirViewsAreRebuilt() throws Exception {
        View albums = page(AlbumsFragment.class);
        list(albums, R.id.albumListRecycler, 3);
        albums.findViewById(R.id.albumImageLayout).performClick();
        idle();
        // Detaching and re-attaching destroys the tab's view and builds a new one. The albums tab
        // must come back in grid mode with its three albums, and the folders tab must come back
        // with three rows.
        rebuildView(AlbumsFragment.class);
        albums = page(AlbumsFragment.class);
        list(albums, R.id.albumGridRecycler, 3);
        assertEquals(View.VISIBLE, albums.findViewById(R.id.gridLayout).getVisibility());

        list(page(FolderFragment.class), R.id.folderRecycler, 3);
        rebuildView(FolderFragment.class);
        list(page(FolderFragment.class), R.id.folderRecycler, 3);
    }

    @Test
    public void artistsTabShowsItsEmptyViewWhenNoMusicIsLeft() throws Exception {
        View page = page(ArtistFragment.class);
        list(page, R.id.artistRecycler, 3);
        // On a device an exception handed to the main thread's handler ends the app.
        final List<Throwable> crashes = new ArrayList<>();
        // The current handler is kept, so it can be put back in finally whatever happens.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Deleting every row of the external audio table leaves an empty library.
            // reloadContent makes the tab read that empty library.
            activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
            ((ArtistFragment) fragment(ArtistFragment.class)).reloadContent();
            list(page, R.id.artistRecycler, 0);
            idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Comparing against an empty list means a failure prints any exceptions that were caught.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void playAllWithNoSongsStartsNothing() throws Exception {
        View page = page(SonglistFragment.class);
        list(page, R.id.songRecyclerView, 5);
        // Empties the library, as in the artists test, so the song list reloads with no rows.
        activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
        ((SonglistFragment) fragment(SonglistFragment.class)).reloadContent();
        list(page, R.id.songRecyclerView, 0);

        page.findViewById(R.id.playAll).performClick();
        idle();

        // No notification under the player's id means that Play all on an empty list started no
        // playback.
        assertNull(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1905));
    }

    /** Takes the tab's view down and builds it again, as when its page is left and come back to. */
    private void rebuildView(Class<?> type) {
        Fragment fragment = fragment(type);
        // commitNow runs each transaction at once, so the view has been torn down and built again
        // before rebuildView returns.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    private Fragment fragment(Class<?> type) {
        // The looper is drained first, so pending fragment transactions are applied before the
        // search.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        // A tab that is not among the activity's fragments fails the test, with the tab's class
        // named in the message.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private View page(Class<?> type) {
        return fragment(type).getView();
    }

    /** Waits for the list's adapter to hold count rows; the tabs load off the main thread. */
    static RecyclerView list(View page, int id, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) page.findViewById(id);
        // The adapter is set only once the tab's load completes, so the null check comes before
        // the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Creates a fresh holder and binds it directly, so any position can be checked whether or
        // not the recycler has laid out that row.
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().onBindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds of a 20 ms sleep and a looper drain, about two seconds of wall time.
        // The final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.call());
    }

    static void idle() {
        // Runs the tasks already due on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
