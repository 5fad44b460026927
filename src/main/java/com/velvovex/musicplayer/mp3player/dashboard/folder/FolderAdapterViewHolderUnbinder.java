/*
 * Fills the seven view fields of a FolderAdapter.ViewHolder from the item layout and clears them
 * again on unbind. Each lookup must find a view of the stated class, and the quoted field name
 * labels the error if it does not. After unbind the target is dropped, so a second unbind throws
 * instead of clearing twice.
 */
package com.velvovex.musicplayer.mp3player.dashboard.folder;

import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class FolderAdapterViewHolderUnbinder<T extends FolderAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  public FolderAdapterViewHolderUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    // Lookups run in declaration order, and the first missing view stops the constructor with the
    // remaining fields unset.
    target.playlistPlayButton = finder.findRequiredViewAsType(source, R.id.playlistPlayButton, "field 'playlistPlayButton'", GMImageView.class);
    target.musicImage = finder.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", GMImageView.class);
    target.musicProperties = finder.findRequiredViewAsType(source, R.id.musicProperties, "field 'musicProperties'", GMImageView.class);
    target.musicText = finder.findRequiredViewAsType(source, R.id.musicText, "field 'musicText'", GMTextView.class);
    target.musicArtistText = finder.findRequiredViewAsType(source, R.id.musicArtistText, "field 'musicArtistText'", GMTextView.class);
    target.musicGridProperties = finder.findRequiredViewAsType(source, R.id.musicGridProperties, "field 'musicGridProperties'", RelativeLayout.class);
    target.musicItem = finder.findRequiredViewAsType(source, R.id.musicItem, "field 'musicItem'", RelativeLayout.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.playlistPlayButton = null;
    target.musicImage = null;
    target.musicProperties = null;
    target.musicText = null;
    target.musicArtistText = null;
    target.musicGridProperties = null;
    target.musicItem = null;
    // Dropping the target both releases the holder and marks this unbinder as spent.
    this.target = null;
  }
}
