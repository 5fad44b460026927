/*
 * Shows artists in a RecyclerView, each row with the name, the album count and, when the photo
 * preference allows, a picture loaded asynchronously. The row layout is fixed by the mode given to
 * the constructor: 0 gives the artist card layout, and any other value gives the linear music row.
 * Row taps go to an ArtistClickListener, while the row's properties icon posts a VariantView event
 * on the shared EventBus. setItems swaps the backing list and redraws all rows.
 */
package com.velvovex.musicplayer.mp3player.dashboard.artist;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.VariantView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.List;

/**
 * Adapter for ArtistFragment.
 */

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ViewHolder> {

    /**
     * Backing list, stored by reference as given and replaced wholesale by setItems.
     */
    private List<Artist> items;
    private ArtistClickListener listener;
    private EventBus eventBus;
    private SharedPreferences prefs;
    /**
     * Layout mode chosen at construction. This is not the per-item view type that RecyclerView
     * passes to onCreateViewHolder.
     */
    private int viewType;
    private ImageLoader imageLoader;
    /**
     * Read once from resources, so binding a row doesn't look the string up again.
     */
    private String albumTitle;

    public ArtistAdapter(List<Artist> items, Context cxt, EventBus eventBus, int viewType, ImageLoader imageLoader, ArtistClickListener listener) {
        super();
        this.items = items;
        this.listener = listener;
        this.eventBus = eventBus;
        this.viewType = viewType;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
        this.imageLoader = imageLoader;
        this.albumTitle = cxt.getString(R.string.album_title);
    }

    /**
     * Replaces the list and forces a full redraw; no per-item change notifications are sent.
     */
    public void setItems(List<Artist> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // The viewType parameter goes unused: getItemViewType is not overridden, so the layout
        // depends only on the adapter's mode. For example, mode 2 inflates item_music_linear.
        if (this.viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_artist, parent, false);
            holder = new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_music_linear, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Artist artist = items.get(position);
        // Resetting to the default cover first keeps a recycled row from showing the previous
        // artist's picture while the new one loads.
        holder.musicImage.setImageResource(R.drawable.no_cover_artist);
        // Marks whose image the row waits for; a late image for an earlier artist is dropped.
        holder.musicImage.setTag(artist);
        holder.musicText.setText(artist.getName());
        // For example, an artist with 3 albums shows "3 " followed by the album_title string.
        holder.musicArtistText.setText(artist.getAlbumCount() + " " + albumTitle);

        // musicPlayingImage is an optional binding, so it is null when the inflated layout lacks
        // that id.
        if (holder.musicPlayingImage != null) holder.musicPlayingImage.setVisibility(View.INVISIBLE);

        // The preference defaults to true, so photos load unless the setting has been turned off.
        if (prefs.getBoolean("isShowPhoto", true)) {
            imageLoader.loadImage((artist).getName(), new ImageLoadCallback() {
                @Override
                public void onImageLoaded(Bitmap image) {
                    // Reference comparison, not equals, so even an equal Artist object from a
                    // later bind does not accept this image.
                    if (holder.musicImage.getTag() == artist) holder.musicImage.setImageBitmap(image);
                }

                @Override
                public void onImageFailed(String message) {

                }
            }, artist, 2);
        } else {
            holder.musicImage.setImageResource(R.drawable.no_cover_artist);
        }
        // Listeners are reassigned on every bind, so the captured artist always matches what the
        // row currently shows.
        holder.musicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, row taps do nothing. The row's image is
                // passed along, and ArtistFragment uses it as the shared element of its
                // transition.
                if (listener != null) listener.onClick(artist, holder.musicImage);
            }
        });

        holder.musicProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new VariantView(artist, v));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the current list directly, so a null list passed to the constructor or setItems
        // fails here.
        return items.size();
    }

    public void release() {
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the fields in the constructor, and the
     * optional ones stay null when the layout lacks them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.deleteFromPlaylistIcon)
        GMImageView deleteFromPlaylistIcon;
        @BindView(R.id.musicImage)
        GMImageView musicImage;
        @BindView(R.id.musicText)
        GMTextView musicText;
        @BindView(R.id.musicArtistText)
        GMTextView musicArtistText;
        @BindView(R.id.musicTimeText)
        GMTextView musicTimeText;
        @BindView(R.id.musicBitRate)
        GMTextView musicBitRate;
        @BindView(R.id.musicPlayingImage)
        GMImageView musicPlayingImage;
        @BindView(R.id.musicProperties)
        GMImageView musicProperties;
        @BindView(R.id.musicItem)
        RelativeLayout musicItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
