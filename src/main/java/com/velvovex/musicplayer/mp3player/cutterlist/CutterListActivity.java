/*
 * Shows every song in a list and reloads it as the search text changes; the presenter answers
 * through showSongs or showSearchResults, which replace the adapter's list. Dagger injection in
 * onCreate must finish before the first presenter call. A tap on a row starts CutterActivity with
 * the tapped Song as an extra.
 */
package com.velvovex.musicplayer.mp3player.cutterlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.audiocutter.CutterActivity;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;
import com.velvovex.musicplayer.mp3player.utils.BaseActivity;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the songs to cut, with a search field; tapping a song opens it in the cutter.
 */
public class CutterListActivity extends BaseActivity implements CutterListView {

    CutterListPresenter presenter;
    EventBus eventBus;

    RecyclerView songRecycler;
    /**
     * Only the activity holds this adapter; its song list is swapped whole on each result.
     */
    private SongAdapter adapter = new SongAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applying the theme before super.onCreate and setContentView lets the inflated views take
        // its colours.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutter_list);
        // This fills presenter and eventBus; both stay null until it runs, so every presenter call
        // below must come after it.
        DaggerCutterListComponent.builder()
                .module(new CutterListModule(this))
                .appComponent(MusicPlayerApplication.getAppComponent())
                .build()
                .inject(this);

        setToolbar((Toolbar) findViewById(R.id.cutterListToolbar));
        // The action bar is checked for null before the up arrow is enabled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        songRecycler = (RecyclerView) findViewById(R.id.cutterRecycler);
        songRecycler.setLayoutManager(new LinearLayoutManager(this));
        songRecycler.setAdapter(adapter);
        ((EditText) findViewById(R.id.cutterSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field shows the full list again instead of searching for an empty
                // string. Every other edit starts a new search with the whole current text, so
                // typing "abc" sends three searches.
                if (s.length() == 0) {
                    presenter.loadAllTracks();
                } else {
                    presenter.searchTracks(s.toString());
                }
            }
        });
        // Fills the list before the user types anything.
        presenter.loadAllTracks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen rather than opening a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSearchResults(SongListEvent event) {
        // Search results and the full list end up in the same adapter, so both look alike on
        // screen.
        showSongs(event.getSongs());
    }

    @Override
    public void showSongs(List<Song> songs) {
        // The presenter's list is kept by reference, and notifyDataSetChanged rebinds every
        // visible row.
        adapter.songs = songs;
        adapter.notifyDataSetChanged();
    }

    private void openCutter(Song song) {
        Intent intent = new Intent(this, CutterActivity.class);
        // The extra key "song" is what CutterActivity must read back; Song must be Parcelable or
        // Serializable for this putExtra.
        intent.putExtra("song", song);
        startActivity(intent);
    }

    class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {
        /**
         * Starting with an empty list makes getItemCount 0 until the first load arrives.
         */
        List<Song> songs = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cutter_song, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Song song = songs.get(position);
            holder.title.setText(song.getTitle());
            holder.artist.setText(song.getArtist());
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView title;
            TextView artist;

            ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.cutterSongTitle);
                artist = (TextView) itemView.findViewById(R.id.cutterSongArtist);
                // The whole row, not only its texts, answers taps.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The song is looked up by the holder's current adapter position, so it follows
                // the list as it now stands.
                openCutter(songs.get(getAdapterPosition()));
            }
        }
    }
}
