/*
 * Shows a list of Genre objects as cells of a RecyclerView grid. onCreateViewHolder inflates
 * item_genre_grid, and ViewHolder binds its four views; onBindViewHolder then fills them from the
 * genre at that position. A tap posts an ExtraImage, carrying the genre and the cell's background
 * view, on the shared EventBus. Images load through one Picasso instance made from the
 * constructor's context. The adapter keeps a reference to the caller's list, so getItemCount
 * follows that list's size.
 */
package com.velvovex.musicplayer.mp3player.dashboard.genre;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ExtraImage;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.ViewHolder> {

    /**
     * Filled by GenreAdapterUnbinder when ButterKnife binds this adapter against a source view,
     * and set back to null by its unbind.
     */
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
    private List<Genre> genres;
    private EventBus eventBus;
    private Picasso picasso;
    private Resources resources;

    /**
     * Resources are kept so that onBindViewHolder can decode the bundled default icon without
     * needing a Context.
     */
    public GenreAdapter(List<Genre> genres, Context context, EventBus eventBus) {
        this.genres = genres;
        this.eventBus = eventBus;
        picasso = Picasso.with(context);
        resources = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_genre_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1, so get does not go out of
        // range while the list is unchanged.
        final Genre genre = genres.get(position);

        // Holders are recycled, so the listener is replaced on every bind. It captures the final
        // genre, so a click reports the genre bound at that moment.
        holder.genreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new ExtraImage(genre, holder.genreBackground));
            }
        });

        // For example, the name "Rock" with a song count of 12 shows as "Rock (12)".
        holder.genreName.setText(genre.getName() + " (" + genre.getSongCount() + ")");

        // A recycled holder may still have a pending load for another genre; cancelling first
        // stops that image from landing after this bind's image.
        picasso.cancelRequest(holder.genreBackground);
        picasso.cancelRequest(holder.genreIcon);

        // fit() scales the image to the view's measured size, so Picasso waits until the view has
        // been laid out.
        picasso.load(genre.getBackgroundRes()).fit().into(holder.genreBackground);
        if (genre.usesDefaultIcon()) {
            // genres without an own icon show the bundled one
            Bitmap bm = BitmapFactory.decodeResource(resources, R.drawable.ic_genre);
            holder.genreIcon.setImageBitmap(bm);
        } else {
            picasso.load(genre.getIconRes()).into(holder.genreIcon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list would throw a NullPointerException here.
        return genres.size();
    }

    /**
     * ButterKnife.bind fills these package-private fields through the matching ViewBinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.genreItem)
        LinearLayout genreItem;
        @BindView(R.id.genreBackground)
        AppCompatImageView genreBackground;
        @BindView(R.id.genreIcon)
        ImageView genreIcon;
        @BindView(R.id.genreName)
        TextView genreName;

        ViewHolder(View view) {
            super(view);
            // The returned Unbinder is dropped, so the views stay bound for the holder's lifetime.
            ButterKnife.bind(this, view);
        }
    }

}
