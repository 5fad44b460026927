/*
 * Drives the dashboard by turning event-bus events into calls on DashboardView, and also saves
 * rating preferences and search history. subscribeEvents must run before unsubscribeEvents,
 * because the second one uses the stored subscription. Image events carry a model object and an
 * image; the presenter picks a view type for each one and opens a list. All other events map
 * directly to one view method. recordSelection posts the matching image event for the chosen item
 * and then replaces any search-history row with the same name by a new one.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.SearchHistory;
import com.velvovex.musicplayer.mp3player.db.SearchHistoryDao;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ExtraImage;
import com.velvovex.musicplayer.mp3player.utils.events.FlagImage;
import com.velvovex.musicplayer.mp3player.utils.events.IndexHolder;
import com.velvovex.musicplayer.mp3player.utils.events.InfoImage;
import com.velvovex.musicplayer.mp3player.utils.events.NoopHolder;
import com.velvovex.musicplayer.mp3player.utils.events.NumberHolder;
import com.velvovex.musicplayer.mp3player.utils.events.ParcelableState;
import com.velvovex.musicplayer.mp3player.utils.events.PositionedItem;
import com.velvovex.musicplayer.mp3player.utils.events.ProbeHolder;
import com.velvovex.musicplayer.mp3player.utils.events.SourceImage;
import com.velvovex.musicplayer.mp3player.utils.events.ToggleHolder;
import com.velvovex.musicplayer.mp3player.utils.events.VariantHolder;
import com.velvovex.musicplayer.mp3player.utils.events.VariantImage;

import org.greenrobot.greendao.query.WhereCondition;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DashboardPresenter {
    private DashboardView view;
    private EventBus eventBus;
    private DaoSession daoSession;
    /**
     * Null until subscribeEvents runs. It holds only the most recent subscription.
     */
    private Subscription subscription;
    private Context context;
    /**
     * View type passed to openList. It is -1 until an image event sets it, and it keeps its
     * last value between events.
     */
    private int viewType = -1;

    public DashboardPresenter(final DashboardView view, final EventBus eventBus, final DaoSession daoSession, final Context context) {
        this.view = view;
        this.eventBus = eventBus;
        this.daoSession = daoSession;
        this.context = context;
    }

    /**
     * Each call overwrites the stored subscription, so after two calls unsubscribeEvents cancels
     * only the second one.
     */
    public void subscribeEvents() {
        subscription = eventBus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Only the image events set parcelable. The other events update the view directly
                // and skip openList.
                Parcelable parcelable = null;
                ImageView image = null;

                // The branches are checked in order and at most one matches, so an event runs only
                // the first branch whose type it has.
                if (event instanceof FlagImage) {
                    parcelable = ((FlagImage) event).getAlbum();
                    image = ((FlagImage) event).getImage();
                    viewType = 4;
                } else if (event instanceof VariantImage) {
                    parcelable = ((VariantImage) event).getArtist();
                    image = ((VariantImage) event).getImage();
                    // Artists have no list header of their own, like genres.
                    viewType = 5;
                } else if (event instanceof SourceImage) {
                    parcelable = ((SourceImage) event).getPlaylist();
                    image = ((SourceImage) event).getImage();
                    // The view type depends on which playlist it is. For example, the favorites
                    // playlist gives 1, and a playlist the helper does not recognise gives 0.
                    viewType = getPlaylistViewType(((SourceImage) event).getPlaylist());
                } else if (event instanceof ExtraImage) {
                    parcelable = ((ExtraImage) event).getGenre();
                    image = ((ExtraImage) event).getImage();
                    viewType = 5;
                } else if (event instanceof InfoImage) {
                    parcelable = ((InfoImage) event).getFolder();
                    image = ((InfoImage) event).getImage();
                    viewType = 6;
                } else if (event instanceof NoopHolder) {
                    view.onQueueChanged();
                } else if (event instanceof IndexHolder) {
                    view.selectTab(((IndexHolder) event).getIndex());
                } else if (event instanceof ParcelableState) {
                    view.onItemChanged(((ParcelableState) event).getPosition(), ((ParcelableState) event).getState());
                } else if (event instanceof NumberHolder) {
                    view.selectTab(((NumberHolder) event).getNumber());
                } else if (event instanceof VariantHolder) {
                    // no action for this event
                } else if (event instanceof PositionedItem) {
                    // Position 0 reloads the lists, and positions 3 and 4 both expand the player.
                    // Any other position does nothing.
                    switch (((PositionedItem) event).getPosition()) {
                        case 0:
                            view.reloadLists();
                            break;
                        case 3:
                        case 4:
                            view.expandPlayer();
                            break;
                    }
                } else if (event instanceof ToggleHolder) {
                    view.setPlayerShown(((ToggleHolder) event).getFlag());
                } else if (event instanceof ProbeHolder) {
                    view.onPlayerConnected();
                }

                // An image event whose content is null also skips openList.
                if (parcelable != null) {
                    view.openList(parcelable, image, viewType);
                }
            }
        });
    }

    /**
     * Compares the playlist id with string resource ids: favorites gives 1, recently listened
     * gives 2, recently added gives 3, and any other id gives 0.
     */
    private int getPlaylistViewType(final Playlist source) {
        if (source.getId() == R.string.favorites)
            return 1;
        else if (source.getId() == R.string.recently_added)
            return 3;
        else if (source.getId() == R.string.recently_listened)
            return 2;
        else
            return 0;
    }

    /**
     * Throws NullPointerException if subscribeEvents was never called, because the subscription is
     * still null.
     */
    public void unsubscribeEvents() {
        subscription.unsubscribe();
    }

    /**
     * Each value goes through its own editor and apply(). The writes are therefore asynchronous
     * and separate, not one atomic commit.
     */
    public void saveRating(boolean isSetByUser, int currentRating) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A rating set by the user stores "good" and the rating. Otherwise it stores "bad", the
        // rating and today's date.
        if (isSetByUser) {
            preferences.edit().putString("userRated", "good").apply();
            preferences.edit().putInt("userRating", currentRating).apply();
        } else {
            Date date = new Date(System.currentTimeMillis());
            // Formats the date with a two-digit day and month and a four-digit year, using the
            // default locale and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
            String formattedDate = formatter.format(date);

            preferences.edit().putString("userRated", "bad").apply();
            preferences.edit().putInt("userRating", currentRating).apply();
            preferences.edit().putString("ratedDate", formattedDate).apply();
        }
    }

    /**
     * Handles albums, artists and playlists. For any other item, no event is posted and the
     * history row keeps only its date, yet it is still queried and inserted.
     */
    public void recordSelection(Parcelable item) {
        SearchHistory history = new SearchHistory();
        history.setHistoryDate(Calendar.getInstance().getTime());

        // Each posted image event returns through subscribeEvents and opens the list. History
        // types are 2 for an album, 3 for an artist and 4 for a playlist.
        if (item instanceof Album) {
            eventBus.post(new FlagImage((Album) item));
            history.setPlayId(((Album) item).getId());
            history.setType(2);
            history.setHistoryName(((Album) item).getName());
        } else if (item instanceof Artist) {
            eventBus.post(new VariantImage((Artist) item));
            history.setPlayId(((Artist) item).getId());
            history.setType(3);
            history.setHistoryName(((Artist) item).getName());
        } else if (item instanceof Playlist) {
            eventBus.post(new SourceImage((Playlist) item));
            history.setPlayId(((Playlist) item).getId());
            history.setType(4);
            history.setHistoryName(((Playlist) item).getName());
        }

        // Finds existing rows by name only. The empty condition array adds no further filters, so
        // an album and an artist with the same name replace each other's entry.
        List<SearchHistory> searchExist = daoSession.getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.historyName.eq(history.getHistoryName()), new WhereCondition[0])
                .build().list();

        // Removing the older matches before inserting keeps one row per name, and that row carries
        // the latest date.
        for (SearchHistory successFound : searchExist) {

            daoSession.getSearchHistoryDao().delete(successFound);
        }

        daoSession.getSearchHistoryDao().insert(history);
    }
}
