/*
 * Callback for a tapped artist row, receiving the artist and that row's image view.
 */
package com.velvovex.musicplayer.mp3player.dashboard.artist;

import android.widget.ImageView;

import com.velvovex.musicplayer.mp3player.model.Artist;

/**
 * Click listener for artist items.
 */

public interface ArtistClickListener {
    void onClick(Artist artist, ImageView imageView);
}
