/*
 * Drives GmGalleryLayoutManager over six blank songs in a 300-pixel-tall RecyclerView and records
 * every position its selection listener reports. It smooth-scrolls to the last item and then to
 * the first. After each scroll it checks that the latest reported position is the target and that
 * the item's centre lies within a pixel of the list's centre. settle advances the main looper's
 * clock so the scroll and any follow-up motion finish before the check.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velvovex.musicplayer.mp3player.base.GalleryItemTransformer;
import com.velvovex.musicplayer.mp3player.base.PlayerRecylerAdapter;
import com.velvovex.musicplayer.mp3player.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's cover carousel centres and selects its first and last covers too.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryLayoutTest {

    /**
     * The selection listener appends to this in call order, and scrollTo reads its last element.
     */
    private final List<Integer> selected = new ArrayList<>();

    @Test
    public void firstAndLastCoversComeToTheCentreAndAreSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit writes synchronously, so the value is already stored when the adapter is created
        // below.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isShowPhoto", false).commit();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        List<Song> songs = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            songs.add(new Song());
        }
        GmGalleryLayoutManager manager = new GmGalleryLayoutManager(0);
        // scrollTo later reads the manager back through list.getLayoutManager() and casts it to
        // GmGalleryLayoutManager.
        manager.attach(list, 2);
        manager.setItemTransformer(new GalleryItemTransformer());
        manager.setOnItemSelectedListener(new GmGalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                selected.add(position);
            }
        });
        list.setAdapter(new PlayerRecylerAdapter(activity, songs));
        settle();

        // Position 5 is the last of six songs, so going there first and then back to 0 tests both
        // ends.
        assertCentred(list, scrollTo(list, 5), 5);
        assertCentred(list, scrollTo(list, 0), 0);
    }

    private int scrollTo(RecyclerView list, int position) {
        ((GmGalleryLayoutManager) list.getLayoutManager()).prepareScroll();
        list.smoothScrollToPosition(position);
        settle();
        // This throws if the listener has never fired, which fails the test before the centring
        // check.
        return selected.get(selected.size() - 1);
    }

    private void assertCentred(RecyclerView list, int selectedPosition, int position) {
        assertEquals(position, selectedPosition);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The item's midpoint must be within 1 pixel of half the list width: with a width of 480
        // it must fall between 239 and 241.
        assertEquals(list.getWidth() / 2f, (item.getLeft() + item.getRight()) / 2f, 1f);
    }

    private void settle() {
        // Moves the paused main looper's clock forward five seconds in one-second steps, running
        // each task that falls due, including tasks posted by earlier ones.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
