/*
 * Shows a remove-from-playlist menu entry for the selected song, with visibility driven by a
 * sticky flag. A BooleanHolder carrying false arms the removable flag and a SentinelHolder disarms
 * it. While armed, every non-suspended event of any type turns the entry back on.
 * ItemViewSelection only records the song, which execute posts in a QueueEntry tagged with the
 * title resource id.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.BooleanHolder;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.SentinelHolder;

import rx.functions.Action1;

public class RemoveFromPlaylistAction implements MenuAction {

   private EventBus bus;
   private boolean enabled;
   private boolean ignoreEvents;
   /**
    * Unlike enabled, only event handling changes this. setVisible(false) hides the entry, but the
    * next event re-enables it while this stays true.
    */
   private boolean removable;
   private Song song;

   public RemoveFromPlaylistAction(EventBus bus) {
      this.bus = bus;
      bus
              .observe()
              .subscribe(new Action1<Object>() {
                 @Override public void call(Object o) {
                    if (!ignoreEvents) {
                       // Checked before the type dispatch, so for a SentinelHolder enabled is
                       // first set true and then cleared in its own branch.
                       if (removable) {
                          enabled = true;
                       }
                       if (o instanceof ItemViewSelection) {
                          song = ((ItemViewSelection) o).getItem();
                       }
                       else if (o instanceof BooleanHolder) {
                          // A true flag changes nothing, leaving both fields as they were.
                          if (!((BooleanHolder) o).getFlag()) {
                             enabled = true;
                             removable = true;
                          }
                       }
                       else if (o instanceof SentinelHolder) {
                          enabled = false;
                          removable = false;
                       }
                    }
                 }
              });
   }

   @Override public int getTitleRes() {
      return R.string.remove_from_playlist;
   }

   @Override public int getIconRes() {
      return R.drawable.ic_playlist_add_black_24dp;
   }

   @Override public boolean isVisible() {
      return enabled;
   }

   @Override public void execute() {
      bus.post(new QueueEntry(getTitleRes(), song));
   }

   @Override public void setVisible(boolean visible) {
      this.enabled = visible;
   }

   @Override public void setSuspended(boolean ignoreEvents) {
      this.ignoreEvents = ignoreEvents;
   }

}
