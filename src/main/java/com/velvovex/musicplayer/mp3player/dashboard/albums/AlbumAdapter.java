/*
 * Adapts a list of Album objects to a RecyclerView, inflating a carousel item or a grid item
 * depending on the style given at construction. Each bound row shows the album name and song
 * count, may start an asynchronous cover load through ImageLoader, and turns taps into EventBus
 * events: FlagImage for the whole row, FlagViewPosition for the properties icon and QueueEntry for
 * the play button. The adapter keeps the list it is given, not a copy, and setAlbums replaces it
 * whole and redraws every row.
 */
package com.velvovex.musicplayer.mp3player.dashboard.albums;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.FlagImage;
import com.velvovex.musicplayer.mp3player.utils.events.FlagViewPosition;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.io.File;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Album> albums;
    private EventBus eventBus;
    /**
     * 0 selects the carousel item layout; any other value, such as the 2 used for the grid,
     * selects the grid item layout.
     */
    private int layoutStyle;
    /**
     * Read again on every bind, so a changed cover setting affects rows as they are next bound.
     */
    private SharedPreferences preferences;
    private ImageLoader imageLoader;
    private String songLabel, titleLabel;

    public AlbumAdapter(List<Album> albums, Context context, EventBus eventBus, int layoutStyle, ImageLoader imageLoader) {
        this.albums = albums;
        this.eventBus = eventBus;
        this.layoutStyle = layoutStyle;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.imageLoader = imageLoader;
        songLabel = context.getString(R.string.song);
        titleLabel = context.getString(R.string.title);
    }

    /**
     * The new list becomes the one getAlbums returns; every row is redrawn because no finer change
     * is reported.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        // The layout differs by style, but both holders are the same ViewHolder, so both layouts
        // must contain all six bound ids.
        if (layoutStyle == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grid_carousel, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_music_grid, parent, false);
            holder = new ViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes the current list, so the list must only change through setAlbums or
        // with a matching notify call.
        final Album album = albums.get(position);

        String name = album.getName();
        int songCount = album.getSongCount();
        // Entries with this id show the last part of their path
        String displayName = (album.getId() == -1903)
                ? new File(album.getName()).getName()
                : name;

        ((ViewHolder) holder).musicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ViewHolder) holder).musicImage.setImageResource(R.drawable.no_cover_album);
        // Marks whose cover the row waits for; a late cover for an earlier album is dropped.
        ((ViewHolder) holder).musicImage.setTag(album);

        ((ViewHolder) holder).musicText.setText(displayName);
        ((ViewHolder) holder).musicArtistText.setText(String.valueOf(songCount) + " " + titleLabel);

        // A final copy lets the cover callback and click listeners reach this holder after
        // onBindViewHolder returns.
        final ViewHolder viewHolder = (ViewHolder) holder;
        // With the setting unset the default is true, so covers load; when it is off, rows keep
        // the placeholder set above.
        if (preferences.getBoolean("isShowPhoto", true)) {
            imageLoader.loadImage(album.getName(), new ImageLoadCallback() {

                @Override
                public void onImageLoaded(Bitmap result) {
                    // The tag is compared by reference, so only the exact Album object bound last
                    // to this holder can replace the placeholder.
                    if (viewHolder.musicImage.getTag() == album) {
                        viewHolder.musicImage.setImageBitmap(result);
                    }
                }

                // On failure the placeholder stays; the error text is not used.
                @Override
                public void onImageFailed(String error) {
                }
            }, album, 3);
        }

        ((ViewHolder) holder).musicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the cover view along with the album, so the receiver has the on-screen
                // image that belongs to the tapped row.
                eventBus.post(new FlagImage(album, viewHolder.musicImage));
            }
        });

        ((ViewHolder) holder).musicProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped icon goes with the event, so the receiver knows where on screen the
                // tap came from.
                eventBus.post(new FlagViewPosition(album, view));
            }
        });

        ((ViewHolder) holder).playlistPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event pairs the play_album string resource with the album to queue.
                eventBus.post(new QueueEntry(R.string.play_album, album));
            }
        });
    }

    public List<Album> getAlbums() {
        return albums;
    }

    @Override
    public int getItemCount() {
        // albums must not be null, since the count comes straight from the held list.
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is only reused for the position it was
        // created at.
        return position;
    }

    /**
     * ButterKnife.bind in the constructor fills every field below from itemView, so each is set
     * once the holder exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.musicImage)
        GMImageView musicImage;
        @BindView(R.id.playlistPlayButton)
        GMImageView playlistPlayButton;
        @BindView(R.id.musicProperties)
        GMImageView musicProperties;
        @BindView(R.id.musicText)
        GMTextView musicText;
        @BindView(R.id.musicArtistText)
        GMTextView musicArtistText;
        @BindView(R.id.musicItem)
        RelativeLayout musicItem;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
