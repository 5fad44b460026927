/*
 * Shows one album's songs as numbered rows with a title and formatted duration. A tap on the row
 * or on the title builds a new play queue over the whole list, starting at the tapped song. It
 * then posts two events on the event bus, the target item first and the song title second.
 * Listeners are set on every bind, and the row layout's listener is cleared when the holder is
 * recycled.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.DurationFormatter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;
import com.velvovex.musicplayer.mp3player.utils.events.TargetItemIndex;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.List;

public class ArtistDetailInnerAdapter extends RecyclerView.Adapter<ArtistDetailInnerAdapter.ViewHolder> {
    private final EventBus eventBus;
    /**
     * The list is held as given, not copied, so changes made by its owner show in getItemCount and
     * in later binds.
     */
    private List<Song> items;

    public ArtistDetailInnerAdapter(List<Song> items, EventBus eventBus) {
        this.items = items;
        this.eventBus = eventBus;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        bindSongView(holder, position);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        detachViewHolder(holder);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_song, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * position is zero-based here and is used both to read the song and to start the queue.
     */
    public void bindSongView(ViewHolder holder, final int position) {
        final Song song = items.get(position);
        holder.songName.setText(song.getTitle());
        // The context comes from the songCount view, since the adapter keeps no context of its
        // own.
        holder.musicTimeText.setText(DurationFormatter.formatDuration(song.getDuration(), holder.songCount.getContext()));
        // Numbering is one-based: position 0 shows "1. " and position 4 shows "5. ".
        holder.songCount.setText(String.valueOf(position + 1) + ". ");

        holder.albumSongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh queue is built on each tap from the full list as it is at that moment,
                // starting at this row's position.
                PlayQueue queue = new PlayQueue();
                queue.load(items, position);
                // The item event is posted before the title event.
                eventBus.post(new TargetItemIndex(queue, song, position));
                eventBus.post(new NameHolder(song.getTitle()));
            }
        });

        // The title gets its own identical listener, so a tap on the text starts the same queue
        // even if the text view takes the touch itself.
        holder.songName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayQueue queue = new PlayQueue();
                queue.load(items, position);
                eventBus.post(new TargetItemIndex(queue, song, position));
                eventBus.post(new NameHolder(song.getTitle()));
            }
        });
    }

    /**
     * Runs when the row is recycled, so a row that is only detached and attached again without a
     * new bind keeps its listener. Only the row layout's listener is cleared here; the one on
     * songName is replaced at the next bind.
     */
    public void detachViewHolder(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.albumSongLayout.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fields are package-visible so the unbinder can assign them; they are null after unbind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.songImage)
        GMImageView songImage;
        @BindView(R.id.songName)
        GMTextView songName;
        @BindView(R.id.musicTimeText)
        GMTextView musicTimeText;
        @BindView(R.id.albumSongLayout)
        RelativeLayout albumSongLayout;
        @BindView(R.id.songCount)
        GMTextView songCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; a required id missing from item_album_song
            // fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
