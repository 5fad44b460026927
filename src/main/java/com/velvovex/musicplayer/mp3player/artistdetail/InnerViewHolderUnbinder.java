/*
 * Binds a song row holder's five views on construction and clears them on unbind. The constructor
 * looks each view up by id in source and stores it on the holder. unbind nulls those fields and
 * drops the holder, so a second unbind throws IllegalStateException.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class InnerViewHolderUnbinder<T extends ArtistDetailInnerAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  protected T target;

  public InnerViewHolderUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so binding stops at the
    // first such view.
    target.songImage = finder.findRequiredViewAsType(source, R.id.songImage, "field 'songImage'", GMImageView.class);
    target.songName = finder.findRequiredViewAsType(source, R.id.songName, "field 'songName'", GMTextView.class);
    target.musicTimeText = finder.findRequiredViewAsType(source, R.id.musicTimeText, "field 'musicTimeText'", GMTextView.class);
    target.albumSongLayout = finder.findRequiredViewAsType(source, R.id.albumSongLayout, "field 'albumSongLayout'", RelativeLayout.class);
    target.songCount = finder.findRequiredViewAsType(source, R.id.songCount, "field 'songCount'", GMTextView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.songImage = null;
    target.songName = null;
    target.musicTimeText = null;
    target.albumSongLayout = null;
    target.songCount = null;

    this.target = null;
  }
}
