/*
 * Shows the artists screen, switching between a two-column grid and a single-column list. After
 * the view is inflated and bound, the fragment injects its presenter, event bus and image loader,
 * starts observing changes and asks the presenter to load. Results arrive in onData, which keeps
 * one grid adapter and one list adapter over the same artist list. The mode button swaps the
 * layout manager and adapter, and tapping an artist opens ArtistDetailActivity with a
 * shared-element transition on its image.
 */
package com.velvovex.musicplayer.mp3player.dashboard.artist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.artistdetail.ArtistDetailActivity;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumModule;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumView;
import com.velvovex.musicplayer.mp3player.dashboard.album.DaggerAlbumComponent;
import com.velvovex.musicplayer.mp3player.utils.DisplayUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

import java.util.List;

public class ArtistFragment extends AlbumView implements ArtistClickListener {

    /**
     * Set by injection in onCreateView. initViews uses it without a null check, so initViews must
     * run after injection.
     */
    AlbumPresenter presenter;
    @BindView(R.id.artistRecycler)
    GMRecyclerView artistRecycler;
    @BindView(R.id.artistTopTxt)
    TextView artistTopTxt;
    @BindView(R.id.artistImage)
    ImageView artistImage;
    @BindView(R.id.artistImagetxt)
    TextView artistImagetxt;
    @BindView(R.id.artistImageLayout)
    LinearLayout artistImageLayout;

    EventBus eventBus;
    ImageLoader imageLoader;


    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;


    private Unbinder unbinder;

    /**
     * 0 means the grid is showing and 1 the list; onClick flips between them.
     */
    private int viewMode = 0;
    /**
     * Both adapters live as long as the fragment, so switching modes reuses them instead of
     * rebuilding.
     */
    private ArtistAdapter gridAdapter = null;
    private ArtistAdapter listAdapter = null;


    public static ArtistFragment newInstance() {
        return new ArtistFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views are bound before injection and initViews, because initViews touches
        // both the bound views and the injected presenter.
        View rootView = inflater.inflate(R.layout.fragment_artist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        DaggerAlbumComponent.builder().appComponent(MusicPlayerApplication.getAppComponent()).albumModule(
                new AlbumModule(this)).build().inject(this);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.dispose();
        if (listAdapter != null) listAdapter.release();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    public void initViews() {
        presenter.observeChanges();
        artistRecycler.setEmptyView(emptyView);
        artistRecycler.setLoadingView(loadingView);
        artistImage.setColorFilter(ThemeUtils.getThemeColor(android.R.attr.textColorSecondary, getContext()));
        reloadContent();
    }

    @Override
    public void onData(Object obj) {
        // Unchecked cast: obj must be a List, and a wrong element type only shows up when an item
        // is read as an Artist.
        List<Artist> artists = (List<Artist>) obj;
        if (gridAdapter == null) {
            gridAdapter = new ArtistAdapter(artists, getContext(), eventBus, 0, imageLoader, this);
        } else {
            gridAdapter.setItems(artists);
        }
        // The layout manager and adapter are installed only when none is set yet, so a reload
        // while the list is showing keeps the list instead of switching back to the grid.
        if (artistRecycler.getLayoutManager() == null)
            artistRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if (artistRecycler.getAdapter() == null) artistRecycler.setAdapter(gridAdapter);
        // The list adapter is prepared in advance so the first switch to list mode already has
        // data. Its row mode 2 selects the linear row layout.
        if (listAdapter == null) {
            listAdapter = new ArtistAdapter(artists, getContext(), eventBus, 2, imageLoader, this);
        } else {
            listAdapter.setItems(artists);
        }
        // Both adapters share the list, so either count works. For example, 12 artists give "12 "
        // followed by the artist_listed string.
        int count = gridAdapter.getItemCount();
        artistTopTxt.setText(count + " " + getString(R.string.artist_listed));
        // With no artists there is no first artist whose songs could be loaded.
        if (!artists.isEmpty()) presenter.loadSongsByArtist(artists.get(0).getId());
    }

    @OnClick({R.id.artistImageLayout})
    public void onClick(View view) {
        // Only the mode button is wired to this overload; artist rows reach the other onClick
        // through ArtistClickListener.
        switch (view.getId()) {
            case R.id.artistImageLayout:
                if (viewMode == 0) {
                    artistRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    artistRecycler.setAdapter(listAdapter);
                    artistImage.setImageResource(R.drawable.ic_list_black_24dp);
                    artistImage.setPadding(0, 0, 0, 0);
                    artistImagetxt.setText(R.string.list);
                    viewMode = 1;
                } else if (viewMode == 1) {
                    artistRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    artistRecycler.setAdapter(gridAdapter);
                    artistImage.setImageResource(R.drawable.ico_gridview);
                    // The grid icon is inset by 4 dp on each side, converted to pixels for the
                    // current screen, while the list icon has no inset.
                    int p = DisplayUtils.dpToPx(getActivity(), 4);
                    artistImage.setPadding(p, p, p, p);
                    artistImagetxt.setText(R.string.grid);
                    viewMode = 0;
                }
                break;
        }
    }

    @Override
    public void reloadContent() {
        // The presenter is null until onCreateView injects it, so an earlier call does nothing.
        if (presenter != null) presenter.setMode(3);
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter, which the fragment keeps in a field, from the recycler view that
        // is being torn down.
        artistRecycler.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(Artist artist, ImageView imageView) {
        Intent intent = new Intent(getActivity(), ArtistDetailActivity.class);
        // putExtra accepts the Artist directly, which compiles only because Artist is Serializable
        // or Parcelable.
        intent.putExtra("artist", artist);
        // The tapped row's image is the shared element. The detail screen needs a view with the
        // same transition name for the animation to connect.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                getActivity(),
                imageView,
                getString(R.string.cover_image_transition_name));
        getActivity().startActivity(intent, options.toBundle());
    }
}
