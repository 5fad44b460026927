/*
 * Looks up the five views of a song grid cell in its layout and stores them in the holder's
 * fields; unbind sets all five back to null. A binder serves one holder and can be unbound only
 * once.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

/**
 * Binds a song grid cell.
 */
public class MusicListBoxItemBinder<T extends MusicListBoxAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MusicListBoxItemBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A required view that is missing from the layout or has another type makes ButterKnife throw
    // here, so a layout edit that renames one of these ids fails when the cell is created.
    target.musicImage = finder.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", GMImageView.class);
    target.musicText = finder.findRequiredViewAsType(source, R.id.musicText, "field 'musicText'", GMTextView.class);
    target.musicArtistText = finder.findRequiredViewAsType(source, R.id.musicArtistText, "field 'musicArtistText'", GMTextView.class);
    target.musicProperties = finder.findRequiredViewAsType(source, R.id.musicProperties, "field 'musicProperties'", GMImageView.class);
    target.musicItem = finder.findRequiredViewAsType(source, R.id.musicItem, "field 'musicItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.musicImage = null;
    target.musicText = null;
    target.musicArtistText = null;
    target.musicProperties = null;
    target.musicItem = null;

    // Dropping the holder reference marks this binder as used up.
    this.target = null;
  }
}
