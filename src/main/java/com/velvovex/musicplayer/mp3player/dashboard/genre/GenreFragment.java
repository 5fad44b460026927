/*
 * Dashboard screen that lists genres in a three-column grid. onCreateView binds the views and
 * injects the AlbumPresenter and EventBus through DaggerAlbumComponent. setupViews then starts
 * observing and requests a load. onData receives the genre list and builds a new GenreAdapter.
 * setupViews uses both the views and the injected fields, so binding and injection must come
 * first. onDestroyView detaches the adapter, disposes the presenter and unbinds the views.
 */
package com.velvovex.musicplayer.mp3player.dashboard.genre;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumModule;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumView;
import com.velvovex.musicplayer.mp3player.dashboard.album.DaggerAlbumComponent;
import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

import java.util.List;

public class GenreFragment extends AlbumView {
    private Unbinder unbinder;
    private View rootView;
    @BindView(R.id.genreRecycler)
    GMRecyclerView genreRecycler;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;

    /**
     * Written by GenreFragmentMembersInjector during inject; null until the first onCreateView.
     */
    AlbumPresenter albumPresenter;
    EventBus eventBus;

    private GenreAdapter adapter = null;

    public GenreFragment() {

    }

    public static GenreFragment newInstance() {
        return new GenreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, but onCreateView still runs for each new
        // view, so binding and injection repeat.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_genre, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Runs on every view creation and replaces albumPresenter and eventBus with whatever the
        // component provides.
        DaggerAlbumComponent.builder().appComponent(MusicPlayerApplication.getAppComponent())
                .albumModule(new AlbumModule(this)).build().inject(this);
        setupViews();
        return rootView;

    }

    public void setupViews(){
        // Relies on the injection in onCreateView having set albumPresenter. observeChanges is
        // called before the first load request.
        albumPresenter.observeChanges();

        // Registered before reloadContent so that both views are attached when loading begins.
        genreRecycler.setEmptyView(emptyView);
        genreRecycler.setLoadingView(loadingView);
        reloadContent();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    @Override
    public void onData(Object o){
        // This cast is unchecked. A non-List argument throws ClassCastException here; a list
        // holding other element types fails later inside the adapter.
        List<Genre> genres = (List<Genre>) o;
        // Each call builds a new adapter and a new layout manager, replacing the previous ones.
        adapter = new GenreAdapter(genres,getContext(),eventBus);
        // The grid has three spans, so 7 genres lay out as rows of 3, 3 and 1.
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 3);
        lLayout.setAutoMeasureEnabled(true);
        genreRecycler.setLayoutManager(lLayout);
        genreRecycler.setAdapter(adapter);
        // Tells RecyclerView that changes to its items do not change its own size.
        genreRecycler.setHasFixedSize(true);
    }

    @Override
    public void reloadContent() {
        // Skipped while albumPresenter is still null, which is the case before the first
        // injection.
        if(albumPresenter != null) {
            albumPresenter.setMode(4);
        }
    }
    @Override
    public void onDestroyView() {
        // Detaching the adapter while the views are still bound lets RecyclerView release its
        // holders.
        if(genreRecycler != null){
            genreRecycler.setAdapter(null);
        }
        super.onDestroyView();
        if(albumPresenter != null){
            albumPresenter.dispose();
        }
        // Stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The retained fragment outlives its view, so the reference is dropped here.
        rootView = null;
    }

}
