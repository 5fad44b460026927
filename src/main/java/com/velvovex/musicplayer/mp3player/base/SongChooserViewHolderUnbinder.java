/*
 * Binds the cover, title, artist, checkbox and row layout of a song chooser row into its view
 * holder with ButterKnife. The constructor fills all five fields from the source view. unbind sets
 * them back to null and forgets the holder.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.refactor.library.SmoothCheckBox;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class SongChooserViewHolderUnbinder<T extends SongChooserAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public SongChooserViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Required lookups fail at once if the layout lacks one of these ids or holds a view of
        // another class.
        target.musicImage = finder.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", GMImageView.class);
        target.musicText = finder.findRequiredViewAsType(source, R.id.musicText, "field 'musicText'", GMTextView.class);
        target.artistText = finder.findRequiredViewAsType(source, R.id.artistText, "field 'artistText'", GMTextView.class);
        target.songlistDialogCheckbox = finder.findRequiredViewAsType(source, R.id.songlistDialogCheckbox, "field 'songlistDialogCheckbox'", SmoothCheckBox.class);
        target.playlistDialogLayout = finder.findRequiredViewAsType(source, R.id.playlistDialogLayout, "field 'playlistDialogLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // These are the same five fields the constructor assigned. The target reference is then
        // cleared, so calling unbind again throws "Bindings already cleared."
        target.musicImage = null;
        target.musicText = null;
        target.artistText = null;
        target.songlistDialogCheckbox = null;
        target.playlistDialogLayout = null;

        this.target = null;
    }
}
