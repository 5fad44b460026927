/*
 * Declares the single call that fills an ArtistDetailActivity's dependencies.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

public abstract interface ArtistDetailActivityInjector
{
  public abstract void inject(ArtistDetailActivity activity);
}
