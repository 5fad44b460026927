/*
 * Lists playlists in a chooser dialog, each row with a name, a song count and a SmoothCheckBox.
 * The checkbox writes the choice straight into the Playlist's selected flag, and tapping the name
 * toggles the checkbox. The caller therefore reads the result by scanning getPlaylists() for
 * selected items.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.refactor.library.SmoothCheckBox;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.List;

public class PlaylistChooserAdapter extends RecyclerView.Adapter {

    private List<Playlist> playlists;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Keeps the given list without copying, so selection changes land on the caller's Playlist
     * objects.
     */
    public PlaylistChooserAdapter(List<Playlist> playlists) {
        this.playlists = playlists;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_playlists, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        final Playlist playlist = playlists.get(position);

        // The listener is attached before setChecked, so any change reported while restoring the
        // state goes to this row's playlist and not to the one a recycled row showed before.
        holder.playlistDialogCheckbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    playlist.setSelected(true);
                } else {
                    playlist.setSelected(false);
                }
            }
        });
        holder.playlistDialogName.setText(playlist.getName());
        // Restores the box from the playlist's flag, so selections survive scrolling and
        // recycling.
        holder.playlistDialogCheckbox.setChecked(playlist.isSelected());
        // The suffix is fixed; for example, a count of 3 shows as "3 Song".
        holder.playlistSongNumber.setText(playlist.getSongCount() + " Song");

        holder.playlistDialogName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.playlistDialogCheckbox.isChecked()) {
                    holder.playlistDialogCheckbox.setChecked(true);
                } else {
                    holder.playlistDialogCheckbox.setChecked(false);
                }
            }
        });
    }

    /**
     * Returns the same list given to the constructor, carrying the selected flags set by the rows.
     */
    public List<Playlist> getPlaylists() {
        return playlists;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playlistDialogName)
        GMTextView playlistDialogName;

        @BindView(R.id.playlistSongNumber)
        GMTextView playlistSongNumber;

        @BindView(R.id.playlistDialogCheckbox)
        SmoothCheckBox playlistDialogCheckbox;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
