/*
 * Wires an ArtistDetailActivity to its layout: the constructor looks up each view by id in source,
 * casts it to the field's type and stores it on the target, and unbind later nulls those fields.
 * Two views, imgDownArrow and playAllLayout, also get debounced click listeners that forward to
 * target.onViewClicked. Those two views are kept in fields here so unbind can detach their
 * listeners. The superclass constructor runs before any lookup here, and super.unbind runs before
 * these fields are cleared.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.base.BaseMusicActivityViewBinder;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

/**
 * T lets a subclass of ArtistDetailActivity use these bindings; the target is typed as T in the
 * constructor and cast back to ArtistDetailActivity in unbind.
 */
public class ArtistDetailActivityBinding<T extends ArtistDetailActivity> extends BaseMusicActivityViewBinder<T> {
    /**
     * Held only so unbind can remove the click listener set in the constructor; the target's own
     * field holds a cast reference to the same view object.
     */
    private View imgDownArrowView;
    private View playAllLayoutView;

    /**
     * Each findRequired call throws, with the quoted field description in its message, when the id
     * is absent or the view has another type, so a layout lacking any of these views cannot be
     * bound at all.
     */
    public ArtistDetailActivityBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.artDetImgArt = finder.findRequiredViewAsType(source, R.id.art_det_img_art, "field 'artDetImgArt'", AppCompatImageView.class);
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.detailActivity = finder.findRequiredViewAsType(source, R.id.detail_activity, "field 'detailActivity'", CoordinatorLayout.class);
        target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);

        // The raw View is fetched first so it can be both cast for the field and given the click
        // listener; the description names the method too, so a missing id reports both uses.
        View imgDownArrowView = finder.findRequiredView(source, R.id.imgDownArrow, "field 'imgDownArrow' and method 'onViewClicked'");
        target.imgDownArrow = finder.castView(imgDownArrowView, R.id.imgDownArrow, "field 'imgDownArrow'", GMImageView.class);
        this.imgDownArrowView = imgDownArrowView;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once; the handler receives the
        // tapped view, which lets the same method also serve playAllLayout below.
        imgDownArrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.artistBioText = finder.findRequiredViewAsType(source, R.id.artistBioText, "field 'artistBioText'", GMTextView.class);
        // gradientView is fetched as a plain View with no target type, so no cast can fail for it.
        target.gradientView = finder.findRequiredView(source, R.id.gradientView, "field 'gradientView'");
        target.bottomBorder = finder.findRequiredViewAsType(source, R.id.bottomBorder, "field 'bottomBorder'", RelativeLayout.class);
        target.nestedScroll = finder.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
        target.artistAlbums = finder.findRequiredViewAsType(source, R.id.artistAlbums, "field 'artistAlbums'", TextView.class);
        target.playAll = finder.findRequiredViewAsType(source, R.id.playAll, "field 'playAll'", TextView.class);
        target.artistText = finder.findRequiredViewAsType(source, R.id.artistText, "field 'artistText'", GMTextView.class);


        View playAllLayoutView = finder.findRequiredView(source, R.id.playAllLayout, "field 'playAllLayout' and method 'onViewClicked'");
        target.playAllLayout = finder.castView(playAllLayoutView, R.id.playAllLayout, "field 'playAllLayout'", LinearLayout.class);
        this.playAllLayoutView = playAllLayoutView;
        playAllLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.bioScroll = finder.findRequiredViewAsType(source, R.id.bioScroll, "field 'bioScroll'", ScrollView.class);
        target.playAllImage = finder.findRequiredViewAsType(source, R.id.playAllImage, "field 'playAllImage'", ImageView.class);
        target.outerRecyclerView = finder.findRequiredViewAsType(source, R.id.outerRecyclerView, "field 'outerRecyclerView'", RecyclerView.class);
        target.buttonPlayFav = finder.findRequiredViewAsType(source, R.id.button_play_fav, "field 'buttonPlayFav'", GMImageView.class);
        target.buttonPlayPrev = finder.findRequiredViewAsType(source, R.id.button_play_prev, "field 'buttonPlayPrev'", GMImageView.class);
        target.buttonPlayNext = finder.findRequiredViewAsType(source, R.id.button_play_next, "field 'buttonPlayNext'", GMImageView.class);
        target.playerNavigation = finder.findRequiredViewAsType(source, R.id.playerNavigation, "field 'playerNavigation'", RelativeLayout.class);
        target.playlistImage = finder.findRequiredViewAsType(source, R.id.playlistImage, "field 'playlistImage'", ImageView.class);
        target.playlistLayout = finder.findRequiredViewAsType(source, R.id.playlistLayout, "field 'playlistLayout'", LinearLayout.class);
        target.timeNavigation = finder.findRequiredViewAsType(source, R.id.timeNavigation, "field 'timeNavigation'", RelativeLayout.class);
        target.textFrame = finder.findRequiredViewAsType(source, R.id.textFrame, "field 'textFrame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so the fields below can still be cleared
        // whatever the superclass does with its own reference.
        ArtistDetailActivity target = (ArtistDetailActivity) this.target;
        super.unbind();

        // Nulling every bound field drops the activity's references to its views after unbinding.
        target.artDetImgArt = null;
        target.toolbar = null;
        target.collapsingToolbar = null;
        target.detailActivity = null;
        target.appBarLayout = null;
        target.imgDownArrow = null;
        target.artistBioText = null;
        target.gradientView = null;
        target.bottomBorder = null;
        target.nestedScroll = null;
        target.artistAlbums = null;
        target.playAll = null;
        target.artistText = null;
        target.playAllLayout = null;
        target.bioScroll = null;
        target.playAllImage = null;
        target.outerRecyclerView = null;
        target.buttonPlayFav = null;
        target.buttonPlayPrev = null;
        target.buttonPlayNext = null;
        target.playerNavigation = null;
        target.playlistImage = null;
        target.playlistLayout = null;
        target.timeNavigation = null;
        target.textFrame = null;

        // Each listener is removed while the stored view is still reachable, and only then is the
        // reference dropped.
        this.imgDownArrowView.setOnClickListener(null);
        this.imgDownArrowView = null;
        this.playAllLayoutView.setOnClickListener(null);
        this.playAllLayoutView = null;
    }
}
