/*
 * A menu action for deleting a playlist. A bus subscriber records the playlist from each
 * SourceViewData, makes the action visible and sets sourceType to 1. Both the title and execute
 * depend on that code, so before the first such event the title resource is 0 and execute posts
 * nothing.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.SourceViewData;

import rx.functions.Action1;

public class DeletePlaylistItem implements MenuAction {
    private boolean visible;
    private boolean suspended;

    private EventBus bus;

    /**
     * Stays 0 until the first SourceViewData arrives, and after that it is only ever set to 1.
     */
    private int sourceType;

    private Playlist playlist;

    public DeletePlaylistItem(final EventBus bus) {
        this.bus = bus;

        bus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (!suspended) {
                    if (event instanceof SourceViewData) {
                        visible = true;

                        playlist = ((SourceViewData) event).getPlaylist();
                        sourceType = 1;
                    }
                }
            }
        });
    }

    @Override
    public int getTitleRes() {
        // A title of 0 is not a valid resource id, so a caller showing this item before any
        // playlist event gets no usable title.
        return (sourceType == 1) ? R.string.delete_playlist : 0;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_star_black_24dp;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void execute() {
        // The same guard as getTitleRes keeps a null playlist from being posted when no playlist
        // has been seen.
        if (sourceType == 1) {
            bus.post(new QueueEntry(getTitleRes(), playlist));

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
