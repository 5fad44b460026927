/*
 * Binds the four views of a GenreAdapter.ViewHolder row by id from the given source and clears
 * them on unbind. GenreAdapter$ViewHolder_ViewBinder creates it when ButterKnife binds a holder.
 */
package com.velvovex.musicplayer.mp3player.dashboard.genre;

import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;

public class GenreViewHolderUnbinder<T extends GenreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GenreViewHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if item_genre_grid lacks the id or the view has another type, and names
    // the field in the message.
    target.genreItem = finder.findRequiredViewAsType(source, R.id.genreItem, "field 'genreItem'", LinearLayout.class);
    target.genreBackground = finder.findRequiredViewAsType(source, R.id.genreBackground, "field 'genreBackground'", AppCompatImageView.class);
    target.genreIcon = finder.findRequiredViewAsType(source, R.id.genreIcon, "field 'genreIcon'", ImageView.class);
    target.genreName = finder.findRequiredViewAsType(source, R.id.genreName, "field 'genreName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.genreItem = null;
    target.genreBackground = null;
    target.genreIcon = null;
    target.genreName = null;

    // Drops the holder reference so a later unbind fails the null check.
    this.target = null;
  }
}
