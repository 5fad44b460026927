/*
 * Shows songs as RecyclerView rows, either as the main list or, in recently mode, with a separate
 * row layout. A playing flag on each Song marks the current track. The constructor sets that flag
 * from the saved "playingId" preference, ItemWrapper bus events move it, and onBindViewHolder
 * reads it to show the animated indicator, recolour the title and record the row in
 * playingPosition. The isPlaying field, driven by EnabledBox events, decides whether that
 * indicator animates or stands still. Row taps post a play queue built from the whole list, and
 * release ends the bus subscription and stops artwork loading.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.core.image.BackgroundTask;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.DurationFormatter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.events.EnabledBox;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.ItemWrapper;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;
import com.velvovex.musicplayer.mp3player.utils.events.TargetItemIndex;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> implements com.list.adapter.ItemSource {

    private List<Song> songs;
    private EventBus eventBus;
    private Subscription subscription;
    private SharedPreferences preferences;
    private ImageLoader imageLoader;
    private String themeName;
    /**
     * When true, rows use the recently layout and artwork type 3, and every bus event is ignored.
     */
    private boolean recentlyMode = false;
    private int itemBackgroundColor;
    private int whiteColor;
    private int accentColor;
    private int primaryColor;
    private int primaryTextColor;
    private String darkThemeName;
    private String darkWorldName;
    private String grayCloudName;
    /**
     * Index of the row last marked playing, or -1 before any; set by ItemWrapper handling and by
     * binding a playing song, and read to clear the old marker and to redraw on play-state
     * changes.
     */
    private int playingPosition = -1;
    /**
     * Last play state from an EnabledBox event; starts false, so the indicator stays still until
     * the first event arrives.
     */
    private boolean isPlaying = false;

    public MusicListAdapter(List<Song> songs, Context context, EventBus eventBus, boolean recentlyMode) {
        // recentlyMode is set after the chained constructor has already subscribed; this works
        // because the handler reads the field each time an event arrives.
        this(songs, context, eventBus);
        this.recentlyMode = recentlyMode;
    }

    public MusicListAdapter(List<Song> songs, Context context, EventBus eventBus) {
        this(songs, context, eventBus, 0);
    }

    public MusicListAdapter(List<Song> songs, Context context, EventBus eventBus, int type) {
        this.songs = songs;
        this.eventBus = eventBus;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Mark the last played song (stored by id) as playing.
        int playingId = preferences.getInt("playingId", -1);
        Song tempSong = new Song();
        tempSong.setId(playingId);
        // The lookup depends on Song's equals matching the temporary song to a list entry; with no
        // match indexOf gives -1 and nothing is marked. playingPosition stays -1 here and is
        // filled in when the marked row is first bound.
        int position = this.songs.indexOf(tempSong);
        if (position >= 0) {
            this.songs.get(position).setPlaying(true);
        }
        subscribeToEvents();
        // Defaults to the dark theme name when no preference is stored; it is compared with the
        // three theme names below on every bind.
        themeName = preferences.getString("app_theme", context.getString(R.string.dark_theme));
        itemBackgroundColor = ContextCompat.getColor(context, R.color.darkItemBackground);
        whiteColor = ContextCompat.getColor(context, R.color.white);
        // Colours are resolved once from the context's theme, so rows keep these values for the
        // life of the adapter.
        accentColor = ThemeUtils.getThemeColor(R.attr.colorAccent, context);
        primaryColor = ThemeUtils.getThemeColor(R.attr.colorPrimary, context);
        primaryTextColor = ThemeUtils.getThemeColor(android.R.attr.textColorPrimary, context);
        darkThemeName = context.getString(R.string.dark_theme);
        darkWorldName = context.getString(R.string.dark_world);
        grayCloudName = context.getString(R.string.gray_cloud);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    // Keeps the playing marker and play state in sync with bus events.
    public void subscribeToEvents() {
        // Events are delivered on the Android main thread; the subscription is kept so release can
        // end it.
        this.subscription = eventBus.observe().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(final Object o) {
                // The recently strip does not follow bus events, so only the constructor's initial
                // mark applies there.
                if (recentlyMode == false) {
                    if (o instanceof ItemWrapper) {
                        new BackgroundTask<Void, Integer, Void>() {
                            @Override
                            protected void onProgressUpdate(Integer... values) {
                                super.onProgressUpdate(values);
                                notifyItemChanged(values[0]);
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                // Clears the old marker before setting the new one. Each changed
                                // index is published so that row alone is redrawn: first the old
                                // row, then the new one. This holds the adapter's lock, which the
                                // main thread's bind, removal and selection also take.
                                synchronized (MusicListAdapter.this) {
                                    if (playingPosition >= 0) {
                                        songs.get(playingPosition).setPlaying(false);
                                        publishProgress(playingPosition);
                                    }
                                    ItemWrapper wrapper = (ItemWrapper) o;
                                    Object item = wrapper.getItem();
                                    // Example: with row 3 playing and an event for the song at row
                                    // 7, row 3 is cleared and redrawn, row 7 is set and redrawn,
                                    // and playingPosition becomes 7. A song not in this list
                                    // clears row 3 but leaves playingPosition at 3.
                                    int position = songs.indexOf(item);
                                    if (position >= 0) {
                                        songs.get(position).setPlaying(true);
                                        publishProgress(position);
                                        playingPosition = position;
                                    }
                                }
                                return null;
                            }
                        }.executeOnExecutor(BackgroundTask.EXECUTOR);
                    } else if (o instanceof EnabledBox) {
                        // Redraws only when the state actually changes, so a repeated true or
                        // false is ignored; only the row at playingPosition shows the animated
                        // indicator, so only it is redrawn.
                        if (isPlaying != ((EnabledBox) o).enabled) {
                            isPlaying = ((EnabledBox) o).enabled;
                            notifyItemChanged(playingPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * Synchronized with the background marker task so the list is not changed while that task
     * indexes it; a null list skips the removal but every row is still refreshed.
     */
    public synchronized void removeSong(Song song) {

        if (songs != null){
            songs.remove(song);
        }
        notifyDataSetChanged() ;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The view type is not used here; recentlyMode alone picks the row layout.
        if (recentlyMode) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_recently, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_linear, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public synchronized void onBindViewHolder(final ViewHolder holder, final int position) {
        // Runs under the adapter lock shared with the marker task, removeSong and selectSong.
        final Song song = songs.get(position);
        holder.musicText.setText(song.getTitle());
        holder.musicArtistText.setText(song.getArtist());

        if (holder.musicTimeText != null) {
            // Shows a bullet between tabs, then the duration as DurationFormatter formats it.
            holder.musicTimeText.setText("\t\u25CF\t  " + DurationFormatter.formatTime(song.getDuration()));
        }
        holder.musicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The queue starts at the position captured at bind time; a tap on row 4 loads the
                // whole list with start index 4 and posts 4 with the song, then posts the title.
                PlayQueue queue = new PlayQueue();
                queue.load(songs, position);
                eventBus.post(new TargetItemIndex(queue, song, position));
                eventBus.post(new NameHolder(song.getTitle()));
            }
        });

        // The dark theme gets the dark item background; every other theme gets white.
        if (darkThemeName.equals(themeName)) {
            holder.musicItem.setBackgroundColor(itemBackgroundColor);
        } else {
            holder.musicItem.setBackgroundColor(whiteColor);
        }
        // The placeholder is set before any load, and a failed load leaves it in place because
        // onImageFailed does nothing.
        holder.musicImage.setImageResource(R.drawable.no_cover);
        // Artwork loads only when the isShowPhoto preference (default true) is on and a loader is
        // set; release clears the loader so later binds skip this step.
        if (preferences.getBoolean("isShowPhoto", true) && imageLoader != null) {
            // The loader is passed type 1 for main-list rows and 3 in recently mode.
            int type = 1;
            if (recentlyMode) {
                type = 3;
            }
            imageLoader.loadImage(song.getPath(), holder.musicImage, new ImageLoadCallback() {
                @Override
                public void onImageFailed(String err) {
                }

                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    holder.musicImage.setImageBitmap(bitmap);
                }
            }, song, R.drawable.no_cover, type);
        }

        if (holder.musicPlayingImage != null) {
            if (song.isPlaying()) {
                // Binding a playing row records its index; this is how playingPosition is learned
                // after the constructor marks a song.
                playingPosition = position;
                holder.musicPlayingImage.setVisibility(View.VISIBLE);
                if (isPlaying) {
                    ((AnimationDrawable) holder.musicPlayingImage.getDrawable()).start();
                } else {
                    ((AnimationDrawable) holder.musicPlayingImage.getDrawable()).stop();
                }
                int color;
                // Three named themes highlight the playing title with the accent colour; all
                // others use the primary colour.
                if (darkThemeName.equals(themeName) || darkWorldName.equals(themeName) || grayCloudName.equals(themeName)) {
                    color = accentColor;
                } else {
                    color = primaryColor;
                }
                holder.musicText.setTextColor(color);
            } else {
                holder.musicPlayingImage.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) holder.musicPlayingImage.getDrawable()).stop();
                // Rows without the marker go back to the primary text colour, so a row that lost
                // the marker also loses the highlight.
                holder.musicText.setTextColor(primaryTextColor);
            }
        }

        holder.musicProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the bound song and the tapped icon view so a listener can open that song's
                // options.
                eventBus.post(new ItemViewSelection(song, v, false));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Returns the live list, not a copy; removeSong and bus events change it in place.
     */
    public List<Song> getSongs() {
        return this.songs;
    }

    /**
     * Marks the song with a matching id and clears every other playing flag. Only flags change: no
     * row is redrawn and playingPosition is untouched, so rows show the change when next bound.
     */
    public synchronized void selectSong(Song song) {
        for (Song tmpSong : songs) {
            if (song.getId() == tmpSong.getId()) {
                tmpSong.setPlaying(true);
            } else {
                if (tmpSong.isPlaying()) {
                    tmpSong.setPlaying(false);
                }
            }
        }
    }

    @Override
    public List<Object> getItems() {
        // Returns a copy, so later changes to songs do not show in the returned list.
        return new ArrayList<Object>(this.songs);
    }

    /**
     * After this no bus events reach the adapter, and later binds keep the placeholder cover
     * because the loader is null.
     */
    public void release() {
        imageLoader = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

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

        @BindView(R.id.musicBitRate)
        GMTextView musicBitRate;

        @BindView(R.id.musicTimeText)
        GMTextView musicTimeText;

        @BindView(R.id.musicPlayingImage)
        GMImageView musicPlayingImage;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
