/*
 * Opens ArtistDetailActivity for artists looked up in the media store, with HostDevice installed
 * before each test. Tests check the header texts, the collapsed and expanded bio, the loaded image
 * and the album cards expanding into song lists. Play-all and song clicks must post TargetFlag and
 * TargetItemIndex events on the activity's event bus. Events are collected into a list subscribed
 * before any clicks, and last() picks the newest of a type. settle() alternates looper idling with
 * real sleeps so background loads can deliver.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.utils.events.TargetFlag;
import com.velvovex.musicplayer.mp3player.utils.events.TargetItemIndex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.HostDevice;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArtistDetailActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installed before any media-store lookup or activity build in the test.
        HostDevice.install(app);
    }

    @Test
    public void artistShowsAlbumsBioAndImageAndPlaysThem() {
        ArtistDetailActivity activity = open(artist("Aurora Lane"));
        List<Object> events = new ArrayList<>();
        // Events land in the list in arrival order, which last() relies on to find the most recent
        // of a type.
        activity.eventBus.observe().subscribe((Action1<Object>) events::add);

        assertEquals("Aurora Lane", activity.artistText.getText().toString());
        // The header count is 1, so adapter position 0 of the outer list is this artist's only
        // album card.
        assertEquals("Artist Albums (1)", activity.artistAlbums.getText().toString());
        assertTrue(activity.artistBioText.getText().toString().startsWith("Aurora Lane is a folk-pop duo"));
        // The image arrives later than the texts, so settling continues until a bitmap is shown,
        // up to the 100-round cap.
        settle(() -> activity.artDetImgArt.getDrawable() instanceof BitmapDrawable);
        assertTrue(activity.artDetImgArt.getDrawable() instanceof BitmapDrawable);
        RecyclerView.ViewHolder card = activity.outerRecyclerView.findViewHolderForAdapterPosition(0);
        // Clicking the card expands that album; settling lets its songs load into the inner list,
        // which must then hold 2.
        card.itemView.findViewById(R.id.cardLayout).performClick();
        settle();
        RecyclerView songs = (RecyclerView) card.itemView.findViewById(R.id.art_det_out_recycler);
        assertEquals(2, songs.getAdapter().getItemCount());

        // Play-all must post a queue of both songs. Clicking the second row must post the song at
        // index 1 of the adapter's full song list as the item.
        activity.findViewById(R.id.playAllLayout).performClick();
        songs.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();

        assertEquals(2, ((TargetFlag) last(events, TargetFlag.class)).getQueue().getSongs().size());
        assertEquals(((ArtistDetailOuterAdapter) activity.outerRecyclerView.getAdapter()).getAllSongs().get(1),
                ((TargetItemIndex) last(events, TargetItemIndex.class)).item);
    }

    @Test
    public void playAllBeforeTheAlbumsLoadDoesNothing() {
        Intent intent = new Intent(app, ArtistDetailActivity.class).putExtra("artist", artist("Aurora Lane"));
        // Started without visible(), which would run the main looper and deliver the albums.
        ActivityController<ArtistDetailActivity> controller =
                Robolectric.buildActivity(ArtistDetailActivity.class, intent).create().start().postCreate(null).resume();
        ArtistDetailActivity activity = controller.get();
        List<Object> events = new ArrayList<>();
        activity.eventBus.observe().subscribe((Action1<Object>) events::add);

        activity.findViewById(R.id.playAllLayout).performClick();
        controller.visible();
        settle();

        // last() returns null when no TargetFlag was recorded at all.
        assertEquals(null, last(events, TargetFlag.class));
        assertEquals(1, activity.outerRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void bioIsShortWhileCollapsedAndFullWhenExpanded() {
        ArtistDetailActivity activity = open(artist("Neon Drive"));
        String shortBio = activity.artistBioText.getText().toString();
        // The collapsed text is cut to 203 characters in total, counting its trailing "...".
        assertEquals(203, shortBio.length());
        assertTrue(shortBio.endsWith("..."));

        activity.findViewById(R.id.imgDownArrow).performClick();
        settle();

        assertEquals("Neon Drive is an electronic project mixing analogue synthesizers with driving beats. ",
                activity.artistBioText.getText().toString());
    }

    @Test
    public void artistUnknownToLastFmGetsNoBio() {
        // Built by hand rather than read from the media store, so nothing is found for it. The bio
        // view stays visible but empty, and the outer list has no rows.
        ArtistDetailActivity activity = open(new Artist(99, "Nobody Known", 0, 0, 0));

        assertEquals(View.VISIBLE, activity.artistBioText.getVisibility());
        assertEquals("", activity.artistBioText.getText().toString());
        assertEquals(0, activity.outerRecyclerView.getAdapter().getItemCount());
    }

    private ArtistDetailActivity open(Artist artist) {
        Intent intent = new Intent(app, ArtistDetailActivity.class).putExtra("artist", artist);
        ArtistDetailActivity activity = Robolectric.buildActivity(ArtistDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private Artist artist(String name) {
        // Matches the exact artist name. The cursor is closed by try-with-resources. moveToFirst
        // is not checked, so an unknown name fails when column 0 is read.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "number_of_tracks", "number_of_albums"}, "artist = ?", new String[]{name}, null)) {
            cursor.moveToFirst();
            return new Artist(cursor.getInt(0), name, cursor.getInt(1), cursor.getInt(2), 0);
        }
    }

    /**
     * Scans every event and keeps the last match, so a later event of the type replaces an earlier
     * one; null if none match.
     */
    private static Object last(List<Object> events, Class<?> type) {
        Object found = null;
        for (Object event : events) {
            if (type.isInstance(event)) found = event;
        }
        return found;
    }

    /** Lets the background loads and the Last.fm stand-in's answers come back to the main looper. */
    private static void settle() {
        // With a condition that is always true, this runs exactly 20 rounds.
        settle(() -> true);
    }

    /** Settles until the condition holds, for at most about five seconds. */
    private static void settle(BooleanSupplier done) {
        // The first 20 rounds always run. After that the loop continues only while the condition
        // is false, up to 100 rounds in total. Each round advances the looper clock by 100 ms and
        // sleeps 50 ms of real time. A condition met at once costs about 1 s; one never met costs
        // about 5 s of real time and 10 s of looper time.
        for (int i = 0; i < 20 || (!done.getAsBoolean() && i < 100); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. With it set, each later sleep throws at once, so
                // the remaining rounds only idle the looper.
                Thread.currentThread().interrupt();
            }
        }
    }
}
