/*
 * Offers a menu entry that asks, through the event bus, to add the currently selected song to
 * favorites. The constructor subscribes to the bus. Each ItemViewSelection that arrives while not
 * suspended records the song and looks up a favorites row by its id. execute later posts a
 * QueueEntry tagged with this action's title resource id and that song.
 */
package com.velvovex.musicplayer.mp3player.core.actions;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.db.FavoritesDao;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;

import rx.functions.Action1;

public class AddToFavoritesAction implements MenuAction {

   private EventBus bus;
   private Song song;
   private boolean enabled;
   /**
    * When true, bus events are dropped, so song and enabled keep the values from the last event
    * seen before suspension.
    */
   private boolean ignoreEvents;

   @Override public int getTitleRes() {
      return R.string.add_to_favorites;
   }

   @Override public int getIconRes() {
      return R.drawable.ic_star_black_24dp;
   }

   @Override public boolean isVisible() {
      return enabled;
   }

   public AddToFavoritesAction(EventBus bus, final FavoritesDao favoritesDao) {
      this.bus = bus;
      bus
              .observe()
              .subscribe(new Action1<Object>() {
                 @Override public void call(Object o) {
                    // Other event types are ignored, leaving the previous song and visibility in
                    // place.
                    if (!ignoreEvents && o instanceof ItemViewSelection) {
                       // only offered when the song is not yet a favorite
                       enabled = null == favoritesDao
                               .queryBuilder()
                               .where(FavoritesDao.Properties.SongId.eq(((ItemViewSelection) o).getItem().getId()))
                               .build()
                               .unique();
                       song = ((ItemViewSelection) o).getItem();
                    }
                 }
              });
   }

   @Override public void execute() {
      // Before the first selection event song is still null, so the posted entry carries null.
      bus.post(new QueueEntry(getTitleRes(), song));
   }

   @Override public void setVisible(boolean visible) {
      this.enabled = visible;
   }

   @Override public void setSuspended(boolean suspended) {
      ignoreEvents = suspended;
   }

}
