/*
 * Exercises the song-list screen for each kind of list it opens: album, stored playlist, smart
 * lists, favourites, genre and folder. Each test puts a Parcelable under "list_data" and an int
 * kind under "list_type" in the intent, builds the activity, and settles the main looper so
 * background loads can post back before the assertions. Helpers look up media ids by column value
 * in the seeded resolver and reach the app's database session. Several tests post events on the
 * activity's eventBus to check how the list reacts to removals and to favourite changes.
 */
package com.velvovex.musicplayer.mp3player.list;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.dashboard.song.MusicListAdapter;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.Favorites;
import com.velvovex.musicplayer.mp3player.db.RecentlyListened;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.PlaylistUtils;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.ResolverItemPair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListMusicActivityTest {

    private Application app;
    private File root;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // install returns the root directory of the sample files, and tests build paths under it,
        // such as Music/untagged.mp3.
        root = HostDevice.install(app);
    }

    @Test
    public void albumShowsArtTitleAndSongsAndPlayAllPlaysThem() {
        ListMusicActivity activity = open(album("First Steps"), 4);

        assertEquals("First Steps", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Album art arrives from a background load, so this waits until the photo view holds a
        // bitmap before asserting it.
        settle(() -> activity.listPhoto.getDrawable() instanceof BitmapDrawable);
        assertTrue(activity.listPhoto.getDrawable() instanceof BitmapDrawable);
        MusicListAdapter adapter = (MusicListAdapter) activity.listRecycler.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Pressing the play button should start the first listed song, whose title then shows in
        // the small player bar.
        activity.findViewById(R.id.playFab).performClick();
        settle();
        assertEquals(adapter.getSongs().get(0).getTitle(),
                ((TextView) activity.findViewById(R.id.smallSongName)).getText().toString());
    }

    @Test
    public void albumSongWithoutArtistIsListed() {
        ContentValues values = new ContentValues();
        // Only the artist is left out of this row; the album name matches the seeded album, so the
        // row should join its two songs.
        values.put(MediaStore.Audio.Media.DATA, new File(root, "Music/untagged.mp3").getAbsolutePath());
        values.put(MediaStore.Audio.Media.TITLE, "Untagged");
        values.put(MediaStore.Audio.Media.ALBUM, "First Steps");
        values.put(MediaStore.Audio.Media.DURATION, 200000);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        ListMusicActivity activity = open(album("First Steps"), 4);

        // The two seeded album songs plus the untagged one give 3.
        assertEquals(3, activity.listRecycler.getAdapter().getItemCount());
    }

    @Test
    public void playlistShowsItsSongsAndRemovesOne() {
        // createPlaylist writes the playlist and its two members to the resolver, so the screen
        // reads them back like any stored playlist.
        Playlist playlist = PlaylistUtils.createPlaylist(app.getContentResolver(), "Mix",
                Arrays.asList(song("Morning Light"), song("City Pulse")));
        ListMusicActivity activity = open(playlist, 0);
        assertEquals(2, activity.listRecycler.getAdapter().getItemCount());

        // Posting a ResolverItemPair with the open playlist's song removes it from the stored
        // playlist, so the member count in the resolver drops from 2 to 1.
        activity.eventBus.post(new ResolverItemPair(app.getContentResolver(), song("City Pulse")));

        assertEquals(1, count(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.getId())));
    }

    @Test
    public void smartListsShowRecentlyAddedAndListenedOnce() {
        // Slow Rain is recorded twice, so the recently-listened list has to fold the duplicate
        // into one entry.
        database().getRecentlyListenedDao().insert(new RecentlyListened(null, song("Slow Rain").getId(), "Slow Rain"));
        database().getRecentlyListenedDao().insert(new RecentlyListened(null, song("Open Road").getId(), "Open Road"));
        database().getRecentlyListenedDao().insert(new RecentlyListened(null, song("Slow Rain").getId(), "Slow Rain"));

        // Recently added is expected to list five songs from the seeded library.
        assertEquals(5, open(new Playlist(R.string.recently_added, "Recently added", true), 3)
                .listRecycler.getAdapter().getItemCount());
        List<Song> listened = ((MusicListAdapter) open(new Playlist(R.string.recently_listened, "Recently listened", true), 2)
                .listRecycler.getAdapter()).getSongs();
        // A set built from the same songs being as large as the list proves that no song appears
        // twice.
        assertEquals(new HashSet<>(listened).size(), listened.size());
        assertTrue(listened.containsAll(Arrays.asList(song("Slow Rain"), song("Open Road"))));
    }

    @Test
    public void favouritesListShrinksWhenASongIsUnfavoured() {
        // Two favourite rows give a starting count of 2.
        database().getFavoritesDao().insert(new Favorites(null, song("Morning Light").getId()));
        database().getFavoritesDao().insert(new Favorites(null, song("Slow Rain").getId()));
        ListMusicActivity activity = open(new Playlist(R.string.favorites, "Favourites", true), 1);
        assertEquals(2, activity.listRecycler.getAdapter().getItemCount());

        // A remove-from-favorites entry deletes the database row and, because the open list is the
        // favourites list, also drops the song from the adapter once settled.
        activity.eventBus.post(new QueueEntry(R.string.remove_from_favorites, song("Slow Rain")));
        settle();

        assertEquals(1, database().getFavoritesDao().loadAll().size());
        assertEquals(1, activity.listRecycler.getAdapter().getItemCount());
    }

    @Test
    public void favouriteChangeLeavesOtherListTypesAlone() {
        ListMusicActivity activity = open(album("First Steps"), 4);

        // Adding a favourite while an album is open must leave the album's two rows unchanged.
        activity.eventBus.post(new QueueEntry(R.string.add_to_favorites, song("Morning Light")));
        settle();

        assertEquals(2, activity.listRecycler.getAdapter().getItemCount());
    }

    @Test
    public void genreShowsNameCountAndSongs() {
        // The genre is built in memory with a single song, so the header reads the name followed
        // by the count in parentheses.
        Genre genre = new Genre(1, "Ambient", 0, -1, true);
        genre.setBackgroundRes(R.drawable.ic_album_list);
        genre.addSong(song("Slow Rain"));

        ListMusicActivity activity = open(genre, 5);

        assertEquals("Ambient (1)", activity.genreNameAndCount.getText().toString());
        assertEquals(1, activity.listRecycler.getAdapter().getItemCount());
    }

    @Test
    public void folderShowsTheSongsUnderIt() {
        // The folder sits under the sample root, and the test expects the two songs beneath it.
        File folder = new File(root, "Music/Neon Drive");

        ListMusicActivity activity = open(new FileEntry("Neon Drive", folder.getAbsolutePath(), 2), 6);

        assertEquals(2, activity.listRecycler.getAdapter().getItemCount());
    }

    @Test
    public void editMenuOfAnAlbumOpensTheEditDialog() {
        ListMusicActivity activity = open(album("First Steps"), 4);

        // clickMenuItem runs the options-item path for the edit id, which should put up a dialog
        // that is showing.
        shadowOf(activity).clickMenuItem(R.id.edit);

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tutorialButtonOpensTheScreensSteps() {
        ListMusicActivity activity = open(album("First Steps"), 4);

        activity.findViewById(R.id.tutorialButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The tutorial is built from the intent the button started, so it sees the same extras the
        // list screen sent.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
        settle();

        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewPager);
        // This screen's tutorial has three pages, and next moves the pager from page 0 to page 1.
        assertEquals(3, pager.getAdapter().getCount());
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * list_type values used in these tests are 0 playlist, 1 favourites, 2 recently listened, 3
     * recently added, 4 album, 5 genre and 6 folder; setup runs the lifecycle up to resumed, and
     * settle then lets the list load finish before the caller reads the adapter.
     */
    private ListMusicActivity open(Parcelable data, int type) {
        Intent intent = new Intent(app, ListMusicActivity.class).putExtra("list_data", data).putExtra("list_type", type);
        ListMusicActivity activity = Robolectric.buildActivity(ListMusicActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private Album album(String name) {
        Album album = new Album();
        // The id comes from the seeded albums table by name, so the album points at stored songs;
        // the artist set here is only display data.
        album.setId(id(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, "album", name));
        album.setName(name);
        album.setArtist("Aurora Lane");
        return album;
    }

    private Song song(String title) {
        // Loads the full Song for the first media row whose title matches.
        return SongQueueHelper.loadSong(id(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title", title), app);
    }

    /**
     * Returns the _id of the first row where the column equals the value, passing the value as a
     * bound selection argument; callers pass names that exist in the seeded data.
     */
    private int id(android.net.Uri uri, String column, String value) {
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{"_id"}, column + " = ?", new String[]{value}, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * Counts every row at the URI, here used to read playlist members straight from the resolver.
     */
    private int count(android.net.Uri uri) {
        ContentResolver resolver = app.getContentResolver();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * The DAO session reached through the application component, the one whose rows the favourites
     * assertions read.
     */
    private static DaoSession database() {
        return MusicPlayerApplication.getAppComponent().getDatabase();
    }

    /** Lets the background loads come back and the main looper run what they post. */
    private static void settle() {
        settle(() -> true);
    }

    /** Settles until the condition holds, for at most about five seconds. */
    private static void settle(BooleanSupplier done) {
        // Always runs at least 10 rounds, then continues only while the condition is false, up to
        // 40 rounds; each round advances the looper clock 100 ms and sleeps 30 ms of real time, so
        // 40 rounds give 4 s of looper time and at least 1.2 s of wall time.
        for (int i = 0; i < 10 || (!done.getAsBoolean() && i < 40); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it, and the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
    }
}
