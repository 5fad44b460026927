package com.velvovex.musicplayer.mp3player.dashboard.artist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

/**
 * Holds the view references bound into an ArtistFragment. artistImageLayout is the only clickable
 * view, and it routes to target.onClick(View).
 */
public class ArtistFragment_ViewBinding<T extends ArtistFragment> implements Unbinder {
  protected T target;

  private View artistImageLayoutView;

  public ArtistFragment_ViewBinding(final T target, butterknife.a.b_2 source, Object object) {
    this.target = target;

    View view;
    target.artistRecycler = source.b(object, R.id.artistRecycler, "field 'artistRecycler'", GMRecyclerView.class);
    target.artistTopTxt = source.b(object, R.id.artistTopTxt, "field 'artistTopTxt'", TextView.class);
    target.artistImage = source.b(object, R.id.artistImage, "field 'artistImage'", ImageView.class);
    target.artistImagetxt = source.b(object, R.id.artistImagetxt, "field 'artistImagetxt'", TextView.class);
    // The layout is kept in artistImageLayoutView as well as the target field, so unbind() can
    // still clear its listener after the field is nulled.
    view = source.a(object, R.id.artistImageLayout, "field 'artistImageLayout' and method 'onClick'");
    target.artistImageLayout = source.a(view, R.id.artistImageLayout, "field 'artistImageLayout'", LinearLayout.class);
    artistImageLayoutView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
    target.emptyView = source.b(object, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.loadingView = source.b(object, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
  }

  /**
   * unbind() may run only once. After it, target is null and a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.artistRecycler = null;
    target.artistTopTxt = null;
    target.artistImage = null;
    target.artistImagetxt = null;
    target.artistImageLayout = null;
    target.emptyView = null;
    target.loadingView = null;

    artistImageLayoutView.setOnClickListener(null);
    artistImageLayoutView = null;

    this.target = null;
  }
}
