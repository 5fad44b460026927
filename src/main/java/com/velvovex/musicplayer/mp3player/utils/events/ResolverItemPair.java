/*
 * Pairs an Android ContentResolver with a Song so a receiver gets both together; the fields are
 * package-private rather than private.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.content.ContentResolver;
import com.velvovex.musicplayer.mp3player.model.Song;

public class ResolverItemPair {

  ContentResolver resolver;

  Song item;

  public ResolverItemPair(ContentResolver resolver, Song item) {
    this.resolver = resolver;
    this.item = item;
  }

  public ContentResolver getResolver() {
    return this.resolver;
  }

  public Song getItem() {
    return this.item;
  }
}
