package com.velvovex.musicplayer.mp3player.artistdetail;

import com.velvovex.musicplayer.mp3player.model.Album2;

import java.util.List;

/**
 * Receives results from ArtistDetailPresenter; showBio gets both the short and the full bio.
 */
public abstract interface ArtistDetailView
{
  public abstract void showAlbums(List<Album2> albums);
  
  public abstract void showBio(String bio);
}
