/*
 * Feeds a RecyclerView with one grid card per FileEntry, showing its name, a count line and a
 * fixed folder cover. Clicks are not handled here. Tapping the card or its properties icon posts
 * an InfoImage or InfoView event to the shared EventBus, and the event carries the entry to
 * whatever subscriber reacts. The list is held by reference and replaced through setItems, which
 * redraws every row. ButterKnife fills each ViewHolder's fields through
 * FolderAdapterViewHolderUnbinder when the holder is built.
 */
package com.velvovex.musicplayer.mp3player.dashboard.folder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.InfoImage;
import com.velvovex.musicplayer.mp3player.utils.events.InfoView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    /**
     * Read directly on every bind and count; assignment keeps the caller's list itself, so the
     * rows show whatever that list holds.
     */
    private List<FileEntry> items;
    private EventBus eventBus;
    /**
     * Set only by FolderAdapterUnbinder; nothing in this class reads it.
     */
    @BindView(R.id.gmFileManagerHeadline)
    CardView gmFileManagerHeadline;
    /**
     * Read from resources once in the constructor, so the adapter does not keep the Context.
     */
    private String countSuffix;

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public FolderAdapter(List<FileEntry> items, Context context, EventBus eventBus) {
        this.items = items;
        this.eventBus = eventBus;
        countSuffix = context.getString(R.string.title);
    }

    /**
     * notifyDataSetChanged rebinds all rows, with no per-item change animation.
     */
    public void setItems(List<FileEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position comes from RecyclerView and lies in 0..getItemCount()-1 of the current list.
        final FileEntry item = items.get(position);
        String name = item.getName();
        int count = item.getCount();
        // Set on every bind, so each row shows the same folder cover whatever the entry.
        holder.musicImage.setImageResource(R.drawable.no_cover_folder);
        holder.musicText.setText(name);

        // For a count of 12 this shows "12 " followed by the title string.
        holder.musicArtistText.setText(String.valueOf(count) + " " + countSuffix);

        // Listeners are replaced on each bind and capture this bind's item, so a reused holder
        // posts its current entry.
        holder.musicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the cover view as well as the entry.
                eventBus.post(new InfoImage(item, holder.musicImage));
            }
        });

        holder.musicProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the event gets the clicked properties icon itself, along with the entry.
                eventBus.post(new InfoView(item, v));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.playlistPlayButton)
        GMImageView playlistPlayButton;
        @BindView(R.id.musicImage)
        GMImageView musicImage;
        @BindView(R.id.musicProperties)
        GMImageView musicProperties;
        @BindView(R.id.musicText)
        GMTextView musicText;
        @BindView(R.id.musicArtistText)
        GMTextView musicArtistText;
        @BindView(R.id.musicGridProperties)
        RelativeLayout musicGridProperties;
        @BindView(R.id.musicItem)
        RelativeLayout musicItem;

        ViewHolder(View v) {
            super(v);
            // Fills the @BindView fields from v. They stay null until this runs, and it fails if
            // item_music_grid lacks one of the views.
            ButterKnife.bind(this, v);
        }
    }
}
