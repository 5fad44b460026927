/*
 * Exercises SearchActivity on the sample library that HostDevice installs. Typed queries rebuild
 * the results list, and the tests tap rows, open row menus and check the history stored through
 * SearchHistoryDao. Results arrive as a new adapter on searchRecyclerView, so type() and
 * awaitResults() poll until the adapter object changes. row() builds rows straight from the
 * adapter rather than from laid-out views, and row menus are driven through the latest popup.
 * Playback and queue effects are read from the PlayerService that HostDevice provides, and
 * announcements are read from the activity's event bus.
 */
package com.velvovex.musicplayer.mp3player.search;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.db.SearchHistory;
import com.velvovex.musicplayer.mp3player.db.SearchHistoryDao;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.player.PlayerService;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import host.HostDevice;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen on the sample library: live search, taps, row menus and history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private PlayerService service;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        // The tests read the current song and the queue from this PlayerService instance.
        service = HostDevice.service(PlayerService.class);
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Test
    public void typingShowsFourSectionsAndSubmitSavesTheQuery() throws Exception {
        RecyclerView results = type("ro");
        // Seven rows make up the four sections: three header-and-match pairs, with matches at
        // positions 1, 3 and 5, then the playlist not-found header at 6.
        assertEquals(7, results.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.song), text(results, 0, R.id.searched_header));
        assertEquals("Open Road", text(results, 1, R.id.searchedSongName));
        assertEquals("Night Roads", text(results, 3, R.id.searchedSongName));
        assertEquals("Aurora Lane", text(results, 5, R.id.searchedSongName));
        assertEquals(activity.getString(R.string.playlist_not), text(results, 6, R.id.searched_header));

        // Submitting saves the query, unlike the live typing above, and the newest history row by
        // id holds it.
        activity.searchView.setQuery("ro", true);
        assertEquals("ro", history().get(0).getHistoryName());
    }

    @Test
    public void searchMatchingNothingShowsOnlyTheFourNotFoundHeaders() throws Exception {
        RecyclerView results = type("zzz");
        // With no match, each section keeps only its not-found header, so the count is exactly 4
        // and the order is songs, albums, artists, playlists.
        assertEquals(4, results.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.songs_not_found), text(results, 0, R.id.searched_header));
        assertEquals(activity.getString(R.string.albums_not_found), text(results, 1, R.id.searched_header));
        assertEquals(activity.getString(R.string.artists_not_found), text(results, 2, R.id.searched_header));
        assertEquals(activity.getString(R.string.playlist_not), text(results, 3, R.id.searched_header));
    }

    @Test
    public void tappingASongPlaysItClosesSearchAndRecordsIt() throws Exception {
        // Position 1 is the first song under the songs header.
        row(type("open"), 1).performClick();
        idle();
        assertEquals("Open Road", service.getCurrentSong().getTitle());
        assertTrue(activity.isFinishing());
        assertEquals("Open Road", history().get(0).getHistoryName());
        // A tapped song is recorded with type 1; the album tap in the next test records type 2.
        assertEquals(1, history().get(0).getType());
        // Destroying the finished activity and idling lets its teardown run inside the test.
        controller.destroy();
        idle();
    }

    @Test
    public void tappingAnAlbumOpensItOnTheDashboardAndAHeaderSelectsItsTab() throws Exception {
        // The dashboard is built first so the album tap has a pager to switch.
        DashboardMusicActivity dashboard = Robolectric.buildActivity(DashboardMusicActivity.class).setup().get();
        idle();
        ViewPager pager = (ViewPager) dashboard.findViewById(R.id.viewPager);
        RecyclerView results = type("night");
        // The row at position 2 is the album result for "night". Tapping it moves the dashboard
        // pager to page 2 and saves the name with type 2.
        row(results, 2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Night Roads", history().get(0).getHistoryName());
        assertEquals(2, history().get(0).getType());

        // Tapping the songs header at position 0 moves the pager back to page 0 and finishes the
        // search screen.
        row(results, 0).findViewById(R.id.layoutHeader).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowMenuAddsTheSongToTheQueue() throws Exception {
        // The collector subscribes before the menu action so that it sees the queue announcement.
        List<String> names = announcedNames();
        menu(row(type("slow"), 1), R.string.add_to_queue);
        List<Song> queue = service.getPlaylist();
        assertEquals("Slow Rain", queue.get(queue.size() - 1).getTitle());
        // The announced text is the song title followed directly by the added_queue string.
        assertTrue(names.contains("Slow Rain" + activity.getString(R.string.added_queue)));
    }

    @Test
    public void rowMenuAddsAnEmptyPlaylistToTheQueueWithoutAnnouncingIt() throws Exception {
        List<String> names = announcedNames();
        // An empty playlist is made through the presenter; it then shows as the last result row
        // for "quiet".
        activity.presenter.createPlaylist(activity.getContentResolver(), "Quiet Hours", new ArrayList<Song>());
        RecyclerView results = type("quiet");
        int last = results.getAdapter().getItemCount() - 1;
        assertEquals("Quiet Hours", text(results, last, R.id.searchedSongName));
        int queued = service.getPlaylist().size();
        menu(row(results, last), R.string.add_to_queue);
        // With no songs, the queue size stays the same and nothing is announced, yet the screen
        // still finishes.
        assertEquals(queued, service.getPlaylist().size());
        assertTrue(names.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowMenuAddsTheSongToANewPlaylist() throws Exception {
        menu(row(type("city"), 1), R.string.add_to_playlist);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button of the playlist chooser opens a second dialog for the new name.
        chooser.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.playlistName)).setText("drive");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<Playlist> found = activity.presenter.getUserPlaylists(activity.getContentResolver(), activity);
        // The name typed as "drive" is stored as "Drive", and the newest playlist, read last from
        // the list, holds the one song.
        assertEquals("Drive", found.get(found.size() - 1).getName());
        assertEquals(1, found.get(found.size() - 1).getSongCount());
    }

    @Test
    public void historyListsPastSearchesAndTappingOneSearchesAgain() throws Exception {
        // The submit saves "neon". Clearing the query without submitting and then cycling the
        // lifecycle brings the history list back with the new entry.
        activity.searchView.setQuery("neon", true);
        activity.searchView.setQuery("", false);
        controller.pause().stop().start().resume();
        idle();
        RecyclerView list = activity.searchHistoryRecyclerView;
        // Unlike row(), this reads the laid-out list, so it depends on idle() having run the
        // layout.
        View entry = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("neon", ((TextView) entry.findViewById(R.id.searchText)).getText().toString());

        // The adapter is captured before the click so that awaitResults can detect the replacement
        // that the repeated search installs.
        RecyclerView.Adapter before = activity.searchRecyclerView.getAdapter();
        entry.performClick();
        RecyclerView results = awaitResults(before);
        // "Neon Drive" is the match at position 3 for the query re-run from history.
        assertEquals("Neon Drive", text(results, 3, R.id.searchedSongName));
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    @Test
    public void historyKeepsOneEntryPerNameAndShowsTheTwentyNewest() {
        // Twenty-two names, q0 to q21, are saved, then q5 again. The database still has 22 rows,
        // so a repeat adds no row. The shown list takes the 20 newest, with q5 first and q21
        // second.
        for (int i = 0; i < 22; i++) activity.presenter.saveSearchHistory("q" + i, 0, -1);
        activity.presenter.saveSearchHistory("q5", 0, -1);
        activity.presenter.showSearchHistory();
        RecyclerView shown = activity.searchHistoryRecyclerView;
        assertEquals(20, shown.getAdapter().getItemCount());
        assertEquals("q5", text(shown, 0, R.id.searchText));
        assertEquals("q21", text(shown, 1, R.id.searchText));
        assertEquals(22, dao().count());
    }

    private RecyclerView type(String query) throws InterruptedException {
        // setQuery without submit runs the live search but saves no history.
        RecyclerView.Adapter before = activity.searchRecyclerView.getAdapter();
        activity.searchView.setQuery(query, false);
        return awaitResults(before);
    }

    private RecyclerView awaitResults(RecyclerView.Adapter before) throws InterruptedException {
        // Polls up to 100 times with 20 ms real sleeps, about 2 s, for searchRecyclerView to get a
        // different adapter object. On timeout it returns the list unchanged, and the caller's
        // assertions then run against the old results.
        for (int i = 0; i < 100 && activity.searchRecyclerView.getAdapter() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        return activity.searchRecyclerView;
    }

    /** Collects the names that the screen's bus announces from now on. */
    private List<String> announcedNames() {
        final List<String> names = new ArrayList<>();
        // The subscription keeps collecting for the rest of the test; only NameHolder events are
        // kept, and anything else on the bus is ignored.
        activity.eventBus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof NameHolder) names.add(((NameHolder) o).getName());
            }
        });
        return names;
    }

    private void menu(View row, int title) {
        // The row's properties button opens a PopupMenu, which is fetched as the latest one
        // ShadowPopupMenu recorded.
        row.findViewById(R.id.musicProperties).performClick();
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // Items are matched by their shown title against the string resource; if none matches,
            // no action runs.
            if (activity.getString(title).equals(item.getTitle().toString())) {
                popup.getMenu().performIdentifierAction(item.getItemId(), 0);
            }
        }
        idle();
    }

    private View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for the position, so any position can be read
        // without the list laying it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private SearchHistoryDao dao() {
        return MusicPlayerApplication.getAppComponent().getDatabase().getSearchHistoryDao();
    }

    private List<SearchHistory> history() {
        // Ordered by id descending, so get(0) is the most recently written row.
        return dao().queryBuilder().orderDesc(SearchHistoryDao.Properties.id).list();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
