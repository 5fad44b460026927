/*
 * A menu action for cutting a single song. It tracks the song from the latest ItemViewSelection on
 * the bus and is visible only when that event reports the item as not selected. execute posts a
 * QueueEntry with the cut-song title and that song.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;

import rx.functions.Action1;

public class CutSongItem implements MenuAction {

    private boolean visible;

    private boolean suspended;

    private EventBus bus;

    private Song song;

    public CutSongItem(EventBus bus) {
        this.bus = bus;

        bus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (!suspended) {
                    if (event instanceof ItemViewSelection) {
                        // Visibility is the inverse of the event's selected flag. A selected item
                        // hides the action, yet song is still replaced with that item.
                        visible = !((ItemViewSelection) event).getSelected();
                        song = ((ItemViewSelection) event).getItem();
                    }
                }
            }
        });
    }

    @Override
    public int getTitleRes() {
        return R.string.cut_song;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_song_cutter;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void execute() {
        // The posted song is whatever the last ItemViewSelection carried, whether or not the
        // action was visible at that moment.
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
