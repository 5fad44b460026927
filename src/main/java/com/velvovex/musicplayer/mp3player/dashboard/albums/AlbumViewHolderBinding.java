/*
 * Binds the six views of an album row into the fields of an AlbumAdapter.ViewHolder and clears
 * them again. The constructor looks up each required view in source and stores it on the target;
 * unbind nulls those same fields and then drops its own target reference. A binding can be cleared
 * only once, and a second unbind throws.
 */
package com.velvovex.musicplayer.mp3player.dashboard.albums;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class AlbumViewHolderBinding<T extends AlbumAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required; the quoted field name identifies the field when its id is missing
   * from the row layout or points to another view type.
   */
  public AlbumViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.musicImage = finder.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", GMImageView.class);
    target.playlistPlayButton = finder.findRequiredViewAsType(source, R.id.playlistPlayButton, "field 'playlistPlayButton'", GMImageView.class);
    target.musicProperties = finder.findRequiredViewAsType(source, R.id.musicProperties, "field 'musicProperties'", GMImageView.class);
    target.musicText = finder.findRequiredViewAsType(source, R.id.musicText, "field 'musicText'", GMTextView.class);
    target.musicArtistText = finder.findRequiredViewAsType(source, R.id.musicArtistText, "field 'musicArtistText'", GMTextView.class);
    target.musicItem = finder.findRequiredViewAsType(source, R.id.musicItem, "field 'musicItem'", RelativeLayout.class);
  }

  /**
   * The null check on target makes unbind fail fast when the fields were already cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.musicImage = null;
    target.playlistPlayButton = null;
    target.musicProperties = null;
    target.musicText = null;
    target.musicArtistText = null;
    target.musicItem = null;

    // Clearing target is what makes a second call fail and lets the holder go.
    this.target = null;
  }
}
