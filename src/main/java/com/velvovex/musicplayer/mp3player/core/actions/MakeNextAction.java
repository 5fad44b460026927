/*
 * Offers a menu entry that asks, over the event bus, for the selected song to be queued to play
 * next. Each ItemViewSelection received while not suspended makes the entry visible and records
 * its song, whatever the selected flag says. execute posts a QueueEntry tagged with the title
 * resource id and that song.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;

import rx.functions.Action1;

public class MakeNextAction implements MenuAction {

   private EventBus bus;
   private Song song;
   private boolean enabled;
   private boolean ignoreEvents;

   @Override public int getTitleRes() {
      return R.string.make_next;
   }

   @Override public int getIconRes() {
      return R.drawable.ic_queue_music_black_24dp;
   }

   @Override public boolean isVisible() {
      return enabled;
   }

   public MakeNextAction(EventBus bus) {
      this.bus = bus;
      bus
              .observe()
              .subscribe(new Action1<Object>() {
                 @Override public void call(Object o) {
                    // Visibility stays on until setVisible(false); later events of other types do
                    // not turn it off.
                    if (!ignoreEvents && o instanceof ItemViewSelection) {
                       enabled = true;
                       song = ((ItemViewSelection) o).getItem();
                    }
                 }
              });
   }

   @Override public void execute() {
      bus.post(new QueueEntry(getTitleRes(), song));
   }

   @Override public void setVisible(boolean visible) {
      this.enabled = visible;
   }

   @Override public void setSuspended(boolean suspended) {
      ignoreEvents = suspended;
   }

}
