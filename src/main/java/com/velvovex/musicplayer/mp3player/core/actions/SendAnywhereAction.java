/*
 * Offers a send-anywhere menu entry for the selected song over the event bus. Its subscription
 * records the song from every ItemViewSelection, with no suspension check. execute posts a
 * QueueEntry tagged with the title resource id and that song.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;

import rx.functions.Action1;

public class SendAnywhereAction implements MenuAction {

   private EventBus bus;
   private boolean enabled;
   private Song song;

   public SendAnywhereAction(EventBus bus) {
      this.bus = bus;
      bus.observe()
         .subscribe(new Action1<Object>() {
            @Override public void call(Object o) {
               if (o instanceof ItemViewSelection) {
                  song = ((ItemViewSelection) o).getItem();
                  // A null item overwrites song but leaves enabled at its previous value, so a
                  // visible entry can post a null song.
                  if(null != song) {
                     enabled = true;
                  }
               }
            }
         });
   }

   @Override public int getTitleRes() {
      return R.string.send_anywhere;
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
    * Left empty, so this action keeps reacting to events regardless of suspension.
    */
   @Override public void setSuspended(boolean suspended) {

   }

}
