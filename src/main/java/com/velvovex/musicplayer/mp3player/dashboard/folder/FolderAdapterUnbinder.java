/*
 * Fills FolderAdapter's gmFileManagerHeadline with the required CardView found in source, and
 * unbind clears it. unbind may run once per instance: a second call finds target already null and
 * throws IllegalStateException.
 */
package com.velvovex.musicplayer.mp3player.dashboard.folder;

import android.support.v7.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;

public class FolderAdapterUnbinder<T extends FolderAdapter>
  implements Unbinder
{
  protected T target;

  public FolderAdapterUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    target.gmFileManagerHeadline = finder.findRequiredViewAsType(source, R.id.gmFileManagerHeadline, "field 'gmFileManagerHeadline'", CardView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.gmFileManagerHeadline = null;
    this.target = null;
  }
}
