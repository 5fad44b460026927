/*
 * Offers a show-metadata menu entry whose visibility tracks the selected flag of the last
 * ItemViewSelection. The bus subscription records the song and sets viewMode while not suspended.
 * execute posts a QueueEntry tagged with the title resource id and the song only when viewMode is
 * 0.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;

import rx.functions.Action1;

public class ShowMetadataAction implements MenuAction {

   private EventBus bus;
   private boolean enabled;
   private boolean ignoreEvents;
   private Song song;
   private int viewMode;

   public ShowMetadataAction(EventBus bus) {
      this.bus = bus;
      bus
              .observe()
              .subscribe(new Action1<Object>() {
                 @Override public void call(Object o) {
                    if(!ignoreEvents) {
                       if (o instanceof ItemViewSelection) {
                          // Follows the flag directly, the reverse of the edit-metadata entry,
                          // which hides itself for a selected item.
                          enabled = ((ItemViewSelection) o).getSelected();
                          song = ((ItemViewSelection) o).getItem();
                          viewMode = 0;
                       }
                    }
                 }
              });
   }

   @Override public int getTitleRes() {
      return R.string.show_metadata;
   }

   @Override public int getIconRes() {
      return 0;
   }

   @Override public boolean isVisible() {
      return enabled;
   }

   @Override public void execute() {
      // viewMode is 0 both by field default and after each selection event.
      if(viewMode == 0) {
         bus.post(new QueueEntry(getTitleRes(), song));
      }
   }

   @Override public void setVisible(boolean visible) {
      enabled = visible;
   }

   @Override public void setSuspended(boolean suspended) {
      ignoreEvents = suspended;
   }

}
