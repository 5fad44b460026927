/*
 * Shows the play queue as draggable rows and keeps a now-playing marker on the right row. Binding
 * fills in title, artist, duration and cover, wires taps to post the chosen song on the event bus,
 * sends drag-handle presses to the DragStartListener, and records each song shown as playing. When
 * the bus later delivers an ItemWrapper, a background task unmarks the previous and recorded
 * songs, marks the new one, and has the rows redraw through publishProgress. onItemMoved reorders
 * the list in place and posts a TrackRange, and release() must be called to end the bus
 * subscription.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.core.MoveListener;
import com.velvovex.musicplayer.mp3player.core.image.BackgroundTask;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.utils.DurationFormatter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.events.ItemBox;
import com.velvovex.musicplayer.mp3player.utils.events.ItemWrapper;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;
import com.velvovex.musicplayer.mp3player.utils.events.TrackRange;
import com.velvovex.musicplayer.mp3player.utils.listener.DragStartListener;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class QueueAdapter extends RecyclerView.Adapter implements MoveListener {

    /**
     * This is the caller's list, reordered and changed in place rather than copied.
     */
    private List<Song> queue;
    private final SharedPreferences preferences;
    /**
     * Set by a successful move, then read and reset by the owner through isOrderChanged and
     * setOrderChanged.
     */
    private boolean modified;
    private Subscription subscription;
    private EventBus eventBus;
    private DragStartListener dragStartListener;
    private Context context;
    /**
     * playingIndex holds the row last marked playing and is -1 before any event; currentIndex is
     * the row of the song from the latest event.
     */
    private int playingIndex = -1, currentIndex;
    /**
     * The song marked by the latest event, looked up again on the next event to find its new row.
     */
    private Song currentSong;
    /**
     * Holds every song a bind found marked as playing; it is synchronized because binding adds to
     * it while the background task walks a copy.
     */
    private List<Song> playingSongs;
    private ImageLoader imageLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public QueueAdapter(List<Song> queue, Context context, EventBus eventBus, DragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
        this.queue = queue;
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Mark the song stored as playing in the preferences
        int id = preferences.getInt("playingId", -1);
        // The temporary Song carries only the stored id, so a match depends on how Song's equals
        // compares; when no song matches, nothing is marked.
        Song tempSong = new Song();
        tempSong.setId(id);
        int index = this.queue.indexOf(tempSong);
        if (index >= 0) {
            this.queue.get(index).setPlaying(true);
        }

        this.eventBus = eventBus;
        // Created before subscribing, so an event arriving right away finds the list.
        this.playingSongs = Collections.synchronizedList(new ArrayList<Song>());
        subscribeToEvents();
    }

    /**
     * Returns the row of the song from the latest event: 0 before any event, and -1 after an event
     * whose song is not in the queue.
     */
    public int getCurrentPosition() {
        return currentIndex;
    }

    public boolean isOrderChanged() {
        return modified;
    }

    public void setOrderChanged(boolean modified) {
        this.modified = modified;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void subscribeToEvents() {
        // Events of any other type are ignored.
        subscription = eventBus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(final Object event) {
                if (event instanceof ItemWrapper) {
                    new BackgroundTask<Void, Integer, Void>() {

                        @Override
                        protected Void doInBackground(Void... bgParam) {
                            // This local shadows the field and only picks the fallback row below.
                            int currentIndex;

                            currentIndex = queue.indexOf(((ItemWrapper) event).getItem());
                            // Clears the row of the song marked by the previous event, looked up
                            // in the current order, since drags and removals move it. Only when
                            // none is marked does it fall back to the new song's own row.
                            playingIndex = queue.indexOf(currentSong);
                            if (playingIndex >= 0 && queue.size() > 0) {
                                queue.get(playingIndex).setPlaying(false);
                                publishProgress(playingIndex);
                            } else if (currentIndex >= 0) {
                                // No previous playing song
                                queue.get(currentIndex).setPlaying(false);
                                publishProgress(currentIndex);
                            }


                            // Also clears every song seen as playing during binding, including the
                            // one marked from preferences in the constructor. Positions are looked
                            // up in the current order, so songs dragged since binding are still
                            // found. A copy is walked, because binding adds to the list meanwhile.
                            for (Song song : new ArrayList<>(playingSongs)) {
                                // A song no longer in the queue gives -1 and is not unmarked.
                                int playingSongIndex = queue.indexOf(song);
                                if (com.elmeno.library.common.util.ListUtils.isValidIndex(queue, playingSongIndex)) {
                                    queue.get(playingSongIndex).setPlaying(false);
                                }
                                publishProgress(playingSongIndex);
                            }

                            // Stored in the field, because the field is what getCurrentPosition()
                            // returns.
                            QueueAdapter.this.currentIndex = queue.indexOf(((ItemWrapper) event).getItem());
                            // If the event's song is not in the queue, nothing is marked and
                            // currentSong keeps the previous song, so that song is unmarked again
                            // on the next event.
                            if (QueueAdapter.this.currentIndex >= 0) {
                                currentSong = queue.get(QueueAdapter.this.currentIndex);
                                currentSong.setPlaying(true);
                                publishProgress(QueueAdapter.this.currentIndex);
                                // Remembered so the next event unmarks this song first.
                                playingIndex = QueueAdapter.this.currentIndex;
                            }


                            return null;
                        }

                        // Called for each publishProgress value; it redraws just that row, whose
                        // next bind shows the updated playing flag.
                        @Override
                        protected void onProgressUpdate(Integer... progress) {
                            super.onProgressUpdate(progress);
                            notifyItemChanged(progress[0]);
                        }

                    }.executeOnExecutor(BackgroundTask.EXECUTOR);
                }
            }
        });
    }

    /**
     * Empties the shared queue list in place and redraws all rows.
     */
    public void clear() {
        if (queue != null) {
            queue.clear();
        }
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_queue, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    public void bindViewHolder(final ViewHolder holder, int i) {
        final Song song = queue.get(i);
        holder.musicText.setText(song.getTitle());
        holder.musicArtistText.setText(song.getArtist());
        // The duration is drawn only when the row has this view, prefixed by a tab-padded
        // separator.
        if (holder.musicTimeText != null) {
            holder.musicTimeText.setText("\t\u25CF\t " + DurationFormatter.formatTime(song.getDuration()));
        }

        // A tap posts the song as an ItemBox and then its title as a NameHolder, in that order.
        holder.musicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new ItemBox(song));
                eventBus.post(new NameHolder(song.getTitle()));
            }
        });

        // The placeholder is set first so a recycled row never shows the previous song's art.
        // Loading is skipped when photos are off or no loader is set.
        // The row is tagged with its song, so a late load for a song the row no longer shows is
        // dropped.
        holder.musicImage.setImageResource(R.drawable.no_cover);
        holder.musicImage.setTag(song);
        if ((preferences.getBoolean("isShowPhoto", true)) && imageLoader != null) {
            // Art here is keyed by album art URI, unlike the artist-keyed carousel adapter.
            imageLoader.loadImage(song.getAlbumArtUri(), new ImageLoadCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    if (holder.musicImage != null && holder.musicImage.getTag() == song) {
                        holder.musicImage.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onImageFailed(String reason) {
                }
            }, song, 1);
        }

        // Only ACTION_DOWN starts a drag, and returning false leaves the touch unconsumed for
        // other handlers.
        holder.dragImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(holder);
                }

                return false;
            }
        });

        // Playing state is shown only when the row has the indicator view. The drawable must be an
        // AnimationDrawable, because it is cast without a check.
        if (holder.musicPlayingImage != null) {
            if (song.isPlaying()) {
                // Recorded so that the next ItemWrapper event clears this song even if it was
                // marked another way, such as from preferences. A rebind of the same song adds it
                // again.
                playingSongs.add(song);
                holder.musicPlayingImage.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.musicPlayingImage.getDrawable()).start();
                holder.musicText.setTextColor(ThemeUtils.getThemeColor(R.attr.buttonColor, context));
            } else {
                holder.musicPlayingImage.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) holder.musicPlayingImage.getDrawable()).stop();
                holder.musicText.setTextColor(ThemeUtils.getThemeColor(android.R.attr.textColorPrimary, context));
            }
        }
    }

    /**
     * Ends the event bus subscription so later events no longer start tasks for this adapter, and
     * drops the drag listener; call it when the queue view goes away.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (dragStartListener != null) {
            dragStartListener = null;
        }
    }

    @Override
    public int getItemCount() {
        return queue.size();
    }

    /**
     * Moves one item by swapping neighbours step by step. Moving from 1 to 3 swaps 1 with 2 and
     * then 2 with 3, so the item lands at 3 and the two items after it shift up by one. It then
     * tells the view, posts the whole queue with both positions as a TrackRange, and marks the
     * order as changed.
     */
    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        try {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(queue, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(queue, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            eventBus.post(new TrackRange(queue, fromPosition, toPosition));
            modified = true;
        } catch (Exception e) {
            app.logging.AppLog.error(e);
            return false;
        }
        return true;
    }

    /**
     * Holds the views of one queue row; it is static, so it keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.musicItem)
        RelativeLayout musicItem;

        @BindView(R.id.dragImage)
        GMImageView dragImage;

        @BindView(R.id.musicImage)
        GMImageView musicImage;

        @BindView(R.id.musicText)
        GMTextView musicText;

        @BindView(R.id.musicArtistText)
        GMTextView musicArtistText;

        @BindView(R.id.musicPlayingImage)
        GMImageView musicPlayingImage;

        @BindView(R.id.musicTimeText)
        GMTextView musicTimeText;

        ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
