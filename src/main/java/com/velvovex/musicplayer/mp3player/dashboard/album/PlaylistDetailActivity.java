/*
 * Shows all playlists on a list screen whose up button closes it. onCreate binds the views, sets
 * up the action bar with the empty and loading views, and then starts an io-thread query. On the
 * main thread, the query's result becomes a PlaylistAdapter. An image picked elsewhere and
 * returned to onActivityResult is stored on the chosen playlist, and the list is redrawn.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.di.component.AppComponent;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.dashboard.playlist.PlaylistAdapter;
import com.velvovex.musicplayer.mp3player.utils.BaseActivity;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaylistDetailActivity extends BaseActivity {

    @BindView(R.id.loadingView) LinearLayout loadingView;
    @BindView(R.id.playlistDetailRecyclerView) GMRecyclerView playlistDetailRecyclerView;
    @BindView(R.id.emptyView) LinearLayout emptyView;
    @BindView(R.id.activity_playlist_detail)
    FrameLayout activityPlaylistDetail;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Null until the playlist query succeeds, and after that a PlaylistAdapter.
     */
    private RecyclerView.Adapter adapter = null;
    private RecyclerView.LayoutManager layoutManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound ids can be found.
        setContentView(R.layout.activity_playlist_detail);

        //view binding
        ButterKnife.bind(this);

        // getSupportActionBar is only non-null after setSupportActionBar, which is why
        // setupActionBar installs the toolbar first.
        setupActionBar();

        // The title colour is applied after setupActionBar has already installed the toolbar and
        // set its title.
        toolbar.setTitleTextColor( ContextCompat.getColor(getApplicationContext(), R.color.white) );
        setSupportActionBar(toolbar);

        loadPlaylists();
    }

    private void setupActionBar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.playlists));

        //Setup empty view && loading view on recycler view
        playlistDetailRecyclerView.setEmptyView(emptyView);
        playlistDetailRecyclerView.setLoadingView(loadingView);
    }

    /**
     * Reads the playlists off the main thread; the loading view shows until the adapter is set.
     */
    private void loadPlaylists() {
        // The component is captured as final so the Callable and subscriber can reach the
        // dashboard, database and event bus.
        final AppComponent component = MusicPlayerApplication.getAppComponent();
        // The layout manager is set before the query starts, so the list can lay out as soon as
        // the adapter arrives.
        layoutManager = new LinearLayoutManager(this);
        playlistDetailRecyclerView.setLayoutManager(layoutManager);

        Single.fromCallable(new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() throws Exception {
                return component.getDashboard().getPlaylists(component.getDatabase().getPlaylistDao());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<Playlist>>() {
                    @Override
                    public void onSuccess(List<Playlist> playlists) {
                        // The adapter gets the activity as its context and the app-wide event bus,
                        // and it replaces the loading state when set.
                        adapter = new PlaylistAdapter(PlaylistDetailActivity.this, playlists,
                                component.getEventBus());
                        playlistDetailRecyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

  /**
   * Request code 0 returns a picked image Uri plus a "position" extra. A missing position falls
   * back to 0. The item at that adapter position gets the new image, then the whole list is
   * redrawn. A cancelled pick changes nothing.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Set the new background image and refresh the adapter
    if (requestCode == 0 && resultCode == RESULT_OK) {

      Uri selectedImage = data.getData();

      int position = data.getIntExtra("position", 0);

      // position indexes the adapter's current items, so a position of 2 updates the third
      // playlist in the list.
      Playlist item = ((PlaylistAdapter)adapter).getItems().get(position);
      item.setImageUri(selectedImage);

      // This redraws every row, not just the changed one.
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * The home (up) button finishes the activity, and every other item goes to the superclass.
   */
  @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

}
