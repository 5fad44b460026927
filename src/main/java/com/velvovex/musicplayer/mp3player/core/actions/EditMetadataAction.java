/*
 * Shows an edit-metadata menu entry for a selected song, album or artist and forwards the request
 * over the event bus. The subscription set up in the constructor updates the remembered item and
 * sourceKind from each event while not suspended. execute then posts a QueueEntry with the title
 * resource id and the item that matches sourceKind. A song is offered only when it is not on
 * external storage and the selection event is not marked selected.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import android.content.Context;

import com.elmeno.library.common.util.ExternalStorageUtils;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.FlagViewPosition;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.VariantView;

import java.io.File;

import rx.functions.Action1;

public class EditMetadataAction implements MenuAction {

   private EventBus bus;
   private Song song;
   private Album album;
   private Artist artist;
   private Playlist playlist;
   // 0 = song, 1 = playlist, 2 = album, 3 = artist
   private int sourceKind;
   private boolean enabled;
   private boolean ignoreEvents;

   @Override public int getTitleRes() {
      return R.string.edit_metadata;
   }

   @Override public int getIconRes() {
      return R.drawable.ic_create_black_24dp;
   }

   @Override public boolean isVisible() {
      return enabled;
   }

   public EditMetadataAction(EventBus bus, final Context context) {
      this.bus = bus;
      bus
              .observe()
              .subscribe(new Action1<Object>() {
                 @Override public void call(Object o) {
                    // While suspended, every event is dropped, including the album and artist
                    // ones.
                    if(!ignoreEvents) {
                       if (o instanceof ItemViewSelection) {
                          song = ((ItemViewSelection) o).getItem();
                          // Hidden for a song on external storage, or one whose check throws.
                          enabled = false;
                          // A null song or a null path makes building the File throw. That lands
                          // in the catch, gets logged and leaves the entry hidden.
                          try {
                             if (!ExternalStorageUtils.isOnExternalStorage(new File(song.getPath()), context)) {
                                // A selected item hides the entry and a deselected one shows it.
                                enabled = !((ItemViewSelection) o).getSelected();
                             }
                          }
                          catch(Exception e) {
                             app.logging.AppLog.error(e);
                          }
                          // Set after the storage check even when it failed, so execute will still
                          // post the song if the entry is later made visible through setVisible.
                          sourceKind = 0;
                       }
                       else if (o instanceof FlagViewPosition) {
                          enabled = true;
                          // The song, album and artist fields keep stale values from earlier
                          // events; execute reads only the field that matches sourceKind.
                          album = ((FlagViewPosition) o).getAlbum();
                          sourceKind = 2;
                       }
                       else if (o instanceof VariantView) {
                          enabled = true;
                          artist = ((VariantView) o).getArtist();
                          sourceKind = 3;
                       }
                    }
                 }
              });
   }

   @Override public void execute() {
      // sourceKind starts at 0 by field default, so an execute before any event posts the song
      // field, which is then null.
      if (sourceKind == 0) {
         bus.post(new QueueEntry(getTitleRes(), song));
      }
      else if (sourceKind == 1) {
         bus.post(new QueueEntry(getTitleRes(), playlist));
      }
      else if (sourceKind == 2) {
         bus.post(new QueueEntry(getTitleRes(), album));
      }
      else if (sourceKind == 3) {
         bus.post(new QueueEntry(getTitleRes(), artist));
      }
   }

   @Override public void setVisible(boolean visible) {
      this.enabled = visible;
   }

   @Override public void setSuspended(boolean suspended) {
      ignoreEvents = suspended;
   }

}
