/*
 * Lists an artist's albums as expandable cards, each showing a cover, name, song count and total
 * time, with a nested list of the album's songs drawn by ArtistDetailInnerAdapter. Binding fills
 * the card, starts an asynchronous cover load and gives the nested list a new inner adapter. It
 * also sets three listeners: the expand state swaps the arrow icon, a card tap reports the
 * position to the AlbumClickListener and toggles the card, and play-all posts a queue of the
 * album's songs. When a card leaves the window, its listeners are cleared and its views unbound.
 * Helpers collect songs and sum durations.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.AlbumWithSongs;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.utils.DurationFormatter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.TargetFlag;
import com.velvovex.musicplayer.mp3player.utils.listener.AlbumClickListener;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;
import com.silencedut.expandablelayout.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;

public class ArtistDetailOuterAdapter extends RecyclerView.Adapter<ArtistDetailOuterAdapter.ViewHolder> {
    /**
     * Held as given; its size at construction fixes how many expandedStates entries exist.
     */
    private List<AlbumWithSongs> albums;
    /**
     * Replaced by a new adapter on every bind, so it refers to the most recently bound album's
     * list.
     */
    private RecyclerView.Adapter innerAdapter = null;
    private EventBus eventBus;
    private AlbumClickListener albumClickListener;
    private ImageLoader imageLoader;
    /**
     * expandIcon is shown while a card is expanded and collapseIcon while it is collapsed; both
     * are loaded once and shared by all cards.
     */
    private Drawable expandIcon, collapseIcon;
    private SparseBooleanArray expandedStates = new SparseBooleanArray();
    /**
     * Looked up once so binds need no resource call; it is appended after the count, e.g. "12 "
     * followed by this label.
     */
    private String songLabel;
    private Context context;

    public ArtistDetailOuterAdapter(List<AlbumWithSongs> albums, Context context, EventBus eventBus, AlbumClickListener albumClickListener, ImageLoader imageLoader) {
        this.albums = albums;
        this.eventBus = eventBus;
        this.albumClickListener = albumClickListener;
        this.imageLoader = imageLoader;
        this.context = context;
        expandIcon = ContextCompat.getDrawable(context, R.drawable.ic_expand_less_black_24dp);
        collapseIcon = ContextCompat.getDrawable(context, R.drawable.ic_expand_more_black_24dp);
        songLabel = context.getString(R.string.song);

        // Adds one false entry per album index, e.g. three albums give keys 0, 1 and 2; albums
        // added later get no entry.
        for (int i = 0; i < albums.size(); i++) {
            expandedStates.append(i, false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        bindAlbumView(holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        detachViewHolder(holder);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_detail_out, parent, false);
        return new ViewHolder(itemView);
    }

    public void detachViewHolder(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.cardLayout.setOnClickListener(null);
        holder.playAllLayout.setOnClickListener(null);
        holder.unbinder.unbind();
    }

    public void bindAlbumView(final ViewHolder holder, final int position) {
        // A new layout manager is built on each bind but used only if the nested list has none
        // yet.
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(context);
        final AlbumWithSongs album = albums.get(position);
        // Keeps RecyclerView from putting this holder into its recycled pool, so a card holder is
        // not handed to another album.
        holder.setIsRecyclable(false);

        // The default cover is set before the load starts, so a failed or still pending load
        // leaves it showing.
        holder.artDefOutIc.setImageResource(R.drawable.no_cover_album);
        holder.artDefOutAlbum.setText(album.getAlbum().getName());
        holder.artDetOutCount.setText(String.valueOf(album.getSongs().size()) + " " + songLabel);
        // The load is keyed by the album name and is also given the album object and the value 2;
        // the result arrives through the callback.
        imageLoader.loadImage(album.getAlbum().getName(), new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                // The image can arrive after detachViewHolder has unbound the holder's views.
                if (holder.artDefOutIc != null) {
                    holder.artDefOutIc.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onImageFailed(String message) {
                // the default cover stays
            }
        }, album.getAlbum(), 2);
        // Built from a tab, a bullet character, a tab and a space, then the formatted sum from
        // getTotalDuration; songs of 180000 and 240000 pass 420000 to formatTime.
        holder.artDetOutTime.setText("\t" + "\u25CF" + "\t " + DurationFormatter.formatTime(getTotalDuration(album)));

        innerAdapter = new ArtistDetailInnerAdapter(album.getSongs(), eventBus);

        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // one, so drags move the outer list.
        holder.artDetOutRecycler.setNestedScrollingEnabled(false);
        // A RecyclerView takes one layout manager, so one that is already set is kept.
        if (holder.artDetOutRecycler.getLayoutManager() == null) {
            holder.artDetOutRecycler.setLayoutManager(layoutManager);
        }

        holder.artDetOutRecycler.setAdapter(innerAdapter);

        // The arrow follows the state the layout reports rather than a stored flag, so it matches
        // whichever way a toggle went.
        holder.expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand(boolean isExpand) {
                if (isExpand) {
                    holder.artDefOutRight.setImageDrawable(expandIcon);
                } else {
                    holder.artDefOutRight.setImageDrawable(collapseIcon);
                }
            }
        });

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; the listener is told first, then the
                // card toggles.
                albumClickListener.onAlbumClick(position);
                holder.expandableLayout.toggle();
            }
        });

        holder.playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayQueue queue = new PlayQueue();
                // setSongs gives the queue all of the album's songs, unlike the inner rows, which
                // load from a tapped position.
                queue.setSongs(album.getSongs());
                eventBus.post(new TargetFlag(queue, false));
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Concatenates every album's songs in album order; with no albums the result is an empty list.
     */
    public List<Song> getAllSongs(){
        List<Song> allSongs = new ArrayList<>();
        for(AlbumWithSongs album : albums){
            allSongs.addAll(album.getSongs());
        }
        return allSongs;
    }

    /**
     * Returns a new list, so callers can change it without changing the album's own list.
     */
    public List<Song> getSongs(AlbumWithSongs album){
        List<Song> songList = new ArrayList<>();
        songList.addAll(album.getSongs());
        return songList;
    }

    /**
     * Adds every song's duration into an int, e.g. 180000 + 240000 + 200000 = 620000; an album
     * with no songs gives 0.
     */
    public int getTotalDuration(AlbumWithSongs album){
        List<Song> songList = getSongs(album);
        int sum = 0;
        for(int i = 0; i < songList.size(); i ++){
            sum += songList.get(i).getDuration();
        }

        return sum;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.art_det_out_recycler)
        RecyclerView artDetOutRecycler;

        @BindView(R.id.expandableLayout)
        ExpandableLayout expandableLayout;

        @BindView(R.id.art_def_out_ic)
        GMImageView artDefOutIc;

        @BindView(R.id.art_def_out_album)
        GMTextView artDefOutAlbum;

        @BindView(R.id.art_def_out_right)
        GMImageView artDefOutRight;

        @BindView(R.id.art_det_out_count)
        GMTextView artDetOutCount;

        @BindView(R.id.art_det_out_time)
        GMTextView artDetOutTime;

        @BindView(R.id.cardLayout)
        CardView cardLayout;

        @BindView(R.id.playAllLayout)
        LinearLayout playAllLayout;

        /**
         * Kept from ButterKnife.bind in the constructor so detachViewHolder can clear the bound
         * fields.
         */
        Unbinder unbinder;


        public ViewHolder(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
        }
    }
}
