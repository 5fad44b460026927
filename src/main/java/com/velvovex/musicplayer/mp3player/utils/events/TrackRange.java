/*
 * Stores a Song list with start and end bounds set in the constructor; getTracks returns the same
 * list reference that was passed in.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import com.velvovex.musicplayer.mp3player.model.Song;
import java.util.List;

public class TrackRange {

  private List<Song> tracks;

  private int start;

  private int end;

  public TrackRange(List<Song> tracks, int start, int end) {
    this.tracks = tracks;
    this.start = start;
    this.end = end;
  }

  public List<Song> getTracks() {
    return tracks;
  }
}
