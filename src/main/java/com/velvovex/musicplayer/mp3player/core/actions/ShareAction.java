/*
 * Offers a share menu entry for the selected song, updated through the event bus. Every
 * ItemViewSelection, with no suspension check, shows the entry and records its song. execute posts
 * a QueueEntry tagged with the title resource id and that song.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;

import rx.functions.Action1;

public class ShareAction implements MenuAction {

   private EventBus bus;
   private boolean enabled;
   private Song song;

   public ShareAction(EventBus bus) {
      this.bus = bus;
      bus
              .observe()
              .subscribe(new Action1<Object>() {
                 @Override public void call(Object o) {
                    // Unlike the send-anywhere entry, a null item still turns visibility on.
                    if (o instanceof ItemViewSelection) {
                       enabled = true;
                       song = ((ItemViewSelection) o).getItem();
                    }
                 }
              });
   }

   @Override public int getTitleRes() {
      return R.string.share;
   }

   @Override public int getIconRes() {
      return R.drawable.ic_queue_music_black_24dp;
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

   /**
    * Empty body: suspension does not stop this action from updating on selection events.
    */
   @Override public void setSuspended(boolean suspended) {

   }

}
