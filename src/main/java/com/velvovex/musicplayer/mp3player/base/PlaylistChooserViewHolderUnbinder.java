/*
 * Binds the checkbox, name and song-count views of a playlist chooser row into its view holder
 * with ButterKnife. unbind clears them again, and it may run only once per binder.
 */
package com.velvovex.musicplayer.mp3player.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.refactor.library.SmoothCheckBox;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class PlaylistChooserViewHolderUnbinder<T extends PlaylistChooserAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public PlaylistChooserViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required. A missing id, or a view of the wrong class, fails here rather
        // than later as a null field.
        target.playlistDialogCheckbox = finder.findRequiredViewAsType(source, R.id.playlistDialogCheckbox, "field 'playlistDialogCheckbox'", SmoothCheckBox.class);
        target.playlistDialogName = finder.findRequiredViewAsType(source, R.id.playlistDialogName, "field 'playlistDialogName'", GMTextView.class);
        target.playlistSongNumber = finder.findRequiredViewAsType(source, R.id.playlistSongNumber, "field 'playlistSongNumber'", GMTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the view fields lets the row's views be collected while the holder object is
        // still referenced.
        target.playlistDialogCheckbox = null;
        target.playlistDialogName = null;
        target.playlistSongNumber = null;

        // Clearing target last is what makes a repeated unbind hit the check above and throw.
        this.target = null;
    }
}
