/*
 * Shows the album library in two modes that can be switched: a horizontal carousel with the songs
 * of the centered album listed below it, and a two-column grid. The fragment instance is retained,
 * so its adapters and current mode outlive each view, while onCreateView binds views, injects
 * presenter, event bus and image loader, then runs setupViews, which starts the presenter and asks
 * for content. The presenter answers through onData with the albums, through showList with an
 * album's songs and through showDuration with a duration to format. Centering a carousel item
 * requests that album's songs, and the two image layouts switch modes.
 */
package com.velvovex.musicplayer.mp3player.dashboard.albums;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumModule;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumView;
import com.velvovex.musicplayer.mp3player.dashboard.album.DaggerAlbumComponent;
import com.velvovex.musicplayer.mp3player.dashboard.song.MusicListAdapter;
import com.velvovex.musicplayer.mp3player.utils.DurationFormatter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerViewScrolled;
import com.elmeno.library.common.util.VersionUtils;

import java.util.List;

public class AlbumsFragment extends AlbumView {

    @BindView(R.id.albumImage)
    ImageView albumImage;
    @BindView(R.id.albumImagetxt)
    TextView albumImagetxt;
    @BindView(R.id.albumImageLayout)
    RelativeLayout albumImageLayout;
    @BindView(R.id.albumTopTxt)
    TextView albumTopTxt;
    @BindView(R.id.albumHeaderLayout)
    RelativeLayout albumHeaderLayout;
    @BindView(R.id.albumListRecycler)
    GMRecyclerViewScrolled albumListRecycler;
    @BindView(R.id.albumNameTxt)
    TextView albumNameTxt;
    @BindView(R.id.durationTxt)
    TextView durationTxt;
    @BindView(R.id.albumSongRecyclerView)
    GMRecyclerView albumSongRecyclerView;
    @BindView(R.id.gridLayout)
    LinearLayout gridLayout;
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    @BindView(R.id.albumGridImage)
    ImageView albumGridImage;
    @BindView(R.id.albumGridImagetxt)
    TextView albumGridImagetxt;
    @BindView(R.id.albumGridImageLayout)
    RelativeLayout albumGridImageLayout;
    @BindView(R.id.albumTopGridTxt)
    TextView albumTopGridTxt;
    @BindView(R.id.albumGridRecycler)
    GMRecyclerView albumGridRecycler;
    @BindView(R.id.parentAlbums)
    FrameLayout parentAlbums;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.AlbumTopLayout)
    RelativeLayout AlbumTopLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Built on the first onData and reused afterward; they survive view rebuilds because the
     * instance is retained.
     */
    private AlbumAdapter carouselAdapter = null;
    private AlbumAdapter gridAdapter = null;
    private MusicListAdapter songAdapter = null;
    // 0 while the carousel is shown, 1 while the grid is shown
    private int viewMode;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * A single instance is added to each new carousel in onData and removed in onDestroy.
     */
    private CenterScrollListener scrollListener = new CenterScrollListener();
    // Turns swiping in the activity off while the carousel is being touched
    private RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ((DashboardMusicActivity) getActivity()).setSwipeEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                    ((DashboardMusicActivity) getActivity()).setSwipeEnabled(true);
                    break;
            }
            // Returning false never claims the gesture, so the carousel still scrolls normally
            // while swiping is off.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    /**
     * These three fields are package-private so AlbumsFragmentInjector can assign them directly.
     */
    AlbumPresenter presenter;
    EventBus eventBus;
    ImageLoader imageLoader;
    private View rootView;

    /**
     * No arguments are stored; all state is set up in the lifecycle methods.
     */
    public static AlbumsFragment newInstance() {
        return new AlbumsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the carousel.
        this.viewMode = 0;
        // Keeps this instance across activity re-creation, so onCreate and onDestroy run once for
        // it while onCreateView runs for every new view; viewMode is therefore reset to 0 only
        // once.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_albums, container, false);
        // Views must be bound here, before setupViews touches them.
        unbinder = ButterKnife.bind(this, rootView);

        // Injection must come before setupViews, which calls presenter at once. presenter,
        // eventBus and imageLoader stay null until this runs. The retained instance still holds
        // the presenter of its previous view, which stops before the new one is injected.
        if (presenter != null) presenter.dispose();
        DaggerAlbumComponent.builder().appComponent(MusicPlayerApplication.getAppComponent())
                .albumModule(new AlbumModule(this))
                .build()
                .inject(this);

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Runs once for the retained instance; the song adapter and presenter are released first,
        // then views are unbound.
        if (songAdapter != null) songAdapter.release();
        if (presenter != null) presenter.dispose();
        if (unbinder != null) unbinder.unbind();
        if (albumListRecycler != null) {
            albumListRecycler.removeOnScrollListener(scrollListener);
            albumListRecycler.removeOnItemTouchListener(touchListener);
        }

        super.onDestroy();
    }

    /**
     * Needs bound views and an injected presenter, so it is only called from onCreateView after
     * both.
     */
    public void setupViews() {
        presenter.observeChanges();

        // The carousel is given the empty and loading views to switch between.
        albumListRecycler.setEmptyView(emptyView);
        albumListRecycler.setLoadingView(loadingView);

        // On older platform versions the empty text background is tinted with the theme's primary
        // color.
        if (VersionUtils.isPreLollipop()) {
            Drawable background = emptyTextView.getBackground();

            int themeColor = ThemeUtils.getThemeColor(R.attr.colorPrimary, getActivity());
            background = ThemeUtils.tintDrawable(background, themeColor);
            emptyTextView.setBackground(background);
        }

        // Both mode toggle icons use the theme's secondary text color.
        int interfaceColor = ThemeUtils.getThemeColor(android.R.attr.textColorSecondary, getContext());
        albumImage.setColorFilter(interfaceColor);
        albumGridImage.setColorFilter(interfaceColor);

        reloadContent();
        setupAppBarListener();
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset equals the collapsing height minus the toolbar height, negated, only
                // when the bar is fully collapsed; for example, 600 and 150 give -450.
                if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                    // Visibility is only flipped on a change of state, so repeated offset
                    // callbacks at the same position do nothing.
                    if (albumListRecycler.getVisibility() == View.VISIBLE) {
                        albumListRecycler.setVisibility(View.INVISIBLE);
                        appBarLayout.setExpanded(false);
                    }
                } else {
                    if (albumListRecycler.getVisibility() == View.INVISIBLE) {
                        albumListRecycler.setVisibility(View.VISIBLE);
                        appBarLayout.setExpanded(true);
                    }
                }
            }
        });
    }

    @Override
    public void onData(Object data) {
        // Unchecked cast: the presenter must pass a List of Album here.
        List<Album> albums = (List<Album>) data;

        // Both adapters get the same list; style 0 gives carousel rows and style 2 gives grid
        // rows.
        if (carouselAdapter == null) {
            carouselAdapter = new AlbumAdapter(albums, getContext(), eventBus, 0, imageLoader);
        } else {
            carouselAdapter.setAlbums(albums);
        }

        if (gridAdapter == null) {
            gridAdapter = new AlbumAdapter(albums, getContext(), eventBus, 2, imageLoader);
        } else {
            gridAdapter.setAlbums(albums);
        }

        // A fresh manager and center listener are built on every call, but only installed when the
        // carousel has none yet.
        CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int pos) {
                // pos indexes the carousel adapter's current list, which is checked for emptiness
                // before any get.
                if (!carouselAdapter.getAlbums().isEmpty()) {
                    presenter.loadSongsByAlbum(carouselAdapter.getAlbums().get(pos).getId());

                    if (albumNameTxt != null) {
                        albumNameTxt.setText(carouselAdapter.getAlbums().get(pos).getName());
                    }

                    // With 7 albums both headers read 7 followed by a space and the albums_listed
                    // string.
                    int albumCount = carouselAdapter.getItemCount();

                    if (albumTopTxt != null) {
                        albumTopTxt.setText(albumCount + " " + getString(R.string.albums_listed));
                    }
                    if (albumTopGridTxt != null) {
                        albumTopGridTxt.setText(albumCount + " " + getString(R.string.albums_listed));
                    }
                }
            }
        });

        if (albumListRecycler.getLayoutManager() == null) {
            albumListRecycler.setLayoutManager(layoutManager);
        }

        // First data for this view only: attach the carousel and its listeners, then
        // toggleGridView, which after the flip shows the mode kept in viewMode (the carousel at
        // first, or the mode the user had before the view was rebuilt). Later calls only swap the
        // list.
        if (albumListRecycler.getAdapter() == null) {
            albumListRecycler.setAdapter(carouselAdapter);
            albumListRecycler.setHasFixedSize(true);
            albumListRecycler.addOnScrollListener(scrollListener);
            albumListRecycler.addOnItemTouchListener(touchListener);

            // Worked case: with viewMode 0 it becomes 1, and toggleGridView then shows the
            // carousel and sets 0; with viewMode 1 it becomes 0, and the grid is shown and 1 is
            // restored.
            viewMode = 1 - viewMode;
            toggleGridView();
        }

    }

    @Override
    public void onDestroyView() {
        // The retained adapters outlive this view, so each is detached from its old recycler here.
        albumGridRecycler.setAdapter(null);
        albumSongRecyclerView.setAdapter(null);
        albumListRecycler.setAdapter(null);

        rootView = null;

        super.onDestroyView();
    }

    @Override
    public void showList(Object data) {
        // A raw list is taken as is; a new song adapter is built for every call.
        List songs = (List) data;
        // The previous album's adapter stops listening to the bus before it is replaced.
        if (songAdapter != null) songAdapter.release();
        songAdapter = new MusicListAdapter(songs, getContext(), eventBus);
        songAdapter.setImageLoader(imageLoader);

        // A new layout manager is set each time, along with the new adapter.
        albumSongRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        albumSongRecyclerView.setAdapter(songAdapter);
    }

    @Override
    public void showDuration(int duration) {
        durationTxt.setText(DurationFormatter.formatDuration(duration, getContext()));
    }

    /**
     * Both image layouts do the same thing: they switch to the other mode.
     */
    @OnClick({R.id.albumImageLayout, R.id.albumGridImageLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.albumImageLayout:
            case R.id.albumGridImageLayout:
                toggleGridView();
                break;
        }
    }


    /**
     * Mode 0 shows the grid, hiding the carousel parent, header and app bar; mode 1 brings those
     * back and hides the grid. The grid adapter stays attached while hidden.
     */
    private void toggleGridView() {
        if (this.viewMode == 0) {
            gridLayout.setVisibility(View.VISIBLE);
            // The grid uses two columns, with a new layout manager set on each switch to the grid.
            albumGridRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            albumGridRecycler.setAdapter(gridAdapter);
            parentAlbums.setVisibility(View.GONE);
            albumHeaderLayout.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);


            this.viewMode = 1;
        } else if (this.viewMode == 1) {
            appBarLayout.setVisibility(View.VISIBLE);
            gridLayout.setVisibility(View.GONE);
            parentAlbums.setVisibility(View.VISIBLE);
            albumHeaderLayout.setVisibility(View.VISIBLE);

            this.viewMode = 0;
        }
    }

    @Override
    public void reloadContent() {
        // presenter is null until the first injection, so calls made before onCreateView do
        // nothing.
        if (presenter != null) {
            presenter.setMode(2);
        }
    }


}
