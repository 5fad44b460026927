/*
 * Assigns the artist screen's views to an ArtistFragment's fields by id and routes clicks on the
 * mode button to its onClick(View); unbind() reverses this once. Every lookup is required, so a
 * layout missing any of these ids fails at construction.
 */
package com.velvovex.musicplayer.mp3player.dashboard.artist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

public class ArtistFragment_ViewBinding<T extends ArtistFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove the click listener after the fragment's own field has been
   * cleared.
   */
  private View artistImageLayoutView;

  public ArtistFragment_ViewBinding(final T target, Finder source, Object object) {
    this.target = target;

    View view;
    target.artistRecycler = source.findRequiredViewAsType(object, R.id.artistRecycler, "field 'artistRecycler'", GMRecyclerView.class);
    target.artistTopTxt = source.findRequiredViewAsType(object, R.id.artistTopTxt, "field 'artistTopTxt'", TextView.class);
    target.artistImage = source.findRequiredViewAsType(object, R.id.artistImage, "field 'artistImage'", ImageView.class);
    target.artistImagetxt = source.findRequiredViewAsType(object, R.id.artistImagetxt, "field 'artistImagetxt'", TextView.class);
    view = source.findRequiredView(object, R.id.artistImageLayout, "field 'artistImageLayout' and method 'onClick'");
    target.artistImageLayout = source.castView(view, R.id.artistImageLayout, "field 'artistImageLayout'", LinearLayout.class);
    artistImageLayoutView = view;
    // The debouncing listener ignores a repeat click until it re-enables itself, so a fast double
    // tap toggles the view mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.emptyView = source.findRequiredViewAsType(object, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.loadingView = source.findRequiredViewAsType(object, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.artistRecycler = null;
    target.artistTopTxt = null;
    target.artistImage = null;
    target.artistImagetxt = null;
    target.artistImageLayout = null;
    target.emptyView = null;
    target.loadingView = null;

    // Removing the listener drops the view's hold on the fragment through the captured target.
    artistImageLayoutView.setOnClickListener(null);
    artistImageLayoutView = null;

    this.target = null;
  }
}
