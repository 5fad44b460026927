/*
 * Binds PlayerActivity's view fields to the views found in source by id. It also routes the play,
 * pause and parent-layout clicks to the activity's onClick through debouncing listeners.
 * findRequiredView variants fail if a view is missing or of the wrong type. The clickable views
 * are kept in fields so unbind can remove their listeners. unbind clears every field and the
 * target itself, so it can succeed only once.
 */
package com.velvovex.musicplayer.mp3player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class PlayerActivityUnbinder<T extends PlayerActivity> implements Unbinder {

    /**
     * Null after unbind; the check at the start of unbind relies on this.
     */
    protected T target;
    private View playButtonView;
    private View pauseButtonView;
    private View parentLayoutView;

    public PlayerActivityUnbinder(final T target, final Finder finder, Object source) {

        this.target = target;

        target.playerSeekbar = finder.findRequiredViewAsType(source, R.id.playerSeekbar, "field 'playerSeekbar'", SeekBar.class);
        target.imageViewAlbum = finder.findRequiredViewAsType(source, R.id.image_view_album, "field 'imageViewAlbum'", GMImageView.class);
        target.fileName = finder.findRequiredViewAsType(source, R.id.fileName, "field 'fileName'", TextView.class);
        target.timeText = finder.findRequiredViewAsType(source, R.id.time_txt, "field 'timeText'", GMTextView.class);
        target.textViewArtist = finder.findRequiredViewAsType(source, R.id.text_view_artist, "field 'textViewArtist'", TextView.class);
        View view;
        // Clickable views are found as plain Views first, so the same reference can get a listener
        // and be stored for unbind before it is cast into the typed field.
        view = finder.findRequiredView(source, R.id.playButton, "field 'playButton' and method 'onClick'");
        target.playButton = finder.castView(view, R.id.playButton, "field 'playButton'", ImageButton.class);
        playButtonView = view;
        // All three listeners call the same target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pauseButton, "field 'pauseButton' and method 'onClick'");
        target.pauseButton = finder.castView(view, R.id.pauseButton, "field 'pauseButton'", ImageButton.class);
        pauseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.buttonPlayToggle = finder.findRequiredViewAsType(source, R.id.button_play_toggle, "field 'buttonPlayToggle'", FrameLayout.class);
        target.layoutPlayControls = finder.findRequiredViewAsType(source, R.id.layout_play_controls, "field 'layoutPlayControls'", LinearLayout.class);
        target.middleSongBar = finder.findRequiredViewAsType(source, R.id.middleSongBar, "field 'middleSongBar'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.parentLayout, "field 'parentLayout' and method 'onClick'");
        target.parentLayout = finder.castView(view, R.id.parentLayout, "field 'parentLayout'", LinearLayout.class);
        parentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

        T target = this.target;
        // A second unbind call finds target null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.playerSeekbar = null;
        target.imageViewAlbum = null;
        target.fileName = null;
        target.timeText = null;
        target.textViewArtist = null;
        target.playButton = null;
        target.pauseButton = null;
        target.buttonPlayToggle = null;
        target.layoutPlayControls = null;
        target.middleSongBar = null;
        target.parentLayout = null;
        // Removing the listeners drops the views' references to the target held by the anonymous
        // listener classes.
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        pauseButtonView.setOnClickListener(null);
        pauseButtonView = null;
        parentLayoutView.setOnClickListener(null);
        parentLayoutView = null;
        this.target = null;

    }
}
