/*
 * A menu action that offers "add to playlist" for whatever was last selected. It listens on the
 * event bus and keeps the latest song, album, artist or folder. When run, it posts a QueueEntry
 * carrying this title and that object. Selection events make it visible unless the action is
 * paused. BooleanHolder hides and pauses it, and SentinelHolder shows and resumes it. While
 * suspended it ignores every event, and the pause and source state stay frozen.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.BooleanHolder;
import com.velvovex.musicplayer.mp3player.utils.events.FlagViewPosition;
import com.velvovex.musicplayer.mp3player.utils.events.InfoView;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.SentinelHolder;
import com.velvovex.musicplayer.mp3player.utils.events.VariantView;

import rx.functions.Action1;

public class AddToPlaylistItem implements MenuAction {

    private boolean visible;
    /**
     * While paused, selections still update sourceType and the stored object but do not make the
     * action visible. Only SentinelHolder clears this flag.
     */
    private boolean paused;

    /**
     * Set from outside through setSuspended. While true, the subscriber drops all events,
     * including BooleanHolder and SentinelHolder.
     */
    private boolean suspended;

    private EventBus bus;

    /**
     * Selects which stored object execute posts: 0 song, 2 album, 3 artist, 4 folder. No event
     * handled here sets 1.
     */
    private int sourceType;

    private Song song;
    private Album albumInfo;
    private Artist artistInfo;
    private FileEntry folder;

    public AddToPlaylistItem(EventBus bus) {
        this.bus = bus;

        bus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Only the object field for the matching event type is overwritten. The others
                // keep older values, and sourceType alone decides which one is used.
                if (!suspended) {
                    if (event instanceof ItemViewSelection) {
                        if (!paused)
                            visible = true;

                        sourceType = 0;
                        song = ((ItemViewSelection) event).getItem();

                    } else if (event instanceof FlagViewPosition) {
                        if (!paused)
                            visible = true;

                        sourceType = 2;
                        albumInfo = ((FlagViewPosition) event).getAlbum();

                    } else if (event instanceof VariantView) {
                        if (!paused)
                            visible = true;

                        sourceType = 3;
                        artistInfo = ((VariantView) event).getArtist();

                    } else if (event instanceof InfoView) {
                        if (!paused)
                            visible = true;

                        sourceType = 4;
                        folder = ((InfoView) event).getFolder();

                    } else if (event instanceof BooleanHolder) {
                        // Hiding and pausing together also keep later selections from showing the
                        // action until SentinelHolder arrives.
                        visible = false;
                        paused = true;

                    } else if (event instanceof SentinelHolder) {
                        // Unlike a selection, SentinelHolder makes the action visible even if
                        // nothing has been selected since the pause.
                        visible = true;
                        paused = false;
                    }
                }
            }
        });
    }

    @Override
    public int getTitleRes() {
        return R.string.add_to_playlist;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_playlist_add_black_24dp;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void execute() {
        // For example, after an ItemViewSelection and then a FlagViewPosition, sourceType is 2, so
        // the album goes out even though song is still set.
        if (sourceType == 0) {
            bus.post(new QueueEntry(getTitleRes(), song));

        } else if (sourceType == 2) {
            bus.post(new QueueEntry(getTitleRes(), albumInfo));

        } else if (sourceType == 3) {
            bus.post(new QueueEntry(getTitleRes(), artistInfo));

        } else if (sourceType == 4) {
            bus.post(new QueueEntry(getTitleRes(), folder));
        }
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
