/*
 * Builds the shuffle menu entry for a playlist, album, artist or folder; songs are not handled.
 * While not suspended, the constructor's bus subscription stores the item from a SourceViewData,
 * FlagViewPosition, VariantView or InfoView event, sets sourceKind and makes the entry visible.
 * getTitleRes and execute both branch on sourceKind, so the posted QueueEntry carries a title id
 * such as R.string.shuffle_album with the matching item.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.FlagViewPosition;
import com.velvovex.musicplayer.mp3player.utils.events.InfoView;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.SourceViewData;
import com.velvovex.musicplayer.mp3player.utils.events.VariantView;

import rx.functions.Action1;

public class ShuffleAction implements MenuAction {

   private EventBus bus;
   private boolean enabled;
   private boolean ignoreEvents;
   private Playlist playlist;
   private Album album;
   private Artist artist;
   private FileEntry folder;
   // 1 = playlist, 2 = album, 3 = artist, 4 = folder
   private int sourceKind;

   public ShuffleAction(EventBus bus) {
      this.bus = bus;
      bus
              .observe()
              .subscribe(new Action1<Object>() {
                 @Override public void call(Object o) {
                    if (!ignoreEvents) {
                       // Events of other types, such as a song selection, fall through every
                       // branch, leaving the previous kind and visibility untouched.
                       if (o instanceof SourceViewData) {
                          enabled = true;
                          sourceKind = 1;
                          playlist = ((SourceViewData) o).getPlaylist();
                       }
                       else if (o instanceof FlagViewPosition) {
                          enabled = true;
                          album = ((FlagViewPosition) o).getAlbum();
                          sourceKind = 2;
                       }
                       else if (o instanceof InfoView) {
                          enabled = true;
                          sourceKind = 4;
                          // Like the other item fields, folder is not cleared when a different
                          // kind arrives; execute reads only the field that matches sourceKind.
                          folder = ((InfoView) o).getFolder();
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

   @Override public int getTitleRes() {
      // Example: after an InfoView event sourceKind is 4, so the chain reaches its last test and
      // returns R.string.shuffle_folder.
      return sourceKind == 1 ? R.string.shuffle_playlist : sourceKind == 2
              ? R.string.shuffle_album
              : sourceKind == 3
                      ? R.string.shuffle_artist
                      : sourceKind == 4
                              ? R.string.shuffle_folder
                              : 0;
   }

   @Override public int getIconRes() {
      return R.drawable.ic_star_black_24dp;
   }

   @Override public boolean isVisible() {
      return enabled;
   }

   /**
    * sourceKind starts at 0 by field default, which matches no branch. Before the first recognised
    * event, nothing is posted and getTitleRes returns 0.
    */
   @Override public void execute() {
      // Uses getTitleRes for the tag, so title and item come from the same sourceKind.
      if (sourceKind == 1) {
         bus.post(new QueueEntry(getTitleRes(), playlist));
      }
      else if (sourceKind == 2) {
         bus.post(new QueueEntry(getTitleRes(), album));
      }
      else if (sourceKind == 3) {
         bus.post(new QueueEntry(getTitleRes(), artist));
      }
      else if (sourceKind == 4) {
         bus.post(new QueueEntry(getTitleRes(), folder));
      }
   }

   @Override public void setVisible(boolean visible) {
      this.enabled = visible;
   }

   @Override public void setSuspended(boolean suspended) {
      ignoreEvents = suspended;
   }

}
