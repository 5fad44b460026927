/*
 * Sets FolderFragment's five view fields from the fragment layout and wires the close button to
 * closeFileManagerHeadline through a debouncing listener. The fragment has no field for the close
 * button, so this class keeps it, and unbind needs it to remove the listener. After unbind the
 * target is null and so are the fragment's view fields.
 */
package com.velvovex.musicplayer.mp3player.dashboard.folder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

/**
 * Binds the fragment's views and routes close-button clicks to closeFileManagerHeadline. unbind works
 * once.
 */
public class FolderFragmentUnbinder<T extends FolderFragment>
  implements Unbinder
{
  private View closeButton;
  protected T target;

  /**
   * target is final so the anonymous listener can call it; the button keeps it reachable until
   * unbind removes the listener.
   */
  public FolderFragmentUnbinder(final T target, Finder finder, Object source)
  {
    this.target = target;
    target.folderTopTxt = finder.findRequiredViewAsType(source, R.id.folderTopTxt, "field 'folderTopTxt'", TextView.class);
    target.folderRecycler = finder.findRequiredViewAsType(source, R.id.folderRecycler, "field 'folderRecycler'", GMRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    target.gmFileManagerHeadline = finder.findRequiredViewAsType(source, R.id.gmFileManagerHeadline, "field 'gmFileManagerHeadline'", CardView.class);
    View view = finder.findRequiredView(source, R.id.gmFileManagerCloseButton, "method 'closeFileManagerHeadline'");
    this.closeButton = view;
    // DebouncingOnClickListener ignores a click that arrives too close after another, so a rapid
    // double tap closes the card once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.closeFileManagerHeadline();
      }
    });
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.folderTopTxt = null;
    target.folderRecycler = null;
    target.emptyView = null;
    target.loadingView = null;
    target.gmFileManagerHeadline = null;
    // Removing the listener drops the button's reference to the fragment.
    this.closeButton.setOnClickListener(null);
    this.closeButton = null;
    this.target = null;
  }
}
