/*
 * Binds a search result row holder's name text, second text line, properties icon and row layout
 * to its fields by id, and clears the same four fields on unbind(), which can succeed only once.
 */
package com.velvovex.musicplayer.mp3player.search;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;

public class SearchAdapterViewHolderUnbinder<T extends SearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchAdapterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.searchedSongName = finder.findRequiredViewAsType(source, R.id.searchedSongName, "field 'searchedSongName'", TextView.class);
    target.searchedSongArtist = finder.findRequiredViewAsType(source, R.id.searchedSongArtist, "field 'searchedSongArtist'", TextView.class);
    // The field name and the view id differ here: searchPropertiesImg is looked up under
    // musicProperties.
    target.searchPropertiesImg = finder.findRequiredViewAsType(source, R.id.musicProperties, "field 'searchPropertiesImg'", ImageView.class);
    target.searchedSongLayout = finder.findRequiredViewAsType(source, R.id.searchedSongLayout,
            "field 'searchedSongLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since target was set to null at the end of the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.searchedSongName = null;
    target.searchedSongArtist = null;
    target.searchPropertiesImg = null;
    target.searchedSongLayout = null;

    this.target = null;
  }
}
