/*
 * Song tab of the dashboard: a header with the song count and a play-all button, a collapsible
 * recently added strip, and the full song list with a fast scroller. onCreateView binds the views,
 * has Dagger inject the event bus, image loader and presenter, then calls initViews to start the
 * presenter. The song list arrives through onData and the recently added list through
 * showRecentlyAdded, and each is wrapped in a new MusicListAdapter. Taps become bus events that
 * play the whole list or open the recently added playlist. onDestroyView detaches the adapters;
 * onDestroy releases them, disposes the presenter and unbinds the views.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumModule;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumView;
import com.velvovex.musicplayer.mp3player.dashboard.album.DaggerAlbumComponent;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.events.SourceImage;
import com.velvovex.musicplayer.mp3player.utils.events.TargetFlag;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class SonglistFragment extends AlbumView {

    public SonglistFragment() {

    }

    public static SonglistFragment newInstance() {
        return new SonglistFragment();
    }

    @BindView(R.id.songHeaderLayout)
    RelativeLayout songHeaderLayout;
    @BindView(R.id.songtxt)
    TextView songtxt;
    @BindView(R.id.songCount)
    TextView songCount;
    @BindView(R.id.playAllImage)
    GMImageView playAllImage;
    @BindView(R.id.songRecyclerView)
    GMRecyclerView songRecyclerView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    @BindView(R.id.emptyIcon)
    GMImageView emptyIcon;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    @BindView(R.id.parentLayout)
    FrameLayout parentLayout;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.recentlyAdddedLayout)
    RelativeLayout recentlyAdddedLayout;
    @BindView(R.id.recentlyAddedTxt)
    TextView recentlyAddedTxt;
    @BindView(R.id.playAllLayout)
    LinearLayout playAllLayout;
    @BindView(R.id.recentlyAddedImg)
    GMImageView recentlyAddedImg;
    @BindView(R.id.recentlyAddedRecycler)
    GMRecyclerView recentlyAddedRecycler;

    @Inject
    EventBus eventBus;

    @Inject
    ImageLoader imageLoader;

    /**
     * Set by onData and null until the first song list arrives, which the play-all branch checks.
     */
    private MusicListAdapter songAdapter = null;
    /**
     * Set by showRecentlyAdded in recently mode, which uses its own row layout.
     */
    private MusicListAdapter recentlyAddedAdapter = null;
    private int playingPosition = -1;
    private SharedPreferences preferences;
    /**
     * Built on the first onData and kept afterwards, so later lists reuse the same scroller on the
     * same recycler.
     */
    private com.list.adapter.FastScroller fastScroller = null;

    @Inject
    AlbumPresenter albumController;

    private Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_song, container, false);
        // Views must be bound and injection finished before initViews, which uses both the views
        // and the presenter.
        unbinder =  ButterKnife.bind(this, rootView);
        // The module is built around this fragment; injection fills the three @Inject fields.
        DaggerAlbumComponent.builder().appComponent(MusicPlayerApplication.getAppComponent())
                .albumModule(new AlbumModule(this))
                .build().inject(this);
        initViews();
        return rootView;
    }

    public void initViews() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        songRecyclerView.setEmptyView(emptyView);
        songRecyclerView.setLoadingView(loadingView);
        albumController.observeChanges();
        // The count is shown in parentheses, for example "(42)".
        songCount.setText("(" + albumController.getSongCount() + ")");
        updateRecentlyAddedVisibility();

        // Hides the recently added row once the toolbar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed means the offset equals the toolbar height minus the collapsing
                // layout's height: with a 300 px layout and a 56 px toolbar that is -244.
                if (collapsingToolbar != null && toolbar != null && verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                    // The visibility checks make each branch act once per change, so setExpanded
                    // is not called again on every offset tick.
                    if (recentlyAddedRecycler.getVisibility() == View.VISIBLE) {
                        recentlyAddedRecycler.setVisibility(View.INVISIBLE);
                        appBarLayout.setExpanded(false);
                    }
                } else {
                    if (recentlyAddedRecycler.getVisibility() == View.INVISIBLE) {
                        recentlyAddedRecycler.setVisibility(View.VISIBLE);
                        appBarLayout.setExpanded(true);
                    }
                }
            }
        });
        // Mode 0 is set on the presenter before the recently added list is requested.
        reloadContent();
        albumController.loadRecentlyAdded();
    }

    @Override
    public void onDestroy() {
        // The adapters are released first so their bus subscriptions end; then the presenter is
        // disposed and the views are unbound last.
        if(songAdapter != null){
            songAdapter.setImageLoader(null);
            songAdapter.release();
        }
        if(recentlyAddedAdapter!=null){
            recentlyAddedAdapter.release();
        }
        if(albumController != null) {
            albumController.dispose();
        }
        if(unbinder !=null){
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void updateRecentlyAddedVisibility() {
        // The "isShowRecently" preference defaults to true; when off, the app bar collapses and
        // the top layout is removed from layout.
        boolean isRecentlyVisible = preferences.getBoolean("isShowRecently", true);
        if (isRecentlyVisible == false) {
            appBarLayout.setExpanded(false);
            topLayout.setVisibility(View.GONE);
        } else {
            // Only expands when the top layout is not already visible, so repeated calls leave a
            // bar the user has collapsed alone.
            if (topLayout.getVisibility() != View.VISIBLE) {
                appBarLayout.setExpanded(true);
                topLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onData(Object data) {
        // The data must be a List of Song; any other type fails this unchecked cast.
        List<Song> songs = (List<Song>) data;

        // Each delivery builds a new adapter over the delivered list and hands it the injected
        // loader so rows get artwork.
        songAdapter = new MusicListAdapter(songs, getContext(), eventBus);
        songAdapter.setImageLoader(imageLoader);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        songRecyclerView.setLayoutManager(layoutManager);
        songRecyclerView.setAdapter(songAdapter);
        songRecyclerView.setHasFixedSize(true);
        // Runs after the adapter is set, so it reads the empty view's visibility for the new list.
        updateEmptyView();
        if (fastScroller == null) {
            fastScroller = new com.list.adapter.FastScroller.Builder().setRecyclerView(songRecyclerView)
                    .setParentLayout(parentLayout).setBarWidth(23).setHeightRatio(0.75f).setTextSize(10)
                    .setBorderColor(0).setBarColor(Color.rgb(221, 221, 221))
                    .setPressedBarColor(Color.rgb(204, 204, 204))
                    .setTextColor(ThemeUtils.getThemeColor(R.attr.volxBackground, getActivity()))
                    .setSelectedColor(ThemeUtils.getThemeColor(R.attr.buttonColor, getActivity()))
                    .setBubbleColor(ThemeUtils.getThemeColor(R.attr.volxBackground, getActivity()))
                    .setBubbleSize(64).setBubbleTextSize(20).setBubbleTextColor(Color.WHITE).build();
        }
        fastScroller.setVisible(true);
        // Tints the play-all icon with the theme's button colour on every delivery.
        ThemeUtils.tintDrawable(playAllImage.getDrawable(), ThemeUtils.getThemeColor(R.attr.buttonColor, getContext()));
    }

    private void updateEmptyView() {
        // Acts only while the empty view is visible, and then hides the whole app bar, including
        // the header and the recently strip.
        if (emptyView.getVisibility() == View.VISIBLE) {
            appBarLayout.setVisibility(View.GONE);
            Drawable emptyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_music);
            emptyDrawable.setAlpha(255);
            // API 21 and up tints the drawable in place; older versions use the drawable that
            // tintDrawable returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                emptyDrawable.setTint(ContextCompat.getColor(getContext(), R.color.disabledDarkText));
            } else {
                emptyDrawable = ThemeUtils.tintDrawable(emptyDrawable, ContextCompat.getColor(getContext(), R.color.disabledDarkText));
            }
            Drawable textDrawable = emptyTextView.getBackground();
            emptyTextView.setBackground(ThemeUtils.tintDrawable(textDrawable, ThemeUtils.getThemeColor(R.attr.colorPrimary, getActivity())));
            emptyIcon.setImageDrawable(emptyDrawable);
            // Full opacity is set again on the drawable the icon now holds.
            emptyIcon.getDrawable().setAlpha(255);
        }
    }

    @Override
    public void showRecentlyAdded(final Object event) {
        // With no attached activity the list is dropped; otherwise the adapter and recycler are
        // set up on the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<Song> songs = (List<Song>) event;
                    recentlyAddedAdapter = new MusicListAdapter(songs, getContext(), eventBus, true);
                    recentlyAddedAdapter.setImageLoader(imageLoader);
                    // A horizontal grid with one row lays the recently added songs out as a single
                    // strip that scrolls sideways.
                    recentlyAddedRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    recentlyAddedRecycler.setAdapter(recentlyAddedAdapter);
                }
            });
        }

    }


    @OnClick
    public void onClick(View view) {
        // The tapped view's id picks the action.
        switch (view.getId()) {
            case R.id.recentlyAdddedLayout:
                // Posts a recently added Playlist, built from the string resource and its text,
                // with no image.
                eventBus.post(new SourceImage(new Playlist(R.string.recently_added, getString(R.string.recently_added), true), null));
                break;
            case R.id.playAll:
                // Needs songAdapter, which onData sets; before the songs have loaded the tap does
                // nothing. The queue is that adapter's current list.
                if (songAdapter == null) break;
                PlayQueue playQueue = new PlayQueue();
                playQueue.setSongs(songAdapter.getSongs());
                eventBus.post(new TargetFlag(playQueue, true));
                break;
        }
    }

    @Override
    public void reloadContent() {
        if (albumController != null) {
            // The null check covers calls made before injection has filled the presenter.
            albumController.setMode(0);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches both adapters while the recyclers still exist; the adapters themselves are
        // released later in onDestroy.
        recentlyAddedRecycler.setAdapter(null);
        songRecyclerView.setAdapter(null);
        super.onDestroyView();
    }


}
