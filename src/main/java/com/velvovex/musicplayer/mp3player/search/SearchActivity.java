/*
 * Runs the search screen. Butter Knife binds the views and Dagger injects the presenter and event
 * bus. Typed text goes to the presenter, which calls back with either the search history, shown in
 * a horizontal list, or the results, shown in a vertical list. The event bus is watched for queue
 * entries raised by picked results: each is saved to the history and the screen closes. The
 * activity also builds the dialogs the presenter asks for: choosing a playlist, naming a new
 * playlist and showing a song's details.
 */
package com.velvovex.musicplayer.mp3player.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.base.PlaylistChooserAdapter;
import com.velvovex.musicplayer.mp3player.db.SearchHistory;
import com.velvovex.musicplayer.mp3player.utils.BaseActivity;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.PlaylistUtils;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;
import com.velvovex.musicplayer.mp3player.utils.events.PositionedItem;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.SourceBox;
import com.velvovex.musicplayer.mp3player.utils.listener.ActionListener;
import com.velvovex.musicplayer.mp3player.utils.ui.GMEditText;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

public class SearchActivity extends BaseActivity implements SearchViewContract, ActionListener {

    /**
     * Filled by ButterKnife.bind in onCreate and null before it, so code that touches these views
     * must run after that call.
     */
    @BindView(R.id.activity_search) CoordinatorLayout activitySearch;
    @BindView(R.id.search_view) SearchView searchView;
    @BindView(R.id.emptyView) LinearLayout emptyView;
    @BindView(R.id.emptyTextView) TextView emptyTextView;
    @BindView(R.id.loadingView) LinearLayout loadingView;
    @BindView(R.id.searchHistoryRecyclerView) GMRecyclerView searchHistoryRecyclerView;
    @BindView(R.id.searchRecyclerView) GMRecyclerView searchRecyclerView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.historyHeaderLayout) LinearLayout historyHeaderLayout;
    /**
     * Set by the Dagger component in onCreate; setupSearchView and subscribeToEvents both use
     * these, so injection has to come first.
     */
    @Inject SearchPresenter presenter;
    @Inject EventBus eventBus;
    /**
     * Holds whichever list was shown last, history or search results; refreshHistory refreshes
     * that one.
     */
    private RecyclerView.Adapter adapter;
    /**
     * The playlist chooser's adapter, list and layout manager are rebuilt on each call to
     * showPlaylistChooser; its Add button reads the selection back from this adapter.
     */
    private RecyclerView.Adapter playlistAdapter = null;
    private GMRecyclerView playlistRecyclerView = null;
    private AlertDialog playlistDialog;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager playlistLayoutManager = null;
    private List<Playlist> playlists;
    /**
     * Kept so onDestroy can end the event bus subscription.
     */
    private Subscription subscription;
    /**
     * Set in onPause. Once it is true, onStart reloads the history, and showHistory no longer
     * forces the history header visible.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding comes before setSupportActionBar, because the toolbar field is empty until it
        // runs.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        DaggerSearchComponent.builder().appComponent(
                MusicPlayerApplication.getAppComponent()).searchModule(new SearchModule(this)).build().inject(this);
        setupSearchView();
        // Must follow injection, since it subscribes to the injected event bus.
        subscribeToEvents();

    }

    // Saves the chosen search result to the history and closes the search screen
    private void subscribeToEvents() {
        subscription = eventBus.observe()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The history type code is 1 for a track, 2 for an album, 3 for an artist
                        // and 4 for a playlist, and the checks run in that order. An entry
                        // carrying both a track and an album is saved as type 1 with the track's
                        // title and id. Entries of kind add_to_playlist or show_metadata match no
                        // branch, so those actions leave the screen open.
                        if (o instanceof QueueEntry) {
                            if (((QueueEntry) o).getTrack() != null && (((QueueEntry) o).getKind() != R.string.add_to_playlist
                                    && (((QueueEntry) o).getKind() != R.string.show_metadata))) {
                                presenter.saveSearchHistory(((QueueEntry) o).getTrack().getTitle(), 1, ((QueueEntry) o).getTrack().getId());
                                // Closing right after saving means only one pick per visit is
                                // recorded.
                                finish();
                          } else if (((QueueEntry) o).getAlbum() != null && ((QueueEntry) o).getKind() != R.string.add_to_playlist
                                    && (((QueueEntry) o).getKind() != R.string.show_metadata)) {
                                presenter.saveSearchHistory(((QueueEntry) o).getAlbum().getName(), 2, ((QueueEntry) o).getAlbum().getId());
                                finish();
                            } else if (((QueueEntry) o).getArtist() != null && ((QueueEntry) o).getKind() != R.string.add_to_playlist
                                    && (((QueueEntry) o).getKind() != R.string.show_metadata)) {
                                presenter.saveSearchHistory(((QueueEntry) o).getArtist().getName(), 3, ((QueueEntry) o).getArtist().getId());
                                finish();
                            } else if (((QueueEntry) o).getPlaylist() != null && ((QueueEntry) o).getKind() != R.string.add_to_playlist
                                    && (((QueueEntry) o).getKind() != R.string.show_metadata)) {
                                presenter.saveSearchHistory(((QueueEntry) o).getPlaylist().getName(), 4, ((QueueEntry) o).getPlaylist().getId());
                                finish();
                            }
                        }
                    }
                });
    }

    public void setupSearchView() {
        // These views stand in for the history list while it is empty or still loading.
        searchHistoryRecyclerView.setEmptyView(emptyView);
        searchHistoryRecyclerView.setLoadingView(loadingView);
        searchView.setQueryHint(getString(R.string.search_hint));
        // Expands the field at once so the user can type without tapping the icon first.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(getResources().getColor(R.color.white_50));
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(getResources().getColor(R.color.white));
        Drawable drawable = emptyTextView.getBackground();
        // The empty-state background is tinted with the theme's primary colour.
        int primaryColor = ThemeUtils.getThemeColor(R.attr.colorPrimary, getApplicationContext());
        drawable = ThemeUtils.tintDrawable(drawable, primaryColor);
        emptyTextView.setBackground(drawable);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query is searched and also stored as type 0 with id -1, since it
                // points at no single item.
                presenter.startSearch(query);
                presenter.saveSearchHistory(query, 0, -1);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A search runs only from two characters on. Typing "a" keeps whatever list was
                // showing, "ab" searches, and clearing the field hides the results and brings back
                // the history header.
                if (newText.length() > 1) {
                    presenter.startSearch(newText);
                } else if (newText.isEmpty()) {
                    searchRecyclerView.setVisibility(View.GONE);
                    historyHeaderLayout.setVisibility(View.VISIBLE);
                }
                // Any edit clears a stale "no results" view.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // The presenter is subscribed before the history is requested.
        presenter.subscribe();
        presenter.showSearchHistory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the history when the user comes back after leaving, so items saved meanwhile
        // appear.
        if (paused)
            presenter.showSearchHistory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void showSearchResults(SongListEvent songListEvent) {
        // Results replace the history header; the old adapter is dropped and a new one is built
        // for each result set.
        historyHeaderLayout.setVisibility(View.GONE);
        // Clearing the text hid the results; a new search shows them again.
        searchRecyclerView.setVisibility(View.VISIBLE);
        adapter = new SearchAdapter(songListEvent, eventBus);
        layoutManager = new LinearLayoutManager(this);
        searchRecyclerView.setLayoutManager(layoutManager);
        searchRecyclerView.setAdapter(adapter);
    }

    @Override
    public void shareFiles(ArrayList<Uri> uris) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        shareIntent.setType("*/*");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
    }

    @Override
    public void showHistory(List<SearchHistory> searchHistoryList) {
        if (!paused) {
            historyHeaderLayout.setVisibility(View.VISIBLE);
            paused = false;
        }
        // The adapter receives this activity twice, once as the view and once as the listener for
        // taps on history items.
        adapter = new SearchHistoryAdapter(searchHistoryList, this, this);
        // History items scroll horizontally, unlike the vertical results list.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        searchHistoryRecyclerView.setLayoutManager(layoutManager);
        searchHistoryRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        // Ends the event bus subscription so the destroyed activity stops reacting to queue
        // entries.
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void refreshHistory(List<SearchHistory> searchHistoryList) {
        // The list passed in is not used; the current adapter is only asked to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCategorySelected() {
        // Records whatever text is in the field, with the same type 0 and id -1 as a submitted
        // query, before closing.
        presenter.saveSearchHistory(searchView.getQuery().toString(), 0, -1);
        finish();
    }

    @Override
    public void onCountChanged(int count) {
        // A count change only rebuilds the options menu.
        invalidateOptionsMenu();
    }

    @Override
    public void showPlaylistChooser(final List<Song> songs) {
        playlistDialog = null;
        // Playlists are reloaded from the content resolver each time the dialog opens.
        playlists = presenter.getUserPlaylists(getContentResolver(), this);
        playlistAdapter = new PlaylistChooserAdapter(playlists);
        AlertDialog.Builder adb;
        adb = new AlertDialog.Builder(this);
        // The Add button exists only when the presenter reports more playlists; otherwise the
        // dialog offers just Cancel and New playlist.
        if (presenter.hasMorePlaylists()) {
            adb.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (playlistAdapter instanceof PlaylistChooserAdapter) {
                        // Every song is added to every playlist marked selected. The confirmation
                        // and PositionedItem events are posted only for a single song, once per
                        // selected playlist.
                        for (Playlist pl : ((PlaylistChooserAdapter) playlistAdapter).getPlaylists()) {
                            if (pl.isSelected()) {
                                for (Song song : songs) {
                                    PlaylistUtils.addToPlaylist(getContentResolver(), song.getId(), pl.getId());
                                    if (songs.size() == 1) {
                                        eventBus.post(new NameHolder(song.getTitle() + getString(R.string.song_added_playlist)));
                                        eventBus.post(new PositionedItem(6));
                                    }
                                }
                            }
                        }
                    }
                    dialog.dismiss();
                }
            });
        }

        adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the selection marks on the adapter's playlists so they do not carry over.
                // The dialog is dismissed only inside this check.
                if (playlistAdapter instanceof PlaylistChooserAdapter) {
                    for (Playlist pl : ((PlaylistChooserAdapter) playlistAdapter).getPlaylists()) {
                        pl.setSelected(false);
                    }
                    dialog.dismiss();
                }
            }
        });

        adb.setNeutralButton(R.string.newPlaylist, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The new-playlist dialog receives the same song list; AlertDialog buttons close
                // the chooser on their own.
                showNewPlaylistDialog(songs);
            }
        });
        View renderView = getLayoutInflater().inflate(R.layout.dialog_playlist, null);
        playlistRecyclerView = (GMRecyclerView) renderView.findViewById(R.id.playlistDialogList);
        playlistLayoutManager = new LinearLayoutManager(this);
        playlistRecyclerView.setAdapter(playlistAdapter);
        playlistRecyclerView.setLayoutManager(playlistLayoutManager);
        adb.setTitle(R.string.add_to_playlist);
        adb.setView(renderView);
        playlistDialog = adb.create();
        playlistDialog.show();
    }

    public void showNewPlaylistDialog(final List<Song> songs) {
        playlistDialog = null;
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        final GMEditText playlistNameEdit = (GMEditText) dialogView.findViewById(R.id.playlistName);
        adb.setPositiveButton(getString(R.string.next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty name is refused with a toast. This check also keeps substring(0, 1)
                // from failing, and it capitalises the first letter, so "rock" becomes "Rock".
                if (!playlistNameEdit.getText().toString().isEmpty()) {
                    String name = playlistNameEdit.getText().toString();
                    name = name.substring(0, 1).toUpperCase() + name.substring(1);
                    Playlist playlist = presenter.createPlaylist(getContentResolver(), name, songs);
                    // The new playlist is announced on the bus wrapped in a SourceBox.
                    eventBus.post(new SourceBox(playlist));
                    dialog.dismiss();
                } else
                    Toast.makeText(SearchActivity.this, R.string.playlist_create_error, Toast.LENGTH_SHORT).show();
            }
        });

        adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        adb.setTitle(R.string.newPlaylist);
        playlistDialog = adb.create();
        // The layout is set on the built dialog rather than on the builder.
        playlistDialog.setView(dialogView);
        playlistDialog.show();
    }

    @Override
    public void showSong(Song song) {
        playlistDialog = null;
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_show_meta_data, null);
        final GMTextView titleTextView = (GMTextView) dialogView.findViewById(R.id.titleText);
        final GMTextView albumTextView = (GMTextView) dialogView.findViewById(R.id.albumText);
        final GMTextView artistTextView = (GMTextView) dialogView.findViewById(R.id.artistText);
        final GMTextView yearTextView = (GMTextView) dialogView.findViewById(R.id.yearText);
        final GMTextView locationTextView = (GMTextView) dialogView.findViewById(R.id.locationText);
        titleTextView.setText(song.getTitle());
        albumTextView.setText(song.getAlbum());
        artistTextView.setText(song.getArtist());
        yearTextView.setText(song.getYear());
        // A missing year first sets empty text and is then replaced by the "can't find year"
        // string.
        if (song.getYear() == null) {
            yearTextView.setText(R.string.cant_find_year);
        }
        locationTextView.setText(song.getPath());
        adb.setPositiveButton(R.string.alert_ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        adb.setView(dialogView);
        playlistDialog = adb.create();
        playlistDialog.setView(dialogView);
        playlistDialog.show();

    }

    @Override
    public void searchFor(String searchQuery) {
        // Unlike a submitted query, a search started here is not saved to the history.
        presenter.startSearch(searchQuery);
    }
}
