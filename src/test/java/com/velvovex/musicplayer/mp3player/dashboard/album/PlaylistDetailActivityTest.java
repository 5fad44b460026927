package com.velvovex.musicplayer.mp3player.dashboard.album;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDetailActivityTest {

    @Test
    public void listsThePlaylistsAndGivesAPickedImageToOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, "Road Trip");
        app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);

        PlaylistDetailActivity activity = Robolectric.buildActivity(PlaylistDetailActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.playlistDetailRecyclerView);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Playlist> items = ((PlaylistAdapter) list.getAdapter()).getItems();
        assertEquals(activity.getString(R.string.recently_added), items.get(0).getName());
        assertEquals("Road Trip", items.get(1).getName());

        Uri image = Uri.parse("content://media/external/images/media/7");
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(image).putExtra("position", 1));
        assertEquals(image, items.get(1).getImageUri());
    }
}
