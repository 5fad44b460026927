/*
 * Fills an ArtistAdapter.ViewHolder's fields from a row layout and clears them on unbind(). Five
 * views are required and four optional. A required id missing from the layout fails at
 * construction, while a missing optional one leaves its field null, so a layout may omit the
 * optional views.
 */
package com.velvovex.musicplayer.mp3player.dashboard.artist;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class ArtistViewHolder_ViewBinding<T extends ArtistAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ArtistViewHolder_ViewBinding(T target, Finder source, Object object) {
    this.target = target;

    // Optional lookup: null if the layout has no such id, so code using one of these fields has to
    // check for null, as ArtistAdapter does for musicPlayingImage.
    target.deleteFromPlaylistIcon = source.findOptionalViewAsType(object, R.id.deleteFromPlaylistIcon, "field 'deleteFromPlaylistIcon'", GMImageView.class);
    target.musicImage = source.findRequiredViewAsType(object, R.id.musicImage, "field 'musicImage'", GMImageView.class);
    target.musicText = source.findRequiredViewAsType(object, R.id.musicText, "field 'musicText'", GMTextView.class);
    target.musicArtistText = source.findRequiredViewAsType(object, R.id.musicArtistText, "field 'musicArtistText'", GMTextView.class);
    target.musicTimeText = source.findOptionalViewAsType(object, R.id.musicTimeText, "field 'musicTimeText'", GMTextView.class);
    target.musicBitRate = source.findOptionalViewAsType(object, R.id.musicBitRate, "field 'musicBitRate'", GMTextView.class);
    target.musicPlayingImage = source.findOptionalViewAsType(object, R.id.musicPlayingImage, "field 'musicPlayingImage'", GMImageView.class);
    target.musicProperties = source.findRequiredViewAsType(object, R.id.musicProperties, "field 'musicProperties'", GMImageView.class);
    target.musicItem = source.findRequiredViewAsType(object, R.id.musicItem, "field 'musicItem'", RelativeLayout.class);
  }

  /**
   * No listeners were installed, so unbinding only nulls fields; a second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deleteFromPlaylistIcon = null;
    target.musicImage = null;
    target.musicText = null;
    target.musicArtistText = null;
    target.musicTimeText = null;
    target.musicBitRate = null;
    target.musicPlayingImage = null;
    target.musicProperties = null;
    target.musicItem = null;

    this.target = null;
  }
}
