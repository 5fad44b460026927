/*
 * Binds the one image view of a player list row into its view holder with ButterKnife, and
 * releases that reference again when unbind is called.
 */
package com.velvovex.musicplayer.mp3player.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;

public class PlayerViewHolderUnbinder<T extends PlayerRecylerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public PlayerViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the row layout lacks this id or the view
        // has another type.
        target.musicImage = finder.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", GMImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binder unbinds once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.musicImage = null;

        this.target = null;
    }
}
