/*
 * ButterKnife unbinder for PlaylistAdapter.ViewHolder. It fills the holder's fields from either
 * row layout. Only musicText and musicItem are required; the other seven lookups are optional and
 * leave null when a layout lacks the id. That is why the adapter checks musicImage,
 * musicProperties and playlistPlayButton before using them. unbind clears all nine fields and can
 * run only once.
 */
package com.velvovex.musicplayer.mp3player.dashboard.playlist;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class ViewHolderUnbinder<T extends PlaylistAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Optional lookups return null instead of failing, so a grid card and a linear row can share
    // this binder.
    target.musicImage = finder.findOptionalViewAsType(source, R.id.musicImage, "field 'musicImage'", GMImageView.class);
    target.musicText = finder.findRequiredViewAsType(source, R.id.musicText, "field 'musicText'", GMTextView.class);
    target.musicItem = finder.findRequiredViewAsType(source, R.id.musicItem, "field 'musicItem'", RelativeLayout.class);
    target.playlistPlayButton = finder.findOptionalViewAsType(source, R.id.playlistPlayButton, "field 'playlistPlayButton'", GMImageView.class);
    target.playAllImage = finder.findOptionalViewAsType(source, R.id.playAllImage, "field 'playAllImage'", GMImageView.class);
    target.playAll = finder.findOptionalViewAsType(source, R.id.playAll, "field 'playAll'", TextView.class);
    target.playAllLayout = finder.findOptionalViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", LinearLayout.class);
    target.musicProperties = finder.findOptionalViewAsType(source, R.id.musicProperties, "field 'musicProperties'", GMImageView.class);
    target.musicArtistText = finder.findOptionalViewAsType(source, R.id.musicArtistText, "field 'musicArtistText'", GMTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if the holder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.musicImage = null;
    target.musicText = null;
    target.musicItem = null;
    target.playlistPlayButton = null;
    target.playAllImage = null;
    target.playAll = null;
    target.playAllLayout = null;
    target.musicProperties = null;
    target.musicArtistText = null;

    this.target = null;
  }
}
