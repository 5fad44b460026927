/*
 * Drives the playlist screen under Robolectric against a content resolver seeded with two
 * playlists, only one of which holds a song. The test inserts the rows and builds the activity,
 * then runs the main looper until the list's adapter appears, because the list is filled after a
 * background load. It then checks the row order and that rebinding a reused view holder clears the
 * song count. Last, it checks that onActivityResult stores a picked image on the playlist named by
 * the intent's position extra.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.dashboard.playlist.PlaylistAdapter;
import com.velvovex.musicplayer.mp3player.model.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDetailActivityTest {

    @Test
    public void listsThePlaylistsAndGivesAPickedImageToOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, "Road Trip");
        // The same ContentValues object is reused, and only NAME is overwritten before the second
        // insert, so both playlist rows carry just a name.
        app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        values.put(MediaStore.Audio.Playlists.NAME, "Workout");
        // Only the second URI is kept, because its id is needed to build the members URI for this
        // playlist.
        Uri workout = app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        ContentValues member = new ContentValues();
        // One member row with play order 1 gives this playlist a song count of 1, while Road Trip
        // stays empty.
        member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, 1);
        member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, 1);
        app.getContentResolver().insert(MediaStore.Audio.Playlists.Members.getContentUri("external",
                ContentUris.parseId(workout)), member);

        PlaylistDetailActivity activity = Robolectric.buildActivity(PlaylistDetailActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.playlistDetailRecyclerView);
        // Polls for up to 100 rounds of 20 ms, about two seconds, running the posted main-looper
        // work each round; if the adapter is still null afterwards, the cast below fails the test.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Playlist> items = ((PlaylistAdapter) list.getAdapter()).getItems();
        // Position 0 is the built-in recently-added entry, so the stored playlists start at
        // position 1.
        assertEquals(activity.getString(R.string.recently_added), items.get(0).getName());
        assertEquals("Road Trip", items.get(1).getName());

        // A row reused for the empty playlist drops the other playlist's song count.
        RecyclerView.ViewHolder row = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(2));
        // Position 2 is bound first, so its count text, "1 " plus the title string, is already in
        // the row before the empty playlist at position 1 is bound into the same holder.
        list.getAdapter().onBindViewHolder(row, 2);
        assertEquals("1 " + activity.getString(R.string.title), text(row, R.id.musicArtistText));
        list.getAdapter().onBindViewHolder(row, 1);
        assertEquals("", text(row, R.id.musicArtistText));

        // Leaving the image picker without a pick changes nothing.
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertNull(items.get(1).getImageUri());

        // The URI is only compared by equality after the result is delivered, so any content URI
        // serves.
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The position extra picks the playlist that receives the image; 1 is Road Trip, the same
        // item read back below.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(image).putExtra("position", 1));
        assertEquals(image, items.get(1).getImageUri());
        // The row shows the picked image loading, not the default playlist cover.
        list.getAdapter().onBindViewHolder(row, 1);
        ImageView cover = (ImageView) row.itemView.findViewById(R.id.musicImage);
        // Reads which resource the ImageView's current drawable was created from at bind time, and
        // expects the no_cover placeholder.
        assertEquals(R.drawable.no_cover, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    /**
     * Finds a child of the bound row by id and returns its visible text.
     */
    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
