/*
 * Looks up six views in a source for a GenreAdapter, stores them in its fields, and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which throws when the id is absent or
 * the view has another type, and names the field in the message.
 */
package com.velvovex.musicplayer.mp3player.dashboard.genre;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class GenreAdapterUnbinder<T extends GenreAdapter> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public GenreAdapterUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.musicImage = finder.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", GMImageView.class);
    target.playlistPlayButton = finder.findRequiredViewAsType(source, R.id.playlistPlayButton, "field 'playlistPlayButton'", GMImageView.class);
    target.musicProperties = finder.findRequiredViewAsType(source, R.id.musicProperties, "field 'musicProperties'", GMImageView.class);
    target.musicText = finder.findRequiredViewAsType(source, R.id.musicText, "field 'musicText'", GMTextView.class);
    target.musicArtistText = finder.findRequiredViewAsType(source, R.id.musicArtistText, "field 'musicArtistText'", GMTextView.class);
    target.musicItem = finder.findRequiredViewAsType(source, R.id.musicItem, "field 'musicItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.musicImage = null;
    target.playlistPlayButton = null;
    target.musicProperties = null;
    target.musicText = null;
    target.musicArtistText = null;
    target.musicItem = null;

    // Dropping the reference lets the adapter be collected and makes any further unbind call fail
    // the check above.
    this.target = null;
  }
}
