/*
 * Mediates between the player screen, the app's event bus and the bound PlayerService: initialize
 * subscribes to bus events and turns them into service calls, view updates, popup menus and
 * menu-action handling, while connect starts the binding whose service reference arrives later in
 * onServiceConnected. Play and enqueue paths load songs through the MusicListLoader, hand a
 * PlayQueue or song list to the service, push the new queue to the view and persist it with
 * SongQueueHelper. A main-thread Handler reposts a progress Runnable every 1500 ms while the
 * service is playing. Favorites, listening history, playlists and ID3 edits go through the
 * greenDAO session and helper utilities. Calls that use playerService need onServiceConnected to
 * have run first, and release tears down the subscriptions, the binding and pending callbacks.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.audiocutter.CutterActivity;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.core.actions.AddToFavoritesAction;
import com.velvovex.musicplayer.mp3player.core.actions.AddToPlaylistItem;
import com.velvovex.musicplayer.mp3player.core.actions.AddToQueueItem;
import com.velvovex.musicplayer.mp3player.core.actions.CutSongItem;
import com.velvovex.musicplayer.mp3player.core.actions.DeletePlaylistItem;
import com.velvovex.musicplayer.mp3player.core.actions.DeleteSongItem;
import com.velvovex.musicplayer.mp3player.core.actions.EditMetadataAction;
import com.velvovex.musicplayer.mp3player.core.actions.MakeNextAction;
import com.velvovex.musicplayer.mp3player.core.actions.PlayAction;
import com.velvovex.musicplayer.mp3player.core.actions.RemoveFromFavoritesAction;
import com.velvovex.musicplayer.mp3player.core.actions.RemoveFromPlaylistAction;
import com.velvovex.musicplayer.mp3player.core.actions.SendAnywhereAction;
import com.velvovex.musicplayer.mp3player.core.actions.ShareAction;
import com.velvovex.musicplayer.mp3player.core.actions.ShuffleAction;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.Favorites;
import com.velvovex.musicplayer.mp3player.db.FavoritesDao;
import com.velvovex.musicplayer.mp3player.db.RecentlyListened;
import com.velvovex.musicplayer.mp3player.db.RecentlyListenedDao;
import com.velvovex.musicplayer.mp3player.equalizer.EqualizerHelper;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.model.LibraryStats;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.QueueSnapshot;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;
import com.velvovex.musicplayer.mp3player.model.SongMetadata;
import com.velvovex.musicplayer.mp3player.player.AppState;
import com.velvovex.musicplayer.mp3player.player.PlayerConnector;
import com.velvovex.musicplayer.mp3player.player.PlayerService;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.Id3TagUtils;
import com.velvovex.musicplayer.mp3player.utils.PlaylistUtils;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;
import com.velvovex.musicplayer.mp3player.utils.events.BlankHolder;
import com.velvovex.musicplayer.mp3player.utils.events.CodeHolder;
import com.velvovex.musicplayer.mp3player.utils.events.CountHolder;
import com.velvovex.musicplayer.mp3player.utils.events.EnabledBox;
import com.velvovex.musicplayer.mp3player.utils.events.FlagViewPosition;
import com.velvovex.musicplayer.mp3player.utils.events.InfoView;
import com.velvovex.musicplayer.mp3player.utils.events.ItemBox;
import com.velvovex.musicplayer.mp3player.utils.events.ItemHolder;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.ItemWrapper;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;
import com.velvovex.musicplayer.mp3player.utils.events.NumberHolder;
import com.velvovex.musicplayer.mp3player.utils.events.PositionedItem;
import com.velvovex.musicplayer.mp3player.utils.events.ProbeHolder;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.ResolverItemPair;
import com.velvovex.musicplayer.mp3player.utils.events.SourceBox;
import com.velvovex.musicplayer.mp3player.utils.events.SourceMode;
import com.velvovex.musicplayer.mp3player.utils.events.SourceViewData;
import com.velvovex.musicplayer.mp3player.utils.events.TargetItemIndex;
import com.velvovex.musicplayer.mp3player.utils.events.TrackListState;
import com.velvovex.musicplayer.mp3player.utils.events.TrackRange;
import com.velvovex.musicplayer.mp3player.utils.events.VariantHolder;
import com.velvovex.musicplayer.mp3player.utils.events.VariantView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import app.logging.AppLog;

import org.cmc.music.common.ID3v1Genre;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter that binds to PlayerService and routes EventBus events to the PlayerCallback view and
 * the service. Several methods cast the view to BaseMusicActivity, so the view must be such an
 * activity or those calls throw ClassCastException.
 */
public class MusicPlayerPresenter implements ServiceConnection {
    /**
     * Receives every UI callback; besides the BaseMusicActivity casts, updateAlbum and
     * renameArtist cast it to Context when rewriting tags.
     */
    private PlayerCallback playerView;
    private MediaLibrary musicRepository;

    /**
     * Used only by updateAlbum, to cache the decoded album cover.
     */
    private final AppUtils artworkStore;

    private Context context;
    /**
     * Popup actions in a fixed order; showPopupMenu uses each action's index in this list as its
     * menu item id and shows an action only while its visible flag is set.
     */
    private List<MenuAction> menuItems;
    private EventBus eventBus;

    private DaoSession daoSession;
    private SharedPreferences preferences;

    /**
     * Set true by connect and false by unbindPlayerService; the progress updater checks it
     * together with a non-null service.
     */
    private boolean isBound;
    /**
     * Handle from PlayerConnector.bind; release nulls it after unbinding, so a second release
     * skips the unbind.
     */
    PlayerConnector.ServiceHandle playerConnection;
    private MusicListLoader playlistHelper;
    /**
     * Created in initialize and unsubscribed by unbindPlayerService and release, so initialize
     * must run before either of those or this field is still null.
     */
    private Subscription unbindSubscription;
    /**
     * The main event dispatcher subscription, also created in initialize; only release
     * unsubscribes it.
     */
    private Subscription playbackSubscription;
    /**
     * Last queue sent to the view from a TargetItemIndex event or setQueue, and written to the
     * song queue table from there.
     */
    private List<Song> currentQueue;
    /**
     * While true, dispatched events other than flagged QueueEntry events are dropped and
     * showPopupMenu returns at once.
     */
    private boolean selectionMode;
    private Handler mainHandler;
    /**
     * Each post starts a chain that reposts itself every 1500 ms only while bound, connected and
     * playing; once playback stops the chain ends and needs a fresh post. ItemWrapper handling and
     * setInBackground remove pending callbacks before posting, whereas the other post sites do
     * not.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (isBound && playerService != null && playerService.isPlaying()) {
                playerView.updateProgress(playerService.getCurrentPosition());
                mainHandler.postDelayed(this, 1500);
            }
        }
    };
    /**
     * Null until onServiceConnected and again after release; several control methods below use it
     * without a null check.
     */
    private PlayerService playerService;
    /**
     * Only the most recent thread started for an ItemWrapper event is kept, so release can
     * interrupt just that one.
     */
    private Thread backgroundThread;

    /**
     * Menu actions are built here, so the DAO session must already be usable; the Handler targets
     * the main looper whichever thread constructs the presenter.
     */
    public MusicPlayerPresenter(PlayerCallback view, EventBus bus, Context ctx, DaoSession session, MediaLibrary repository, MusicListLoader loader, SharedPreferences prefs, AppUtils utils) {
        this.playerView = view;
        this.eventBus = bus;
        this.context = ctx;
        this.daoSession = session;
        this.musicRepository = repository;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.menuItems = new ArrayList<>();
        this.playlistHelper = loader;
        this.preferences = prefs;
        this.artworkStore = utils;
        initMenuItems();
    }

    /**
     * The isEmpty guard stops repeated calls from adding duplicates. Every item is added to the
     * menu with order 0, so the popup lists actions in the order added here.
     */
    private void initMenuItems() {
        if (menuItems.isEmpty()) {
            menuItems.add(new AddToQueueItem(eventBus));
            menuItems.add(new AddToPlaylistItem(eventBus));
            menuItems.add(new AddToFavoritesAction(eventBus, daoSession.getFavoritesDao()));
            menuItems.add(new RemoveFromFavoritesAction(eventBus, daoSession.getFavoritesDao()));
            menuItems.add(new DeleteSongItem(eventBus, context));
            menuItems.add(new EditMetadataAction(eventBus, context));
            menuItems.add(new RemoveFromPlaylistAction(eventBus));
            menuItems.add(new ShareAction(eventBus));
            menuItems.add(new SendAnywhereAction(eventBus));
            menuItems.add(new PlayAction(eventBus));
            menuItems.add(new MakeNextAction(eventBus));
            menuItems.add(new CutSongItem(eventBus));
            menuItems.add(new DeletePlaylistItem(eventBus));
            menuItems.add(new ShuffleAction(eventBus));
        }

    }

    /**
     * Subscribes twice to the same bus: one subscriber only handles BlankHolder by unbinding, the
     * other dispatches playback and menu events. Calling it again overwrites both fields, after
     * which release unsubscribes only the newest pair.
     */
    public void initialize() {
        this.unbindSubscription = eventBus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof BlankHolder) {
                    AppLog.logError("Unbind ediliyor.");
                    // unbindPlayerService also unsubscribes this same subscription, so later
                    // BlankHolder events no longer reach here.
                    unbindPlayerService();
                }
            }
        });

        // Event types are tested in a fixed order. Types matched before the SourceBox/SourceMode
        // test are handled even in selection mode; the remaining types pass through the
        // selection-mode filter first.
        this.playbackSubscription = eventBus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {


                // Plays the event's queue from its index, mirrors it in the view, persists it and
                // starts progress polling; the service must already be connected.
                if (event instanceof TargetItemIndex) {
                    TargetItemIndex itemIndex = (TargetItemIndex) event;
                    playerService.playPlaylistAt(itemIndex.queue, itemIndex.index);
                    playerView.onQueueChanged(itemIndex.queue.getSongs(), itemIndex.index, false);
                    currentQueue = itemIndex.queue.getSongs();
                    SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), currentQueue);
                    mainHandler.post(progressUpdater);
                } else if (event instanceof ItemBox) {
                    // Looks the item up in the service playlist with indexOf; an item not in that
                    // list gives -1, which is passed to playIndex as is.
                    playerService.playIndex(playerService.getPlaylist().indexOf(((ItemBox) event).getItem()));

                } else if (event instanceof ItemHolder) {
                    playerView.onSongChanged(((ItemHolder) event).getItem());

                } else if (event instanceof NumberHolder) {
                    playerView.closeNavigationDrawer();
                } else if (event instanceof TrackListState) {
                    playerView.onQueueChanged(((TrackListState) event).getTracks(), ((TrackListState) event).getStart(), ((TrackListState) event).getEnabled());
                } else if (event instanceof CodeHolder) {
                    playerView.updateSongCount(((CodeHolder) event).getCode());
                } else if (event instanceof NameHolder) {
                    // Nothing to do for name events.
                } else if (event instanceof EnabledBox) {
                    // Acts as a play-state refresh: the button and polling follow the service's
                    // current isPlaying, not any value carried by the event.
                    if (playerService != null) {
                        if (!playerService.isPlaying()) {
                            playerView.showPlayButton();
                            mainHandler.removeCallbacks(progressUpdater);
                        } else {
                            playerView.showPauseButton();
                            mainHandler.post(progressUpdater);

                        }
                    }
                } else if (event instanceof ItemWrapper) {
                    // The view callback and the handler calls run on a new thread; Handler.post is
                    // thread-safe, so the progress updater itself still runs on the main looper.
                    backgroundThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            playerView.onSongChanged(((ItemWrapper) event).getItem());
                            mainHandler.removeCallbacks(progressUpdater);
                            mainHandler.post(progressUpdater);

                        }
                    });
                    backgroundThread.start();
                } else if (!((event instanceof SourceBox) || (event instanceof SourceMode))) {
                    // In selection mode only QueueEntry events with the flag set get past this
                    // point.
                    if (selectionMode && !(event instanceof QueueEntry && ((QueueEntry) event).getFlagged())) {
                        return;
                    }

                    if (event instanceof ItemViewSelection) {
                        showPopupMenu(((ItemViewSelection) event).getView());
                    } else if (event instanceof FlagViewPosition) {
                        showPopupMenu(((FlagViewPosition) event).getView());
                    } else if (event instanceof SourceViewData) {
                        // Only position 0 opens a menu for this event type; other positions are
                        // ignored.
                        if (((SourceViewData) event).getPosition() == 0)
                            showPopupMenu(((SourceViewData) event).getView());

                    } else if (event instanceof VariantView) {
                        showPopupMenu(((VariantView) event).getView());
                    } else if (event instanceof InfoView) {
                        showPopupMenu(((InfoView) event).getView());
                    } else if (event instanceof QueueEntry) {
                        // The first non-null target wins, checked as track, playlist, album,
                        // artist, genre, folder, then the bulk track list; a bulk list is handled
                        // only for the add-to-playlist kind and the mixPlayButon id.
                        if (((QueueEntry) event).getTrack() != null)
                            performMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getTrack());
                        else if (((QueueEntry) event).getPlaylist() != null)
                            performMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getPlaylist());
                        else if (((QueueEntry) event).getAlbum() != null)
                            performMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getAlbum());
                        else if (((QueueEntry) event).getArtist() != null)
                            performMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getArtist());
                        else if (((QueueEntry) event).getGenre() != null)
                            performMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getGenre());
                        else if (((QueueEntry) event).getFolder() != null)
                            performMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getFolder());
                        else if (((QueueEntry) event).getTracks() != null && ((QueueEntry) event).getKind() == R.string.add_to_playlist)
                            playerView.showAddToPlaylistDialog(((QueueEntry) event).getTracks());
                        else if (((QueueEntry) event).getTracks() != null && ((QueueEntry) event).getKind() == R.id.mixPlayButon)
                            enqueueSongs(((QueueEntry) event).getTracks());
                    } else if (event instanceof CountHolder) {
                        // Both CountHolder and CodeHolder feed the same view counter, but
                        // CountHolder is subject to the selection-mode filter.
                        int count = ((CountHolder) event).getCount();


                        playerView.updateSongCount(count);
                    } else if (event instanceof TrackRange) {
                        applyQueueOrder((TrackRange) event);
                    }
                } else {
                    playerView.updatePlaylistCount(musicRepository.getPlaylistCount());
                }

            }
        });
    }

    /**
     * Replaces the service queue with the range's tracks without updating the view or the stored
     * queue.
     */
    private void applyQueueOrder(TrackRange range) {
        playerService.setQueue(range.getTracks());
    }

    /**
     * Dispatches on a string or view resource id. Most branches cast item to one concrete type, so
     * the id must suit the item's type or a ClassCastException follows. An unrecognised id reaches
     * the default branch, where Toast.makeText treats the id itself as a string resource.
     */
    private void performMenuAction(int id, Parcelable item) {
        switch (id) {
            case R.string.edit_metadata:
                if (item instanceof Song) {
                    // readGenreId gives -1 when the file has no genre id or reading fails, and
                    // that value goes to ID3v1Genre.getNameForID unchanged.
                    int genre = readGenreId(((Song) item).getPath());
                    ((Song) item).setGenreId(genre);
                    ((Song) item).setGenreName(ID3v1Genre.getNameForID(genre));
                    playerView.showMetadataDialog((Song) item);
                } else if (item instanceof Playlist) {
                    // A playlist only posts VariantHolder; albums and artists open their edit
                    // dialog first and then post it.
                    eventBus.post(new VariantHolder((Playlist) item));
                } else if (item instanceof Album) {

                    playerView.showEditAlbumDialog((Album) item);
                    eventBus.post(new VariantHolder((Album) item));
                } else if (item instanceof Artist) {

                    playerView.showEditArtistDialog((Artist) item);
                    eventBus.post(new VariantHolder((Artist) item));
                }
                break;
            case R.string.add_to_playlist:
                if (item instanceof Song) {
                    List<Song> songList = new ArrayList<>();
                    songList.add((Song) item);
                    // The single-song dialog opens only when the session returns a playlist DAO;
                    // the collection branches skip that check.
                    if (daoSession.getPlaylistDao() != null) {
                        playerView.showAddToPlaylistDialog(songList);
                    }

                } else if (item instanceof Album) {
                    playerView.showAddToPlaylistDialog(playlistHelper.loadByAlbum(((Album) item).getId()));
                } else if (item instanceof Artist) {
                    playerView.showAddToPlaylistDialog(playlistHelper.loadByArtist(((Artist) item).getId()));
                } else if (item instanceof FileEntry) {
                    playerView.showAddToPlaylistDialog(playlistHelper.loadByPath(((FileEntry) item).getPath()));
                }
                break;
            case R.string.remove_from_playlist:
                // The song is paired with the content resolver and left to whichever bus listener
                // performs the removal.
                eventBus.post(new ResolverItemPair(context.getContentResolver(), (Song) item));
                break;
            case R.string.send_anywhere:
                playerView.showSongDialog((Song) item);
                break;
            case R.string.delete_song:
                playerView.showDeleteDialog((Song) item);
                break;
            case R.string.cut_song:
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-activity context; the
                // item is passed as a Parcelable extra under the key song.
                Intent intent = new Intent(context, CutterActivity.class);
                intent.putExtra("song", item);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.string.share:
                shareSong((Song) item);
                break;
            case R.string.add_to_favorites:
                setFavorite((Song) item, true);
                break;
            case R.string.remove_from_favorites:
                setFavorite((Song) item, false);
                break;
            case R.string.make_next:

                // Comparing ids, the song already playing can't be made next; the user gets a
                // toast instead.
                if (playerService.getCurrentSong() != null && ((Song) item).getId() == playerService.getCurrentSong().getId()) {
                    Toast.makeText(context, R.string.next_song_error, Toast.LENGTH_SHORT).show();
                } else {

                    List<Song> currentPlaylist = playerService.getPlaylist();
                    // With an empty service playlist the song is stored and played at once instead
                    // of being queued.
                    if (currentPlaylist.size() == 0) {
                        SongQueueHelper.addSong(daoSession.getSongQueueDao(), (Song) item);

                        playSongNow((Song) item);
                    } else {
                        playerService.queueSong((Song) item);
                        // Finds the current song's position so the view can mark it; if that id
                        // appears more than once, onQueueChanged is called once per match.
                        for (int i = 0; i < currentPlaylist.size(); i++) {
                            if (playerService.getCurrentSong().getId() == currentPlaylist.get(i).getId()) {
                                playerView.onQueueChanged(currentPlaylist, i, false);
                            }
                        }
                        Toast.makeText(context, ((Song) item).getTitle() + context.getString(R.string.is_next_song), Toast.LENGTH_SHORT).show();
                    }


                }
                break;
            case R.string.play_playlist:
                playPlaylist((Playlist) item);
                break;
            case R.string.shuffle_playlist:
                // Shuffle variants turn the service flag on and tell the view before starting;
                // shuffle_artist is the one case that notifies the view after playArtist.
                enableShuffle();
                playerView.onShuffleChanged(true);
                playPlaylist((Playlist) item);
                break;
            case R.string.play_album:
                // Both play_album and shuffle_album go through shuffleAlbum, which picks a random
                // start song, so play_album also starts at a random index.
                shuffleAlbum((Album) item);
                break;
            case R.string.shuffle_album:
                enableShuffle();
                playerView.onShuffleChanged(true);
                shuffleAlbum((Album) item);
                break;
            case R.string.play_artist:
                playArtist((Artist) item);
                break;
            case R.string.shuffle_artist:
                enableShuffle();
                playArtist((Artist) item);
                playerView.onShuffleChanged(true);
                break;
            case R.string.delete_playlist:
                // Deletes by playlist name, then posts SourceMode, which the dispatcher in
                // initialize answers by refreshing the playlist count in the view.
                PlaylistUtils.deletePlaylist(context.getContentResolver(), ((Playlist) item).getName());
                eventBus.post(new SourceMode((Playlist) item));
                break;
            case R.string.add_to_queue:
                if (item instanceof Playlist) {
                    // For collections the stored queue is replaced with just the collection's
                    // songs before enqueueing, while the service playlist may keep earlier songs
                    // ahead of them; a single song is appended to the stored queue instead.
                    SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), playlistHelper.loadForRequest((Playlist) item));
                    enqueuePlaylist((Playlist) item);
                } else if (item instanceof Song) {

                    SongQueueHelper.addSong(daoSession.getSongQueueDao(), (Song) item);
                    enqueueSong((Song) item);
                } else if (item instanceof Album) {
                    SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), playlistHelper.loadByAlbum(((Album) item).getId()));
                    enqueueAlbum((Album) item);
                } else if (item instanceof Artist) {
                    SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), playlistHelper.loadByArtist(((Artist) item).getId()));

                    enqueueArtist((Artist) item);
                } else if (item instanceof FileEntry) {
                    SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), playlistHelper.loadByPath(((FileEntry) item).getPath()));

                    enqueueFolder((FileEntry) item);
                }


                break;
            case R.string.play_song:
                playSongNow((Song) item);


                break;
            case R.string.play_folder:
                playFolder((FileEntry) item);
                break;
            case R.string.shuffle_folder:
                enableShuffle();
                playerView.onShuffleChanged(true);
                playFolder((FileEntry) item);
                break;
            case R.string.play_genre:
                playGenre((Genre) item);
                break;
            default:
                // Any id not listed above is shown as a short toast, read as a string resource id.
                Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Runs getLibraryStats on the io scheduler and hands the result to the view on the main
     * thread; errors are only logged. The returned Subscription is not stored, so release does not
     * cancel it.
     */
    public void loadDrawerCounts() {
        Single.fromCallable(new Callable() {
            public LibraryStats loadStats() throws Exception {
                return musicRepository.getLibraryStats();


            }

            @Override
            public Object call() throws Exception {
                return loadStats();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<LibraryStats>() {
                    @Override
                    public void onSuccess(LibraryStats counterInfo) {
                        playerView.updateLibraryCounts(counterInfo);
                    }

                    @Override
                    public void onError(Throwable th) {
                        AppLog.error(th);
                    }
                });


    }

    /**
     * Each call starts a new SongLoadTask; the search runs off the main thread and the view
     * receives the result in onPostExecute.
     */
    public void searchSongs(String filter) {
        new SongLoadTask(filter).execute();
    }

    /**
     * Does nothing when the artist has no songs. The song list is loaded a second time to read the
     * first song's title for the NameHolder event.
     */
    private void playArtist(Artist artist) {
        List<Song> songs = playlistHelper.loadByArtist(artist.getId());

        PlayQueue queue = new PlayQueue();

        if (songs.size() > 0) {
            queue.load(songs, 0);
            startQueue(queue);
            eventBus.post(new NameHolder(playlistHelper.loadByArtist(artist.getId()).get(0).getTitle()));
        }
    }

    /**
     * startQueue already calls setQueue, so setQueue runs twice here: the view receives the queue
     * twice and the stored queue is rewritten twice.
     */
    private void playFolder(FileEntry folder) {
        List<Song> folderSongs = playlistHelper.loadByPath(folder.getPath());
        PlayQueue queue = new PlayQueue();

        if (folderSongs.size() > 0) {
            queue.load(folderSongs, 0);
            startQueue(queue);
            setQueue(queue);
        }
    }

    /**
     * With nothing playing the song is played immediately; otherwise it is appended to the list
     * the service's getPlaylist returns, and the view is refreshed at the current index.
     */
    private void enqueueSong(Song song) {
        if (getCurrentSong() == null) {
            playSongNow(song);
        } else {
            playerService.getPlaylist().add(song);
            playerView.onQueueChanged(playerService.getPlaylist(), playerService.getCurrentIndex(), false);
        }

        eventBus.post(new NameHolder(song.getTitle() + context.getString(R.string.added_queue)));
    }

    /**
     * songs is loaded before the branch but used only when something is already playing; the
     * NameHolder text reloads the list to read the first title.
     */
    private void enqueueArtist(Artist artist) {
        List<Song> songs = playlistHelper.loadByArtist(artist.getId());
        if (getCurrentSong() == null) {
            playArtist(artist);
        } else {

            playerService.getPlaylist().addAll(songs);
            playerView.onQueueChanged(playerService.getPlaylist(), playerService.getCurrentIndex(), false);
        }
        eventBus.post(new NameHolder(playlistHelper.loadByArtist(artist.getId()).get(0).getTitle() + " sıraya eklendi"));
    }

    /**
     * Same pattern as enqueueArtist, except that no NameHolder is posted.
     */
    private void enqueueFolder(FileEntry folder) {
        List<Song> songs = playlistHelper.loadByPath(folder.getPath());
        if (getCurrentSong() == null) {
            playFolder(folder);
        } else {

            playerService.getPlaylist().addAll(songs);
            playerView.onQueueChanged(playerService.getPlaylist(), playerService.getCurrentIndex(), false);
        }
    }

    /**
     * The playlist is loaded up to three times along the play path: here, inside playPlaylist, and
     * again for the NameHolder text.
     */
    private void enqueuePlaylist(Playlist playlist) {
        List<Song> songs = playlistHelper.loadForRequest(playlist);
        if (getCurrentSong() == null) {
            playPlaylist(playlist);
        } else {

            playerService.getPlaylist().addAll(songs);
            playerView.onQueueChanged(playerService.getPlaylist(), playerService.getCurrentIndex(), false);
        }
        eventBus.post(new NameHolder(playlistHelper.loadForRequest(playlist).get(0).getTitle() + " sıraya eklendi"));
    }

    /**
     * Clears each song's selection flag before adding them. There is no current-song check, so the
     * songs are appended even when nothing is playing, and the list must be non-empty because
     * get(0) builds the message.
     */
    private void enqueueSongs(List<Song> songs) {
        for (Song song : songs) {
            song.setSelected(false);
        }
        playerService.getPlaylist().addAll(songs);

        playerView.onQueueChanged(playerService.getPlaylist(), playerService.getCurrentIndex(), false);
        eventBus.post(new NameHolder(songs.get(0).getTitle() + " sıraya eklendi"));
    }

    /**
     * With nothing playing the album starts through shuffleAlbum, so playback begins at a random
     * song.
     */
    private void enqueueAlbum(Album album) {
        List<Song> songs = playlistHelper.loadByAlbum(album.getId());
        if (getCurrentSong() == null) {
            shuffleAlbum(album);
        } else {

            playerService.getPlaylist().addAll(songs);
            playerView.onQueueChanged(playerService.getPlaylist(), playerService.getCurrentIndex(), false);
        }
        eventBus.post(new NameHolder(playlistHelper.loadByAlbum(album.getId()).get(0).getTitle() + " sıraya eklendi"));
    }

    /**
     * Reads the file's ID3 tags with MyID3 and returns the simplified genre id, or -1 when there
     * is none or any exception is thrown during reading.
     */
    private int readGenreId(String filePath) {
        File file = new File(filePath);
        try {
            MusicMetadataSet metadata = new MyID3().read(file);
            if (metadata.getSimplified().getGenreID() != null) {
                return (Integer) metadata.getSimplified().getGenreID();
            }
        } catch (Exception e) {
            AppLog.error(e);
        }
        return -1;
    }

    /**
     * Replaces playback with this one song; the view gets a one-item queue at index 0, while the
     * song is appended to the stored queue rather than replacing it.
     */
    private void playSongNow(Song item) {
        List<Song> queueSource = new ArrayList<>();
        queueSource.add(item);

        playerService.playSong(item);


        playerView.onQueueChanged(queueSource, 0, false);
        SongQueueHelper.addSong(daoSession.getSongQueueDao(), item);
        eventBus.post(new NameHolder(item.getTitle()));
    }

    /**
     * Uses the songs the Genre object already carries, with no loader call; an empty genre does
     * nothing.
     */
    private void playGenre(Genre genre) {
        List<Song> songs = genre.getSongs();
        PlayQueue queue = new PlayQueue();

        if (songs.size() > 0) {
            queue.load(songs, 0);
            startQueue(queue);
            eventBus.post(new NameHolder(genre.getName()));
        }
    }

    /**
     * Empty playlists are ignored; the NameHolder reloads the playlist to read its first song's
     * title.
     */
    private void playPlaylist(Playlist item) {
        List<Song> songs = playlistHelper.loadForRequest(item);
        PlayQueue queue = new PlayQueue();
        if (songs.size() > 0) {

            queue.load(songs, 0);
            startQueue(queue);
            eventBus.post(new NameHolder(playlistHelper.loadForRequest(item).get(0).getTitle()));
        }
    }

    /**
     * Chooses the start index from the isShuffle preference, which counts as true when unset. The
     * queue must hold at least one song, since nextInt(0) throws; each caller shown checks the
     * song count first.
     */
    private void startQueue(PlayQueue queue) {


        if (preferences.getBoolean("isShuffle", true)) {
            Random random = new Random();
            int songCount = queue.getSize();
            // The start index is drawn from 0..n-1, so 5 songs give a start of 0 to 4. For a
            // single song, nextInt(1) always gives 0.
            playerService.playPlaylistAt(queue, random.nextInt(songCount));

        } else {
            playerService.playPlaylistAt(queue, 0);

        }

        // The view is told index 0 here even when playback started at a random index.
        setQueue(queue);
    }

    /**
     * Ignores the isShuffle preference and starts at a random index in 0..size-1, for example 0 to
     * 9 for a ten-song album.
     */
    private void shuffleAlbum(Album album) {
        List<Song> songs = playlistHelper.loadByAlbum(album.getId());
        PlayQueue queue = new PlayQueue();
        if (songs.size() > 0) {
            Random random = new Random();
            int songCount = songs.size();
            queue.load(songs, 0);
            playerService.playPlaylistAt(queue, random.nextInt(songCount));
            setQueue(queue);

            eventBus.post(new NameHolder(playlistHelper.loadByAlbum(album.getId()).get(0).getTitle()));
        }
    }

    /**
     * Adding inserts a new row without checking for an existing one, while removing deletes every
     * row with the song's id. Either way a PositionedItem carrying the song is posted and a toast
     * is shown from the activity.
     */
    public void setFavorite(Song song, boolean isFavorite) {
        if (isFavorite) {
            Favorites favorite = new Favorites();
            favorite.setSongId(song.getId());
            daoSession.getFavoritesDao().insert(favorite);
        } else {
            daoSession.getFavoritesDao().queryBuilder().where(FavoritesDao.Properties.SongId.eq(song.getId()), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        PositionedItem positioned = new PositionedItem(3);
        positioned.setItem(song);
        eventBus.post(positioned);
        Toast.makeText((BaseMusicActivity) this.playerView, isFavorite ? R.string.song_added_favorites : R.string.song_removed_favorites, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts at true and keeps it if the query throws DaoException; greenDAO's unique() throws
     * when more than one row matches, so a song favorited twice reports true here.
     */
    public boolean isFavorite(Song song) {
        boolean isFavorite = true;
        try {
            isFavorite = daoSession.getFavoritesDao().queryBuilder().where(FavoritesDao.Properties.SongId.eq(song.getId()), new WhereCondition[0]).unique() != null;
        } catch (DaoException e) {
        }
        return isFavorite;
    }

    /**
     * Adds only actions whose visible flag is set, each wired to run its own execute. Dismissing
     * the menu clears every flag, so the flags have to be set again before the next popup or it
     * opens empty.
     */
    private void showPopupMenu(View anchorView) {
        if (selectionMode) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu((BaseMusicActivity) this.playerView, anchorView);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menuItems.size(); i++) {
            final MenuAction item = menuItems.get(i);
            if (item.isVisible()) {
                menu.add(0, i, 0, item.getTitleRes()).setIcon(item.getIconRes()).setOnMenuItemClickListener(new android.view.MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(android.view.MenuItem menuItem) {
                        item.execute();
                        return true;
                    }
                });
            }
        }
        popupMenu.show();
        // The listener is attached after show and resets visibility on all actions, not just those
        // displayed.
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                for (MenuAction entry : menuItems) {
                    entry.setVisible(false);
                }
            }
        });

    }

    /**
     * isBound turns true as soon as binding starts, before onServiceConnected supplies the
     * service, so isBound alone doesn't mean playerService is set.
     */
    public void connect() {
        playerConnection = PlayerConnector.bind(context, this);
        isBound = true;
    }

    /**
     * Unbinds and drops the BlankHolder subscription even when isBound was already false; the
     * playback subscription stays active until release.
     */
    public void unbindPlayerService() {
        if (isBound) {

            isBound = false;
        }

        PlayerConnector.unbind(playerConnection);
        unbindSubscription.unsubscribe();
    }

    public List<Song> getAllSongs() {
        return musicRepository.getAllSongs();
    }


    /**
     * Casts the binder to PlayerService.LocalBinder, so the binding must be to the in-process
     * service. Pushes any existing queue and the current song to the view, attaches the equalizer
     * to the service's audio session, starts polling and posts ProbeHolder on the bus.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        playerService = ((PlayerService.LocalBinder) service).getService();
        if (playerService.getPlaylist() != null && playerService.getPlaylist().size() > 0) {
            Log.e("onServiceConnected: ", "onListChange");
            playerView.onQueueChanged(playerService.getPlaylist(), playerService.getCurrentIndex(), false);
        }
        EqualizerHelper.attachEqualizer(context, context.getPackageName(), playerService.getAudioSessionId());
        playerView.onSongChanged(playerService.getCurrentSong());
        mainHandler.post(progressUpdater);
        eventBus.post(new ProbeHolder());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        unbindPlayerService();
    }

    /**
     * Updates the button directly; it does not post or remove the progress updater itself.
     */
    public void togglePlay() {
        if (playerService.isPlaying()) {
            playerService.pausePlayback();
            playerView.showPlayButton();
        } else {
            playerService.resumePlayback();
            playerView.showPauseButton();
        }
    }

    public boolean isPlaying() {
        return playerService != null && playerService.isPlaying();
    }

    public Song getCurrentSong() {
        return playerService != null ? playerService.getCurrentSong() : null;
    }

    /**
     * The progress updater runs only while the screen is in the foreground.
     */
    public void setInBackground(boolean inBackground) {
        // Removing first keeps this path from stacking a second polling chain when called
        // repeatedly.
        AppState.setActive(!inBackground);
        mainHandler.removeCallbacks(progressUpdater);
        if (!inBackground) {
            mainHandler.post(progressUpdater);
        }
    }

    /**
     * Overwrites the stored queue with the service's current playlist; the service must be
     * connected.
     */
    public void saveQueue() {
        SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), playerService.getPlaylist());
    }

    public void seekTo(int position) {
        if (playerService != null) {
            playerService.seekTo(position, 0);
        }
    }

    /**
     * Reports index 0 to the view whatever song is playing, then persists the queue's songs.
     */
    public void setQueue(PlayQueue queue) {
        playerView.onQueueChanged(queue.getSongs(), 0, false);

        this.currentQueue = queue.getSongs();
        SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), currentQueue);
    }

    public void skip(boolean forward) {
        if (forward) {
            playerService.playNext();
        } else {
            playerService.playPrevious();
        }
    }

    public void seekForward() {
        playerService.seekForward();
    }

    public void seekBackward() {
        playerService.seekBackward();
    }

    /**
     * Cycles the service mode 0 → 2 → 1 → 0 and returns what the service reports after setting it.
     * A mode outside 0 to 2 is set back unchanged, with the default label read from the service's
     * resources.
     */
    public int toggleRepeat() {
        int repeatMode = playerService.getPlayMode();
        int newMode = repeatMode;
        String repeatLabel = playerService.getString(R.string.repeat_list);
        switch (repeatMode) {
            case 0:

                newMode = 2;
                repeatLabel = context.getString(R.string.repeat_song);

                break;
            case 1:
                newMode = 0;
                repeatLabel = context.getString(R.string.repeat_list);
                break;
            case 2:
                newMode = 1;
                repeatLabel = "Listeyi bir kere çal";
                break;
        }
        Toast.makeText((BaseMusicActivity) this.playerView, context.getString(R.string.new_mode) + repeatLabel, Toast.LENGTH_SHORT).show();

        playerService.setPlayMode(newMode);
        return playerService.getPlayMode();
    }

    /**
     * Flips the service flag and returns the state the service reports afterwards.
     */
    public boolean toggleShuffle() {
        playerService.setShuffle(!playerService.isShuffle());
        return playerService.isShuffle();
    }

    public void enableShuffle() {
        playerService.setShuffle(true);
    }

    /**
     * Skips the restart when the entry has the current song's id, so tapping the playing song
     * leaves it playing. index must be valid for the service playlist or get throws.
     */
    public void playAt(int index) {
        if (playerService.getCurrentSong() == null || playerService.getCurrentSong().getId() != playerService.getPlaylist().get(index).getId()) {
            playerService.playIndex(index);
        }
    }

    /**
     * Earlier rows are matched by title, not id, so two songs sharing a title replace each other
     * in the history. A new row is then inserted and trimmed: with 20 rows and a new title, the
     * insert makes 21 and one pass deletes the lowest id.
     */
    public void setCurrentSong(Song song) {
        RecentlyListenedDao dao = daoSession.getRecentlyListenedDao();
        for (RecentlyListened itemToDelete : dao.queryBuilder().where(RecentlyListenedDao.Properties.songName.eq(song.getTitle()), new WhereCondition[0]).build().list()) {
            dao.delete(itemToDelete);
        }
        RecentlyListened recentlySong = new RecentlyListened();
        recentlySong.setSongId(song.getId());
        recentlySong.setSongName(song.getTitle());
        dao.insert(recentlySong);
        // Trim the history down to the limit, oldest entries first.
        while (dao.count() > getRecentLimit()) {
            RecentlyListened last = dao.queryBuilder().orderAsc(new Property[]{RecentlyListenedDao.Properties.id}).limit(1).build().unique();
            dao.delete(last);
        }
    }

    public int getRecentLimit() {
        return 20;
    }

    public int getAudioSessionId() {
        return playerService.getAudioSessionId();
    }

    /**
     * Unsubscribes both subscriptions, so initialize must have run; interrupts the last
     * ItemWrapper thread, unbinds once, nulls the service and drops every pending handler message,
     * progress updater included.
     */
    public void release() {
        this.playbackSubscription.unsubscribe();
        this.unbindSubscription.unsubscribe();
        if (this.backgroundThread != null) {
            this.backgroundThread.interrupt();
        }
        if (playerConnection != null) {
            PlayerConnector.unbind(playerConnection);
            playerConnection = null;
        }
        playerService = null;
        mainHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Every menu action is suspended or resumed to match, alongside the presenter's own flag.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        for (MenuAction item : menuItems) {
            item.setSuspended(selectionMode);
        }
    }

    public ContentResolver getResolver() {
        return context.getContentResolver();
    }

    /**
     * Writes the tags, stores the genre name against the song id, then posts PositionedItem(0) on
     * the bus.
     */
    public void updateMetadata(SongMetadata songMetadata, Song editedSong) {
        Id3TagUtils.writeId3Tags(songMetadata, editedSong, context, musicRepository, eventBus);
        musicRepository.saveGenreName(songMetadata.getGenreId(), songMetadata.getGenreName(), editedSong.getId());
        eventBus.post(new PositionedItem(0));
    }

    public Playlist createPlaylist(ContentResolver resolver, String name, List<Song> songList) {
        return PlaylistUtils.createPlaylist(resolver, name, songList);
    }

    /**
     * Drops the first three playlists returned; the list must hold at least three entries or
     * subList throws IndexOutOfBoundsException.
     */
    public List<Playlist> getPlaylists(ContentResolver resolver, Context context) {
        List<Playlist> playlistsFiltered = PlaylistUtils.getPlaylists(resolver, daoSession.getPlaylistDao(), context, null);
        return playlistsFiltered.subList(3, playlistsFiltered.size());
    }

    /**
     * True when the full playlist count exceeds the number of smart playlists built here; for
     * example 5 playlists against 3 smart ones gives 2, so true.
     */
    public boolean canEditPlaylists() {
        return PlaylistUtils.getPlaylists(getResolver(), daoSession.getPlaylistDao(), context, daoSession).size() - PlaylistUtils.buildSmartPlaylists(context, daoSession, 1).size() > 0;
    }

    /**
     * inSampleSize is applied in powers of two, so the scale is rounded down to one; for example 6
     * gives highestOneBit(6) = 4, 3 gives 2, and anything below 1 gives 1.
     */
    private int sampleSizeFor(double scale) {
        int s = Integer.highestOneBit((int) Math.floor(scale));
        if (s == 0) {
            return 1;
        } else {
            return s;
        }
    }

    /**
     * Decodes the chosen artwork in two passes, caches it under the new album name and posts
     * PositionedItem(1); then, if the name or artist changed, rewrites the tags of every song
     * loaded for the album before the edit.
     */
    public void updateAlbum(Album albumToEdit, String albumName, String artistName, Uri artworkUri) {
        List<Song> songList = playlistHelper.loadByAlbum(albumToEdit.getId());
        if (artworkUri != null) {
            InputStream inputStream = null;
            try {
                inputStream = getResolver().openInputStream(artworkUri);
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                // Bounds-only pass: decodeStream returns no bitmap and only fills outWidth and
                // outHeight, so the stream is closed and reopened for the real decode.
                bitmapOptions.inJustDecodeBounds = true;
                bitmapOptions.inDither = true;
                bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
                if (inputStream != null) {
                    inputStream.close();
                }
                // Integer division of the longer side by 500: 1200×800 gives 2, and 2600×1000
                // gives 5, sampled at 4 to decode about 650×250.
                int scale = (bitmapOptions.outHeight > bitmapOptions.outWidth ? bitmapOptions.outHeight : bitmapOptions.outWidth) / 500;
                // A longer side under 1000 px gives 0 or 1 here, and both decode at full size.
                if (scale <= 1) {
                    scale = 1;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = sampleSizeFor(scale);
                opts.inDither = true;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                inputStream = getResolver().openInputStream(artworkUri);
                Bitmap b = BitmapFactory.decodeStream(inputStream, null, opts);
                if (inputStream != null) {
                    inputStream.close();
                }
                artworkStore.cacheBitmap("ALBUM", albumName, b, 3, true);
                eventBus.post(new PositionedItem(1));
                playerView.showToast(R.string.album_cover_updated);
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
        // Each song keeps its genre and year while getting the new album and artist; null is
        // passed instead of the bus for these writes.
        if (!albumToEdit.getName().equals(albumName) || !albumToEdit.getArtist().equals(artistName)) {
            for (Song song : songList) {
                SongMetadata meta = new SongMetadata();
                meta.setAlbum(albumName);
                meta.setArtist(artistName);
                meta.setGenreName(song.getGenreName());
                meta.setYear(song.getYear());
                meta.setGenreId(song.getGenreId());
                Id3TagUtils.writeId3Tags(meta, song, (Context) playerView, musicRepository, null);
            }
        }
        // Blocks the calling thread for one second before the refresh event is posted.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            AppLog.debug(ex);
        }
        eventBus.post(new PositionedItem(0));
    }

    /**
     * Rewrites every song of the artist with the new artist name while keeping its album, genre
     * and year, then pauses a second and posts PositionedItem(0).
     */
    public void renameArtist(Artist artistToEdit, String newName) {
        for (Song song : playlistHelper.loadByArtist(artistToEdit.getId())) {
            SongMetadata meta = new SongMetadata();
            meta.setArtist(newName);
            meta.setGenreName(song.getGenreName());
            meta.setYear(song.getYear());
            meta.setGenreId(song.getGenreId());
            meta.setAlbum(song.getAlbum());
            Id3TagUtils.writeId3Tags(meta, song, (Context) playerView, musicRepository, null);
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            AppLog.debug(ex);
        }
        eventBus.post(new PositionedItem(0));
    }

    /**
     * Wraps the whole service playlist in an add-to-playlist QueueEntry; the dispatcher in
     * initialize handles it like any other QueueEntry, selection-mode filter included.
     */
    public void addQueueToPlaylist() {
        QueueEntry queueEntry = new QueueEntry(R.string.add_to_playlist, playerService.getPlaylist());
        eventBus.post(queueEntry);
    }

    /**
     * Clears only the stored queue table; the service playlist is unchanged.
     */
    public void clearSongs() {
        SongQueueHelper.clearQueue(daoSession.getSongQueueDao());
    }

    /**
     * Delegates to the service's reshuffle and leaves the stored queue as it is.
     */
    public void clearQueue() {
        playerService.reshuffle();
    }

    public void refreshView() {
        playerView.playSongs(playerService.getPlaylist(), playerService.getCurrentIndex());
    }

    /**
     * Copies the service playlist into a new list so later changes to the service's list don't
     * alter the snapshot's list, though the Song objects are shared. Returns null when the service
     * isn't connected or its playlist is null.
     */
    public QueueSnapshot getQueueSnapshot() {
        ArrayList<Song> songList = new ArrayList<>();
        QueueSnapshot queueSnapshot = null;
        if (playerService != null) {
            List<Song> queue = this.playerService.getPlaylist();
            if (queue != null) {
                for (Song track : queue) {
                    songList.add(track);
                }
                queueSnapshot = new QueueSnapshot(songList, this.playerService.getCurrentIndex());
            }
        }

        return queueSnapshot;
    }

    /**
     * A null song is ignored; otherwise a file Uri built from the song's path is handed to the
     * view in a one-item list.
     */
    public void shareSong(Song trackToShare) {
        if (trackToShare != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            File trackFile = new File(trackToShare.getPath());
            uris.add(Uri.fromFile(trackFile));
            playerView.addUris(uris);
        }
    }

    /**
     * Cancels the notification only when connected and not playing.
     */
    public void resetPlaylist() {
        if (playerService != null && !playerService.isPlaying()) {
            playerService.cancelNotification();
        }
    }

    /**
     * Inner task tied to this presenter: doInBackground runs the repository search off the main
     * thread and onPostExecute delivers the result on it. An AsyncTask instance can execute only
     * once, so searchSongs creates a new task per query.
     */
    public class SongLoadTask extends AsyncTask<Void, Void, SongListEvent> {
        private String query;
        private SongListEvent result = new SongListEvent();

        public SongLoadTask(String query) {
            this.query = query;
        }

        @Override
        protected SongListEvent doInBackground(Void... params) {
            result.setSongs(musicRepository.searchSongs(query));
            return result;
        }

        @Override
        protected void onPostExecute(SongListEvent adapter) {
            deliverResult(adapter);
        }

        /**
         * Hook called from onPostExecute; it forwards the loaded songs to the view.
         */
        protected void deliverResult(SongListEvent result) {
            playerView.onSongListLoaded(result);
        }
    }
}
