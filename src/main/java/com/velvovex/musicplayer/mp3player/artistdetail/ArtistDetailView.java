/*
 * Callbacks the presenter uses to hand an artist's grouped albums and bio text to the screen.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import com.velvovex.musicplayer.mp3player.model.AlbumWithSongs;

import java.util.List;

public abstract interface ArtistDetailView
{
  public abstract void showAlbums(List<AlbumWithSongs> albums);
  
  public abstract void showBio(String bio);
}
