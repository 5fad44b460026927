/*
 * Shows songs as grid cells whose covers Picasso loads from the URL that CoverUrls gives for each
 * album id. A cell tap posts a play queue of the whole list starting at that cell, then the song's
 * title. The properties icon posts a selection event for the song. Through MoveListener,
 * onItemMoved reorders the backing list in place and reports the move to RecyclerView, so later
 * taps and queues follow the new order.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.MoveListener;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.CoverUrls;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;
import com.velvovex.musicplayer.mp3player.utils.events.TargetItemIndex;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class MusicListBoxAdapter extends RecyclerView.Adapter<MusicListBoxAdapter.ViewHolder> implements MoveListener {

    private List<Song> songs;
    private EventBus eventBus;
    private Context context;
    /**
     * Obtained once per adapter and reused for every cell.
     */
    private Picasso picasso;

    public MusicListBoxAdapter(List<Song> songs, Context context, EventBus eventBus) {
        this.songs = songs;
        this.context = context;
        this.eventBus = eventBus;
        this.picasso = Picasso.with(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, and every cell uses the grid
        // layout whatever the view type.
        View view = LayoutInflater.from(context).inflate(R.layout.item_music_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Song song = songs.get(position);
        holder.musicImage.setVisibility(View.VISIBLE);
        holder.musicText.setText(song.getTitle());
        holder.musicArtistText.setText(song.getArtist());
        // Cancelling first stops an earlier request for this image view from landing after the new
        // one, so a reused holder cannot end up showing another song's cover.
        picasso.cancelRequest(holder.musicImage);
        picasso.load(CoverUrls.getUrl(song.getAlbumId()))
                .placeholder(R.drawable.no_cover)
                .into(holder.musicImage);
        holder.musicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayQueue queue = new PlayQueue();
                // Queues the whole list starting at the clicked row. The row's position is read at
                // the tap, because a drag moves rows without binding them again.
                int current = holder.getAdapterPosition();
                queue.load(songs, current);
                eventBus.post(new TargetItemIndex(queue, song, current));
                eventBus.post(new NameHolder(song.getTitle()));
            }
        });

        holder.musicProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song is the one bound to this holder; a drag moves the holder together with
                // its song, so the two still match after a move.
                eventBus.post(new ItemViewSelection(song, v, false));
            }
        });

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }


    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item to its target and shift the ones in between. Moving from 1
        // to 4 swaps (1,2), (2,3) and (3,4): the item ends at 4 and the items that were at 2 to 4
        // move up to 1 to 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(songs, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(songs, i, i - 1);
            }
        }
        // A single move notice matches the list change, so the rows are not rebound; returning
        // true reports the move as done.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }



    /**
     * Holds one cell's views; ButterKnife fills the annotated fields in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.musicImage)
        GMImageView musicImage;

        @BindView(R.id.musicText)
        GMTextView musicText;

        @BindView(R.id.musicArtistText)
        GMTextView musicArtistText;

        @BindView(R.id.musicProperties)
        GMImageView musicProperties;

        @BindView(R.id.musicItem)
        RelativeLayout musicItem;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
