/*
 * A menu action for deleting a song. For each ItemViewSelection it stores the song. It shows the
 * action only when the song's file is not on external storage, as judged by ExternalStorageUtils
 * with the given Context, and the item is not marked selected. execute posts a QueueEntry with the
 * delete title and the stored song.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import android.content.Context;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;

import app.logging.AppLog;

import com.elmeno.library.common.util.ExternalStorageUtils;

import java.io.File;

import rx.functions.Action1;

public class DeleteSongItem implements MenuAction {
    private boolean visible;
    private boolean suspended;

    private EventBus bus;

    private Song song;

    /**
     * The context is used only inside the subscriber, for the storage check on each selection.
     */
    public DeleteSongItem(EventBus bus, final Context context) {
        this.bus = bus;

        bus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (!suspended) {
                    if (event instanceof ItemViewSelection) {
                        // The song is stored before the visibility check, so execute targets it
                        // even when the check hides the action.
                        song = ((ItemViewSelection) event).getItem();
                        // Hidden for a song on external storage, or one whose check throws.
                        visible = false;

                        try {
                            // A null song or null path throws here and lands in the catch, like
                            // any failure of the storage check.
                            if (!ExternalStorageUtils.isOnExternalStorage(new File(song.getPath()), context)) {
                                // Even for a file off external storage, an item reported as
                                // selected keeps the action hidden.
                                visible = !((ItemViewSelection) event).getSelected();
                            }

                        } catch (Exception e) {
                            // The exception is logged and not rethrown, so visible stays false as
                            // set just above.
                            AppLog.error(e);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getTitleRes() {
        return R.string.delete_song;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_delete_black_24dp;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void execute() {
        bus.post(new QueueEntry(getTitleRes(), song));
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
