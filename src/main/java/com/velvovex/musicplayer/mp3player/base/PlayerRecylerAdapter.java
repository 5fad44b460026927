/*
 * Shows a list of songs as cover images in a RecyclerView, with one item_song_carousel row per
 * song. Each row starts with a placeholder. When the isShowPhoto preference is on (it defaults to
 * true), the row asks the ImageLoader for art keyed by the artist name and applies the result only
 * if the row still shows that song.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;

import java.util.List;

public class PlayerRecylerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so clear() empties the caller's list too.
     */
    private List<Song> songs;
    private String songLabel;
    private SharedPreferences preferences;
    private ImageLoader imageLoader;

    public PlayerRecylerAdapter(Context context, List<Song> songs) {
        this.songs = songs;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        songLabel = context.getString(R.string.song);
    }

    /**
     * Must be set before any row binds while isShowPhoto is on, because binding calls the loader
     * without a null check.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Empties the list in place and redraws all rows; with a null list it only redraws.
     */
    public void clear() {
        if (songs != null) {
            songs.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_song_carousel, parent, false);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Song song = songs.get(position);

        // The view is tagged with its song, so a late load for a song it no longer shows is dropped.
        ((ViewHolder) holder).musicImage.setImageResource(R.drawable.no_cover);
        ((ViewHolder) holder).musicImage.setTag(song);

        // The preference is read on every bind, so switching it off takes effect for rows bound
        // afterwards.
        if ((preferences.getBoolean("isShowPhoto", true))) {
            imageLoader.loadImage(song.getArtist(), new ImageLoadCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    // The check compares by identity with ==, so an equal but different Song
                    // object also counts as stale.
                    if (((ViewHolder) holder).musicImage.getTag() == song)
                        ((ViewHolder) holder).musicImage.setImageBitmap(bitmap);
                }

                // Failures are ignored, leaving the placeholder cover in place.
                @Override
                public void onImageFailed(String reason) {

                }
            }, song, 3);
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.musicImage)
        GMImageView musicImage;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            musicImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
