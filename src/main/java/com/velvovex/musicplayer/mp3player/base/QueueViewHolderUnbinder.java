/*
 * Binds the seven views of a queue row into its view holder with ButterKnife: drag handle, cover,
 * title, artist, duration, now-playing marker and the row layout. The constructor assigns every
 * field at once. unbind nulls the same fields and then drops the target, so a binder serves a
 * single bind and unbind pair.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class QueueViewHolderUnbinder<T extends QueueAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public QueueViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Every lookup is required. If the inflated layout lacks any one of these ids, or a view
        // has another class, binding stops with an error instead of leaving a null field.
        target.dragImage = finder.findRequiredViewAsType(source, R.id.dragImage, "field 'dragImage'", GMImageView.class);
        target.musicImage = finder.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", GMImageView.class);
        target.musicText = finder.findRequiredViewAsType(source, R.id.musicText, "field 'musicText'", GMTextView.class);
        target.musicArtistText = finder.findRequiredViewAsType(source, R.id.musicArtistText, "field 'musicArtistText'", GMTextView.class);
        target.musicTimeText = finder.findRequiredViewAsType(source, R.id.musicTimeText, "field 'musicTimeText'", GMTextView.class);
        target.musicPlayingImage = finder.findRequiredViewAsType(source, R.id.musicPlayingImage, "field 'musicPlayingImage'", GMImageView.class);
        target.musicItem = finder.findRequiredViewAsType(source, R.id.musicItem, "field 'musicItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields nulled here match the fields set in the constructor one for one. A view added
        // there must also be cleared here.
        target.dragImage = null;
        target.musicImage = null;
        target.musicText = null;
        target.musicArtistText = null;
        target.musicTimeText = null;
        target.musicPlayingImage = null;
        target.musicItem = null;

        // Dropping the target is the last step, so a second unbind finds null and throws.
        this.target = null;
    }
}
