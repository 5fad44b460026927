/*
 * Stores the views of a song row in its holder: five views that every row layout must contain and
 * three that only some layouts have. unbind clears all eight fields and then the holder reference,
 * so the binder can be unbound only once.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

/**
 * Binds a song row. The bit rate, time and playing views are optional, because the recently added
 * row has none of them.
 */
public class MusicListItemBinder<T extends MusicListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MusicListItemBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or wrongly typed required view makes ButterKnife throw while the row is being
    // created.
    target.musicImage = finder.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", GMImageView.class);
    target.musicText = finder.findRequiredViewAsType(source, R.id.musicText, "field 'musicText'", GMTextView.class);
    target.musicArtistText = finder.findRequiredViewAsType(source, R.id.musicArtistText, "field 'musicArtistText'", GMTextView.class);
    target.musicProperties = finder.findRequiredViewAsType(source, R.id.musicProperties, "field 'musicProperties'", GMImageView.class);
    target.musicItem = finder.findRequiredViewAsType(source, R.id.musicItem, "field 'musicItem'", RelativeLayout.class);
    // For an optional view that is absent, the field is set to null instead of throwing, so code
    // using musicBitRate, musicTimeText or musicPlayingImage must check for null first.
    target.musicBitRate = finder.findOptionalViewAsType(source, R.id.musicBitRate, "field 'musicBitRate'", GMTextView.class);
    target.musicTimeText = finder.findOptionalViewAsType(source, R.id.musicTimeText, "field 'musicTimeText'", GMTextView.class);
    target.musicPlayingImage = finder.findOptionalViewAsType(source, R.id.musicPlayingImage, "field 'musicPlayingImage'", GMImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.musicImage = null;
    target.musicText = null;
    target.musicArtistText = null;
    target.musicProperties = null;
    target.musicItem = null;
    target.musicBitRate = null;
    target.musicTimeText = null;
    target.musicPlayingImage = null;

    // After this the binder keeps no link to the holder.
    this.target = null;
  }
}
