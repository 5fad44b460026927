/*
 * Drives the player part of BaseMusicActivity, built as DashboardMusicActivity, against the
 * PlayerService that HostDevice provides. Songs are taken by index from the activity's full song
 * list, so at least five are needed. Most tests post events to the activity's event bus and then
 * check the results. The events are QueueEntry, which pairs a string-resource action with an item,
 * TrackListState and ItemViewSelection. Results are checked in the service state, the queue list,
 * toasts, dialogs, saved SongQueue rows, media-store playlists and the MP3 tags read with mp3agic.
 * post() and click() always idle the main looper afterwards.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mpatric.mp3agic.Mp3File;
import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.db.SongQueue;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.player.PlayerService;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.TrackListState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared player part of a player screen, driven on the dashboard with the sample library.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelTest {

    private BaseMusicActivity activity;
    private PlayerService service;
    private List<Song> songs;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        // The service is taken before the activity is built; assertions compare its playing state
        // and current song.
        service = HostDevice.service(PlayerService.class);
        activity = Robolectric.buildActivity(DashboardMusicActivity.class).setup().get();
        // Lets the activity finish loading before its song list is read.
        idle();
        songs = activity.musicPlayer.getAllSongs();
    }

    @Test
    public void playerControlsDriveTheService() {
        // play_song starts song 0 and add_to_queue appends song 1, so the small bar shows song 0's
        // title.
        post(new QueueEntry(R.string.play_song, songs.get(0)));
        post(new QueueEntry(R.string.add_to_queue, songs.get(1)));
        assertEquals(songs.get(0).getTitle(), activity.smallSongName.getText().toString());

        // Playback starts playing, so the small toggle pauses and the large toggle resumes.
        click(R.id.smallToggleButton);
        assertFalse(service.isPlaying());
        click(R.id.button_play_toggle);
        assertTrue(service.isPlaying());

        // Next from the small bar moves to song 1; previous from the large controls returns to
        // song 0.
        click(R.id.small_button_play_next);
        assertEquals(songs.get(1), service.getCurrentSong());
        click(R.id.button_play_prev);
        assertEquals(songs.get(0), service.getCurrentSong());

        click(R.id.repeat);
        // The toast joins the two strings, so from the starting mode one press selects
        // repeat-song.
        assertEquals(activity.getString(R.string.new_mode) + activity.getString(R.string.repeat_song),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queueRowPlaysAndReorderIsSavedWhenThePanelCloses() throws Exception {
        post(new QueueEntry(R.string.play_song, songs.get(0)));
        post(new QueueEntry(R.string.add_to_queue, songs.get(1)));
        post(new QueueEntry(R.string.add_to_queue, songs.get(2)));
        // The queue list shows only once the player is expanded and the header has been clicked.
        activity.expandPlayer();
        click(R.id.headerLayout);
        assertEquals(View.VISIBLE, activity.queueRecycler.getVisibility());

        // The third queued row is clicked, so song 2 must become the service's current song.
        row(2).performClick();
        assertEquals(songs.get(2), service.getCurrentSong());

        ((QueueAdapter) activity.queueRecycler.getAdapter()).onItemMoved(0, 2);
        // The second header click closes the panel, and that is what writes the new order;
        // savedQueue waits for all 3 rows.
        click(R.id.headerLayout);
        List<Integer> saved = savedQueue(3);
        assertEquals(songs.get(1).getId(), (int) saved.get(0));
        assertEquals(songs.get(0).getId(), (int) saved.get(2));
    }

    @Test
    public void songsAppendedToTheQueueStartAtTheirPlaceInIt() {
        post(new QueueEntry(R.string.play_song, songs.get(0)));
        // A copy, so the event does not carry a view backed by the test's own song list.
        List<Song> more = new ArrayList<>(songs.subList(1, 3));

        // After this event the queue holds 3 songs, and the one at position 2 is marked playing.
        post(new TrackListState(more, 2, true));

        assertEquals(3, activity.queueRecycler.getAdapter().getItemCount());
        assertTrue(activity.songList.get(2).isPlaying());
    }

    @Test
    public void playingMarkMovesOffTheDraggedSong() throws Exception {
        post(new QueueEntry(R.string.play_song, songs.get(0)));
        post(new QueueEntry(R.string.add_to_queue, songs.get(1)));
        post(new QueueEntry(R.string.add_to_queue, songs.get(2)));
        row(2).performClick();
        List<Song> queue = activity.songList;
        // The playing mark moves asynchronously. This polls up to 50 rounds of 20 ms until it is
        // on row 2 and off row 0.
        for (int i = 0; i < 50 && !(queue.get(2).isPlaying() && !queue.get(0).isPlaying()); i++) {
            Thread.sleep(20);
            idle();
        }

        ((QueueAdapter) activity.queueRecycler.getAdapter()).onItemMoved(2, 0);
        idle();
        row(2).performClick();
        for (int i = 0; i < 50 && !queue.get(2).isPlaying(); i++) {
            Thread.sleep(20);
            idle();
        }
        // A last pause and idle let any late update arrive before the asserts, so a mark that
        // moves back to row 0 would be caught.
        Thread.sleep(100);
        idle();

        assertEquals(songs.get(1), queue.get(2));
        assertTrue(queue.get(2).isPlaying());
        assertFalse(queue.get(0).isPlaying());
    }

    @Test
    public void pictureOfACancelledAlbumEditIsNotGivenToTheNextAlbum() {
        // The picture is a drawable of the app's own package, handed back as if picked.
        Uri picture = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.no_cover_album);
        post(new QueueEntry(R.string.edit_metadata, album(songs.get(0))));
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.findViewById(R.id.cameraImage).performClick();
        // The camera click starts an activity for a result, and the picked picture is fed back
        // through receiveResult before the dialog is cancelled.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picture));
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // The second album is confirmed without picking anything. The toast must not report a
        // cover update, so the picture from the cancelled dialog was not kept.
        post(new QueueEntry(R.string.edit_metadata, album(songs.get(4))));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(activity.getString(R.string.album_cover_updated).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void popupActionAddsTheSongToFavourites() {
        Song song = songs.get(3);
        // Opens the song's popup anchored on the toolbar. The item is then found by its title
        // text, since its id is not known here.
        post(new ItemViewSelection(song, activity.findViewById(R.id.toolbar), false));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        String title = activity.getString(R.string.add_to_favorites);
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.equals(item.getTitle().toString())) {
                popup.getMenu().performIdentifierAction(item.getItemId(), 0);
            }
        }
        idle();
        assertTrue(activity.musicPlayer.isFavorite(song));
    }

    @Test
    public void favouriteMenuTogglesTheCurrentSong() {
        post(new QueueEntry(R.string.play_song, songs.get(0)));
        // The same menu action run twice must toggle the current song to favourite and back.
        activity.musicToolbar.getMenu().performIdentifierAction(R.id.playerMenuFavorite, 0);
        idle();
        assertTrue(activity.musicPlayer.isFavorite(songs.get(0)));
        activity.musicToolbar.getMenu().performIdentifierAction(R.id.playerMenuFavorite, 0);
        idle();
        assertFalse(activity.musicPlayer.isFavorite(songs.get(0)));
    }

    @Test
    public void newPlaylistIsCreatedFromPickedSongs() {
        activity.showNewPlaylistDialog();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.playlistName)).setText("road trip");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.playlistDialogList);
        // Creating and binding a holder by hand gives the row for position 0 without a layout
        // pass. Checking its box selects one song, so the count reads "1".
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.songlistDialogCheckbox).performClick();
        idle();
        assertEquals("1", ((TextView) picker.findViewById(R.id.songCount)).getText().toString());

        picker.findViewById(R.id.createButton).performClick();
        idle();
        boolean found = false;
        for (Playlist playlist : activity.musicPlayer.getPlaylists(activity.getContentResolver(), activity)) {
            // Any playlist with that name and one song passes, so leftovers under other names do
            // not matter.
            found |= "Road trip".equals(playlist.getName()) && playlist.getSongCount() == 1;
        }
        assertTrue(found);
    }

    @Test
    public void editedMetadataIsWrittenToTheSongFile() throws Exception {
        Song song = songs.get(4);
        post(new QueueEntry(R.string.edit_metadata, song));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.titleEditText)).setText("Heavy Rain");
        dialog.findViewById(R.id.updateButton).performClick();
        idle();
        // The new title must be written into the file's ID3v2 tag, read back from the song's path.
        assertEquals("Heavy Rain", new Mp3File(song.getPath()).getId3v2Tag().getTitle());
    }

    /**
     * Only the id, name and artist are copied from the song; the album dialog is opened with
     * these.
     */
    private static Album album(Song song) {
        Album album = new Album();
        album.setId(song.getAlbumId());
        album.setName(song.getAlbum());
        album.setArtist(song.getArtist());
        return album;
    }

    /** The song ids of the saved queue, once it holds size rows; it is written off the main thread. */
    private static List<Integer> savedQueue(int size) throws InterruptedException {
        // Each round sleeps 20 ms, idles, then reloads all SongQueue rows from scratch. It stops
        // once their count equals size; otherwise, after 50 rounds, the last read is returned and
        // the caller's asserts fail.
        List<Integer> saved = new ArrayList<>();
        for (int i = 0; i < 50 && saved.size() != size; i++) {
            Thread.sleep(20);
            idle();
            saved.clear();
            for (SongQueue row : MusicPlayerApplication.getAppComponent().getDatabase().getSongQueueDao().loadAll()) {
                saved.add(row.getSongId());
            }
        }
        return saved;
    }

    private View row(int position) {
        RecyclerView list = activity.queueRecycler;
        // Binding a fresh holder gives the row view whether or not the list has laid out children,
        // and a click on it acts for that position.
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private void post(Object event) {
        activity.eventBus.post(event);
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAndEditAreHiddenForASongOnTheMemoryCard() {
        // The host reports no second volume, so the app takes the card to be at /storage/sdcard1.
        Song onCard = new Song();
        // Built by hand, not read from the media store; only the id, title and card path are set.
        onCard.setId(99);
        onCard.setTitle("Far Hills");
        onCard.setPath("/storage/sdcard1/Music/Far Hills.mp3");
        String delete = activity.getString(R.string.delete_song);
        String edit = activity.getString(R.string.edit_metadata);

        // A song from the sample library is on internal storage, so its popup offers both delete
        // and edit.
        List<String> internal = popupTitles(songs.get(0));
        assertTrue(internal.contains(delete) && internal.contains(edit));
        List<String> external = popupTitles(onCard);
        assertFalse(external.contains(delete));
        assertFalse(external.contains(edit));
    }

    @Test
    public void songAddedToTheQueueIsSavedAfterTheOthers() throws Exception {
        post(new QueueEntry(R.string.play_song, songs.get(0)));
        post(new QueueEntry(R.string.add_to_queue, songs.get(1)));

        List<Integer> saved = savedQueue(2);
        // The saved rows must keep queue order: the played song first, then the one added after
        // it.
        assertEquals(Arrays.asList(songs.get(0).getId(), songs.get(1).getId()), saved);
    }

    @Test
    public void tagsThatCannotBeWrittenAreReported() {
        post(new QueueEntry(R.string.edit_metadata, songs.get(4)));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.yearEditText)).setText("soon");
        dialog.findViewById(R.id.updateButton).performClick();
        idle();
        assertEquals(activity.getString(R.string.tags_write_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playlistKeepsTheOrderSongsWereAddedIn() {
        // The highest and the lowest id are added high first, so play order differs from id order.
        // The check therefore proves insertion order is kept rather than ids being sorted.
        Song high = songs.get(0);
        Song low = songs.get(0);
        for (Song song : songs) {
            if (song.getId() > high.getId()) high = song;
            if (song.getId() < low.getId()) low = song;
        }
        Playlist playlist = activity.musicPlayer.createPlaylist(activity.getContentResolver(), "Mix",
                Arrays.asList(high, low));

        List<Integer> order = new ArrayList<>();
        // Members are read ordered by PLAY_ORDER and collected by AUDIO_ID; the cursor is closed
        // by hand afterwards.
        Cursor members = activity.getContentResolver().query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.getId()), null, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        while (members.moveToNext()) {
            order.add(members.getInt(members.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID)));
        }
        members.close();
        assertEquals(Arrays.asList(high.getId(), low.getId()), order);
    }

    /** The titles of the popup menu that the song's menu button opens. */
    private List<String> popupTitles(Song song) {
        // Each call opens a new popup, so the latest popup menu is the one for this song.
        post(new ItemViewSelection(song, activity.findViewById(R.id.toolbar), false));
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }
}
