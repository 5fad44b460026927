/*
 * Lists songs in a selection dialog with a checkbox on each row. Checking a box sets the Song's
 * selected flag and adds the song to selectedSongs, and unchecking reverses both. Each click on a
 * box also moves a running count up or down and posts it as a CodeHolder on the event bus.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.refactor.library.SmoothCheckBox;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.CodeHolder;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.ArrayList;
import java.util.List;

public class SongChooserAdapter extends RecyclerView.Adapter {

    private List<Song> songs;
    /**
     * Decides how each row's box is drawn on bind. It is kept across setSongs, so songs in a new
     * list that match an entry here show as checked.
     */
    private List<Song> selectedSongs = new ArrayList<>();
    /**
     * Changed only by box clicks, never by binding, and starts at 0.
     */
    private int selectedCount = 0;
    private EventBus eventBus;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SongChooserAdapter(List<Song> songs, EventBus eventBus) {
        this.songs = songs;
        this.eventBus = eventBus;
    }

    /**
     * Returns the live list, not a copy, so later checks and unchecks change it.
     */
    public List<Song> getSelectedSongs() {
        return selectedSongs;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dialog_songlist, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        final Song song = songs.get(position);

        // The contains checks keep selectedSongs free of duplicates when the same state is
        // reported again.
        holder.songlistDialogCheckbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                song.setSelected(isChecked);
                if (isChecked && !selectedSongs.contains(song)) {
                    selectedSongs.add(song);
                } else if (!isChecked && selectedSongs.contains(song)) {
                    selectedSongs.remove(song);
                }
            }
        });
        holder.musicText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());

        // Driven by selectedSongs rather than the Song's flag; the second argument asks
        // SmoothCheckBox to animate the change.
        if (selectedSongs.contains(song)) {
            holder.songlistDialogCheckbox.setChecked(true, true);
        } else {
            holder.songlistDialogCheckbox.setChecked(false, true);
        }

        // The click flips the box itself, then counts by the song's resulting flag. Picking a song
        // raises the count by 1 (for example, from 2 to 3), and unpicking lowers it by 1.
        holder.songlistDialogCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.songlistDialogCheckbox.setChecked(!holder.songlistDialogCheckbox.isChecked(), true);
                if (song.isSelected()) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                eventBus.post(new CodeHolder(selectedCount));
            }
        });
    }

    /**
     * Replaces the list and redraws every row; a null list gives zero rows.
     */
    public void setSongs(List<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playlistDialogLayout)
        RelativeLayout playlistDialogLayout;

        @BindView(R.id.musicImage)
        GMImageView musicImage;

        @BindView(R.id.musicText)
        GMTextView musicText;

        @BindView(R.id.artistText)
        GMTextView artistText;

        @BindView(R.id.songlistDialogCheckbox)
        SmoothCheckBox songlistDialogCheckbox;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
