/*
 * Builds the play menu entry, whose target and title follow the kind of the last event seen: a
 * song, playlist, album, artist or folder. The constructor's bus subscription stores the item and
 * sets sourceKind for each recognised event while not suspended. getTitleRes and execute both
 * branch on sourceKind, so the posted QueueEntry carries a kind-specific title id together with
 * the matching item.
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

public class PlayAction implements MenuAction {

   private EventBus bus;
   private boolean enabled;
   private boolean ignoreEvents;
   private Song song;
   private Playlist playlist;
   private Album album;
   private Artist artist;
   // 0 = song, 1 = playlist, 2 = album, 3 = artist, 4 = folder
   private int sourceKind;
   /**
    * Filled only by InfoView events; like the other item fields it is not cleared when another
    * kind arrives.
    */
   private FileEntry folder;

   public PlayAction(EventBus bus) {
      this.bus = bus;
      bus
              .observe()
              .subscribe(new Action1<Object>() {
                 @Override public void call(Object o) {
                    if (!ignoreEvents) {
                       // Each branch makes the entry visible. A later event of another kind
                       // replaces sourceKind, while the older item fields keep their values, which
                       // execute then ignores.
                       if (o instanceof ItemViewSelection) {
                          enabled = true;
                          song = ((ItemViewSelection) o).getItem();
                          sourceKind = 0;
                       }
                       else if (o instanceof SourceViewData) {
                          enabled = true;
                          playlist = ((SourceViewData) o).getPlaylist();
                          sourceKind = 1;
                       }
                       else if (o instanceof FlagViewPosition) {
                          enabled = true;
                          album = ((FlagViewPosition) o).getAlbum();
                          sourceKind = 2;
                       }
                       else if (o instanceof InfoView) {
                          // Has the same effect as the enabled assignments in the other branches,
                          // since setVisible only writes that field.
                          setVisible(true);
                          sourceKind = 4;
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
      // Example: after a FlagViewPosition event sourceKind is 2 and this yields
      // R.string.play_album. Before any event sourceKind is 0, which yields R.string.play_song.
      // Values outside 0 to 4 fall through to 0.
      return sourceKind == 0
              ? R.string.play_song
              : sourceKind == 1
                      ? R.string.play_playlist
                      : sourceKind == 2
                              ? R.string.play_album
                              : sourceKind == 3
                                      ? R.string.play_artist
                                      : sourceKind == 4 ? R.string.play_folder : 0;
   }

   @Override public int getIconRes() {
      return R.drawable.ic_play_arrow_black_24dp;
   }

   @Override public boolean isVisible() {
      return enabled;
   }

   @Override public void execute() {
      // Calls getTitleRes rather than a constant, so the entry's title id and item come from the
      // same sourceKind.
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
      else if (sourceKind == 4) {
         bus.post(new QueueEntry(getTitleRes(), folder));
      }
   }

   @Override public void setVisible(boolean visible) {
      this.enabled = visible;
   }

   @Override public void setSuspended(boolean ignoreEvents) {
      // The parameter shadows the field, hence the explicit this.
      this.ignoreEvents = ignoreEvents;
   }

}
