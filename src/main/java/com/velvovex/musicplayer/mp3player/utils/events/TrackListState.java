/*
 * Bundles a Song list, a start int and an enabled flag, all fixed by the single constructor and
 * exposed through getters; the list reference is stored as passed, not copied.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import com.velvovex.musicplayer.mp3player.model.Song;
import java.util.List;

public class TrackListState {

  private List<Song> tracks;

  private int start;

  private boolean enabled;

  public TrackListState(List<Song> tracks, int start, boolean enabled) {
    this.tracks = tracks;
    this.start = start;
    this.enabled = enabled;
  }

  public List<Song> getTracks() {
    return this.tracks;
  }

  public int getStart() {
    return this.start;
  }

  public boolean getEnabled() {
    return this.enabled;
  }
}
