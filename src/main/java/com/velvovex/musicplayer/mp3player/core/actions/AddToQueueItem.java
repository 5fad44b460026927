/*
 * A menu action that offers "add to queue" for the last selected song, playlist, album, artist or
 * folder. A bus subscriber records the latest object and a sourceType code for it, and makes the
 * action visible. execute posts a QueueEntry with this action's title and the object chosen by
 * that code. Unlike the playlist action it has no pause state and also handles SourceViewData.
 * Once setSuspended(true) is called, events leave it unchanged.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.FlagViewPosition;
import com.velvovex.musicplayer.mp3player.utils.events.InfoView;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.SourceViewData;
import com.velvovex.musicplayer.mp3player.utils.events.VariantView;

import rx.functions.Action1;

public class AddToQueueItem implements MenuAction {
    private boolean visible;
    private boolean suspended;

    private EventBus bus;

    /**
     * The code runs 0 song, 1 playlist, 2 album, 3 artist, 4 folder. It is set together with the
     * matching object field.
     */
    private int sourceType;

    private Song song;
    private Album albumInfo;
    private Artist artistInfo;
    private FileEntry folder;
    private Playlist playlist;

    public AddToQueueItem(EventBus bus) {
        this.bus = bus;

        bus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Every handled event sets visible to true. In this class only setVisible can turn
                // it back off.
                if (!suspended) {
                    if (event instanceof ItemViewSelection) {
                        visible = true;
                        // Only the field for this event type is replaced, so objects from earlier
                        // selections remain in the other fields.
                        song = ((ItemViewSelection) event).getItem();
                        sourceType = 0;

                    } else if (event instanceof SourceViewData) {
                        visible = true;
                        playlist = ((SourceViewData) event).getPlaylist();
                        sourceType = 1;

                    } else if (event instanceof FlagViewPosition) {
                        visible = true;
                        albumInfo = ((FlagViewPosition) event).getAlbum();
                        sourceType = 2;

                    } else if (event instanceof VariantView) {
                        visible = true;
                        artistInfo = ((VariantView) event).getArtist();
                        sourceType = 3;

                    } else if (event instanceof InfoView) {
                        visible = true;
                        sourceType = 4;
                        folder = ((InfoView) event).getFolder();
                    }
                }
            }
        });
    }

    @Override
    public int getTitleRes() {
        return R.string.add_to_queue;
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
        // For example, after a SourceViewData then an InfoView, sourceType is 4 and the folder is
        // posted, not the playlist. With no event yet, sourceType is 0 and the song field is
        // posted as it stands.
        if (sourceType == 0) {
            bus.post(new QueueEntry(getTitleRes(), song));

        } else if (sourceType == 1) {
            bus.post(new QueueEntry(getTitleRes(), playlist));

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
