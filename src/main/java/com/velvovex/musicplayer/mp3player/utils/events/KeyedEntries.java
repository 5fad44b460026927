/*
 * Pairs a Long key with a SearchHistory list; the class itself assigns neither, so both start
 * null.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import com.velvovex.musicplayer.mp3player.db.SearchHistory;
import java.util.List;

public class KeyedEntries {

  private Long key;

  private List<SearchHistory> entries;

  public Long getKey() {
    return this.key;
  }

  public List<SearchHistory> getEntries() {
    return this.entries;
  }
}
