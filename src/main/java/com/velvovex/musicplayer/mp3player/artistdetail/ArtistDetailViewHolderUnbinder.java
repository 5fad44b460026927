/*
 * Fills the nine view fields of an ArtistDetailOuterAdapter.ViewHolder from a source object
 * through Butter Knife's Finder, and nulls them again. The constructor binds right away. unbind
 * clears every field and then drops the target, so the two calls form a one-time pair. A second
 * unbind throws IllegalStateException.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;
import com.silencedut.expandablelayout.ExpandableLayout;

/**
 * Binds the views of an artist detail album row and clears them again on unbind.
 */
public class ArtistDetailViewHolderUnbinder<T extends ArtistDetailOuterAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * The holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  protected T target;
  
  public ArtistDetailViewHolderUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    // findRequiredViewAsType looks up the id inside source and casts it to the given class; the
    // quoted field name goes into the error Butter Knife raises when the view is missing or has
    // the wrong type.
    target.cardLayout = finder.findRequiredViewAsType(source, R.id.cardLayout, "field 'cardLayout'", CardView.class);
    target.artDefOutIc = finder.findRequiredViewAsType(source, R.id.art_def_out_ic, "field 'artDefOutIc'", GMImageView.class);
    target.artDefOutAlbum = finder.findRequiredViewAsType(source, R.id.art_def_out_album, "field 'artDefOutAlbum'", GMTextView.class);
    target.artDetOutCount = finder.findRequiredViewAsType(source, R.id.art_det_out_count, "field 'artDetOutCount'", GMTextView.class);
    target.artDefOutRight = finder.findRequiredViewAsType(source, R.id.art_def_out_right, "field 'artDefOutRight'", GMImageView.class);
    target.artDetOutRecycler = finder.findRequiredViewAsType(source, R.id.art_det_out_recycler, "field 'artDetOutRecycler'", RecyclerView.class);
    target.artDetOutTime = finder.findRequiredViewAsType(source, R.id.art_det_out_time, "field 'artDetOutTime'", GMTextView.class);
    target.playAllLayout = finder.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", LinearLayout.class);
    target.expandableLayout = finder.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableLayout.class);
  }
  
  @Override
  public void unbind()
  {
    // Read into a local so the null check and the clearing below all act on the same holder.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.cardLayout = null;
    target.artDefOutIc = null;
    target.artDefOutAlbum = null;
    target.artDetOutCount = null;
    target.artDefOutRight = null;
    target.artDetOutRecycler = null;
    target.artDetOutTime = null;
    target.playAllLayout = null;
    target.expandableLayout = null;
    // Cleared last, after all fields, so the check above fires on any later call.
    this.target = null;
  }
}
