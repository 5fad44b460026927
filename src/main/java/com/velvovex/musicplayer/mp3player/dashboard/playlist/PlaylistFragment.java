/*
 * Shows the playlist screen with two lists: super playlists in a linear list in the collapsing
 * header, and plain playlists in a three-column grid below. Dagger injects an AlbumPresenter and
 * an EventBus when the view is created. The presenter is then told to observe changes and load
 * playlists, and it returns them through onData, which splits them and builds one PlaylistAdapter
 * for each list. The adapters only post events; this fragment itself reacts only to the two
 * add-playlist controls, which open the activity's new-playlist dialog. Presenter cleanup and view
 * unbinding happen in onDestroy, while adapters are detached in onDestroyView.
 */
package com.velvovex.musicplayer.mp3player.dashboard.playlist;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.base.BaseMusicActivity;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumModule;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumView;
import com.velvovex.musicplayer.mp3player.dashboard.album.DaggerAlbumComponent;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.ui.GMButton;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends AlbumView implements View.OnClickListener {


    /**
     * Set by PlaylistFragmentMembersInjector during injection in onCreateView, so it is null
     * before the first view is created.
     */
    AlbumPresenter presenter;

    /**
     * Injected together with the presenter and passed to every adapter built in onData.
     */
    EventBus eventBus;


    @BindView(R.id.playlistRecycler)
    GMRecyclerView playlistRecycler;

    @BindView(R.id.playlistUpRecycler)
    GMRecyclerView playlistUpRecycler;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.loadingView)
    LinearLayout loadingView;

    @BindView(R.id.playlistFloatingAction)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.addPlaylist)
    GMButton addPlaylist;

    @BindView(R.id.topView)
    LinearLayout topView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.playlistText)
    TextView playlistText;

    @BindView(R.id.emptyTextView)
    TextView emptyTextView;


    /**
     * Replaced each time onCreateView binds a new view, and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Stays null until the first onData call; refresh uses that to skip reloading before any data
     * has been shown.
     */
    private RecyclerView.Adapter adapter = null;

    public static PlaylistFragment newInstance() {
        return new PlaylistFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before setupViews runs, because it uses the bound fields straight
        // away.
        final View view = inflater.inflate(R.layout.fragment_playlist, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Injection must come before observeChanges and reloadContent, which both use presenter.
        // The module is given this fragment. A presenter left from an earlier view stops first.
        if (presenter != null) presenter.dispose();
        // Building the component with a module that holds this fragment also runs the members
        // injector, which sets presenter and eventBus.
        DaggerAlbumComponent.builder()
                .appComponent(MusicPlayerApplication.getAppComponent())
                .albumModule(new AlbumModule(this))
                .build().inject(this);


        setupViews();

        presenter.observeChanges();

        // Starts the first load; the presenter's result arrives through onData.
        reloadContent();


        return view;
    }

    @Override
    public void onDestroy() {

        // Null checks cover a fragment destroyed before onCreateView ever ran.
        if (presenter != null) {
            presenter.dispose();
        }

        if (unbinder != null) {
            // An unbinder throws if it is unbound twice, so it is called only once per lifecycle
            // here.
            unbinder.unbind();
        }


        super.onDestroy();
    }


    public void setupViews() {
        // The main playlists fill a three-column grid, while super playlists sit in a vertical
        // linear list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        playlistUpRecycler.setLayoutManager(linearLayoutManager);
        playlistRecycler.setLayoutManager(gridLayoutManager);

        // The loading and empty views are handed to the custom recycler for the main list only;
        // the upper list gets neither.
        playlistRecycler.setLoadingView(loadingView);

        playlistRecycler.setEmptyView(emptyView);

        // Tints the empty message background with the theme's primary colour.
        Drawable drawable = ThemeUtils.tintDrawable(emptyTextView.getBackground(), ThemeUtils.getThemeColor(R.attr.colorPrimary, getActivity()));
        emptyTextView.setBackground(drawable);

        floatingActionButton.setOnClickListener(this);
        addPlaylist.setOnClickListener(this);

        // setTranslationZ and setElevation exist only from Lollipop on, so older devices skip the
        // raised header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            topView.setTranslationZ(32);
            topView.setElevation(32);
        }

        // hide the upper list once the toolbar is fully collapsed, show it again otherwise
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // A fully collapsed bar has an offset of minus the difference in heights, for
                // example -(400 - 56) = -344. The visibility checks make setExpanded run only on a
                // change, not on every scroll step.
                if (offset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                    if (playlistUpRecycler.getVisibility() == View.VISIBLE) {
                        playlistUpRecycler.setVisibility(View.INVISIBLE);
                        appBarLayout.setExpanded(false);
                    }

                } else {
                    if (playlistUpRecycler.getVisibility() == View.INVISIBLE) {
                        playlistUpRecycler.setVisibility(View.VISIBLE);
                        appBarLayout.setExpanded(true);
                    }
                }

            }
        });


    }


    @Override
    public void onData(Object data) {

        // The data must be a List of Playlist; the cast is unchecked.
        List<Playlist> tempList = (List<Playlist>) data;

        List<Playlist> superPlaylist = new ArrayList<>();
        List<Playlist> simplePlaylists = new ArrayList<>();

        for (Playlist playlist : tempList) {


            if (playlist.isSuperPlaylist()) {
                superPlaylist.add(playlist);
            } else {
                simplePlaylists.add(playlist);

            }

        }

        // The floating button is shown only when at least one plain playlist exists.
        boolean showFab = simplePlaylists.size() > 0;
        floatingActionButton.setVisibility(showFab ? View.VISIBLE : View.GONE);

        // New adapters are built on every load instead of updating the old ones, and only the
        // plain-list adapter is kept in the field.
        adapter = new PlaylistAdapter(getContext(), simplePlaylists, eventBus);

        PlaylistAdapter superAdapter = new PlaylistAdapter(getContext(), superPlaylist, eventBus);

        // The header count covers plain playlists only; for example, three of them show the
        // playlists string followed by " (3)".
        playlistText.setText(getString(R.string.playlists)+" ("+simplePlaylists.size()+")");

        playlistUpRecycler.setAdapter(superAdapter);
        playlistRecycler.setAdapter(adapter);

    }

    @Override
    public void refresh() {
        // Reloads only after a first result has been shown.
        if (adapter == null) {
            return;
        }
        presenter.loadPlaylists();

    }

    @Override
    public void onItemSelected(final Playlist playlistItem) {
        // Any selection just reloads the whole list; the selected playlist is not used.
        reloadContent();
    }

    @Override
    public void onClick(View v) {
        // Both the floating button and the add button open the same new-playlist dialog, which
        // needs the host to be a BaseMusicActivity.
        if (v.getId() == R.id.playlistFloatingAction  || R.id.addPlaylist == v.getId()) {
            ((BaseMusicActivity) getActivity()).showNewPlaylistDialog();
        }
    }

    @Override
    public void reloadContent() {

        // Guards against calls made before injection has set the presenter.
        if (presenter != null) {
            presenter.loadPlaylists();
        }

    }

    @Override
    public void onDestroyView() {
        if (playlistRecycler != null) {
            // Detaches both adapters when the view goes away; the bound fields may already be
            // null, hence the checks.
            playlistRecycler.setAdapter(null);
        }


        if (playlistUpRecycler != null) {
            playlistUpRecycler.setAdapter(null);
        }

        super.onDestroyView();
    }


}
