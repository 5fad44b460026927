/*
 * Drives the search screen. It runs library searches off the main thread, keeps a search-history
 * table, and turns menu choices and event-bus events into calls on a bound PlayerService, the
 * stored song queue and the view. The constructor only starts the service binding, so
 * playerService stays null until onServiceConnected runs. subscribe must run before bus events are
 * handled, and unsubscribe ends both the subscription and the binding. Playback paths usually
 * update three things together: the service's list, TrackListState and NameHolder posts on the
 * EventBus, and the SongQueue table through SongQueueHelper.
 */
package com.velvovex.musicplayer.mp3player.search;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;
import com.velvovex.musicplayer.mp3player.core.MenuAction;
import com.velvovex.musicplayer.mp3player.core.actions.AddToFavoritesAction;
import com.velvovex.musicplayer.mp3player.core.actions.AddToPlaylistItem;
import com.velvovex.musicplayer.mp3player.core.actions.AddToQueueItem;
import com.velvovex.musicplayer.mp3player.core.actions.MakeNextAction;
import com.velvovex.musicplayer.mp3player.core.actions.PlayAction;
import com.velvovex.musicplayer.mp3player.core.actions.RemoveFromFavoritesAction;
import com.velvovex.musicplayer.mp3player.core.actions.ShareAction;
import com.velvovex.musicplayer.mp3player.core.actions.ShowMetadataAction;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.Favorites;
import com.velvovex.musicplayer.mp3player.db.FavoritesDao;
import com.velvovex.musicplayer.mp3player.db.SearchHistory;
import com.velvovex.musicplayer.mp3player.db.SearchHistoryDao;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.player.PlayerService;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.PlaylistUtils;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;
import com.velvovex.musicplayer.mp3player.utils.events.CountHolder;
import com.velvovex.musicplayer.mp3player.utils.events.FlagViewPosition;
import com.velvovex.musicplayer.mp3player.utils.events.IndexHolder;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.KeyedEntries;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.SourceViewData;
import com.velvovex.musicplayer.mp3player.utils.events.TargetItemIndex;
import com.velvovex.musicplayer.mp3player.utils.events.TrackListState;
import com.velvovex.musicplayer.mp3player.utils.events.TrackRange;
import com.velvovex.musicplayer.mp3player.utils.events.VariantView;

import org.greenrobot.greendao.query.WhereCondition;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as the ServiceConnection for its own PlayerService binding, so the service reference is
 * set and cleared by the callbacks below.
 */
public class SearchPresenter implements ServiceConnection {
    private Context context;

    private SearchViewContract searchView;
    private MusicPlayerApplication application;
    private SearchHistoryDao searchHistoryDao;
    private EventBus eventBus;
    private LastFmApi lastFmApi;
    private MediaLibrary musicLibrary;
    /**
     * The last queue given to the player by setPlayQueue or a TargetItemIndex event; the same list
     * is written to the SongQueue table.
     */
    private List<Song> currentQueue;
    /**
     * Popup entries filled once by initMenuActions; each entry's index here becomes its menu item
     * id in showPopupMenu.
     */
    private List<MenuAction> menuActions;
    private DaoSession daoSession;
    private MusicListLoader playlistManager;
    /**
     * Null until onServiceConnected and again after unbindPlayerService; every method that calls
     * it needs the connection to be up.
     */
    private PlayerService playerService;
    /**
     * Set by subscribe; unsubscribe dereferences it, so subscribe must have run first.
     */
    private Subscription subscription;

    /**
     * Order matters: menuActions must exist before initMenuActions fills it, and context must be
     * set before bindPlayerService uses it.
     */
    public SearchPresenter(SearchViewContract searchView, MusicPlayerApplication application, DaoSession daoSession, EventBus eventBus, MusicListLoader playlistManager, MediaLibrary musicLibrary, LastFmApi lastFmApi) {
        this.searchView = searchView;
        this.application = application;
        this.searchHistoryDao = daoSession.getSearchHistoryDao();
        this.eventBus = eventBus;
        this.lastFmApi = lastFmApi;
        this.menuActions = new ArrayList<MenuAction>();
        this.daoSession = daoSession;
        this.playlistManager = playlistManager;
        initMenuActions();
        this.context = application.getApplicationContext();
        bindPlayerService();
        this.musicLibrary = musicLibrary;
    }

    /**
     * Each call starts a new AsyncTask without cancelling earlier ones; each finishing task shows
     * its own results through onPostExecute.
     */
    public void startSearch(String search) {
        new SearchTask(search).execute();
    }

    /**
     * Keeps one entry per historyName. Rows already stored under that name are deleted before
     * the new row is written with the current time.
     */
    public void saveSearchHistory(String historyName, int type, int playId) {

        //delete old search history
        List<SearchHistory> deleteName = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.historyName.eq(historyName), new WhereCondition[0]).build().list();
        // Deleting every match first means a repeated query does not duplicate: saving "rock"
        // twice leaves one "rock" row, holding the later date, type and playId.
        for (SearchHistory pk: deleteName) {
            searchHistoryDao.delete(pk);
        }
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setHistoryName(historyName);
        searchHistory.setHistoryDate(Calendar.getInstance().getTime());
        searchHistory.setType(type);
        searchHistory.setPlayId(playId);
        searchHistoryDao.insert(searchHistory);
    }

    public void showSearchHistory() {

        // Newest first by id, at most 20 rows; older rows stay in the table but are not shown.
        List<SearchHistory> searchHistories = searchHistoryDao.queryBuilder().orderDesc(SearchHistoryDao.Properties.id).limit(20).build().list();
        searchView.showHistory(searchHistories);
    }


    /**
     * Deletes the row by key, then removes the matching entry from the caller's list in place, so
     * the view refreshes without a new query. The break right after remove stops the for-each
     * iterator before it can throw ConcurrentModificationException. If no entry matches, the list
     * goes back unchanged.
     */
    public void removeSearchHistory(Long searchId, List<SearchHistory> searchHistories) {
        searchHistoryDao.deleteByKey(searchId);
        for (SearchHistory searchHistory : searchHistories) {
            if (searchHistory.getId().equals(searchId)) {
                searchHistories.remove(searchHistory);
                break;
            }
        }

        searchView.refreshHistory(searchHistories);
    }

    /**
     * Adding inserts one Favorites row for the song; removing deletes every row with that song id
     * in a single delete query. The toast casts searchView to SearchActivity, so the view must be
     * that activity.
     */
    private void setFavorite(Song song, boolean addFavorite) {
        if (addFavorite) {
            Favorites favorites = new Favorites();
            favorites.setSongId(song.getId());
            daoSession.getFavoritesDao().insert(favorites);
        } else {
            daoSession.getFavoritesDao().queryBuilder().where(FavoritesDao.Properties.SongId.eq(song.getId()), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        }

        Toast.makeText((SearchActivity) searchView, addFavorite ? R.string.song_added_favorites : R.string.song_removed_favorites, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on the string resource id of the chosen action. track must be the type each case
     * casts to, or a ClassCastException follows. An unknown id is shown as a toast with that id as
     * its text resource.
     */
    public void onMenuAction(int kind, Parcelable track) {
        switch (kind) {
            case R.string.play_song:
                playSong((Song) track);
                break;
            case R.string.play_artist:
                playArtist((Artist) track);
                break;
            case R.string.play_album:
                playAlbum((Album) track);
                break;
            case R.string.play_playlist:
                playPlaylist((Playlist) track);
                break;
            case R.string.add_to_queue:
                // For a playlist, artist or album, the stored SongQueue is first overwritten with
                // the collection's songs, and the add helper then appends them to the player's
                // list or starts playback. A single song is appended to the stored queue instead.
                if (track instanceof Playlist) {
                    SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), playlistManager.loadForRequest(((Playlist) track)));
                    addPlaylistToQueue(((Playlist) track));
                } else if (track instanceof Artist) {
                    SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), playlistManager.loadByArtist(((Artist) track).getId()));
                    addArtistToQueue(((Artist) track));
                } else if (track instanceof Song) {
                    SongQueueHelper.addSong(daoSession.getSongQueueDao(), (Song) track);
                    addSongToQueue(((Song) track));
                } else if (track instanceof Album) {
                    SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), playlistManager.loadByAlbum(((Album) track)
                            .getId()));
                    addAlbumToQueue(((Album) track));
                }
                break;
            case R.string.add_to_playlist:
                if (track instanceof Song) {
                    List<Song> temp = new ArrayList<>();
                    temp.add((Song) track);
                    if (daoSession.getPlaylistDao() != null) {
                        searchView.showPlaylistChooser(temp);
                    }
                } else if (track instanceof Album) {
                    searchView.showPlaylistChooser(playlistManager.loadByAlbum(((Album) track).getId()));
                } else if (track instanceof Artist) {
                    searchView.showPlaylistChooser(playlistManager.loadByArtist(((Artist) track).getId()));
                }
                break;
            case R.string.make_next:
                // Refuses to queue the song that is already playing; otherwise queueSong adds it
                // to the service's list.
                if (playerService.getCurrentSong() != null && ((Song) track).getId() == playerService.getCurrentSong().getId()) {
                    Toast.makeText(context, R.string.next_song_error, Toast.LENGTH_SHORT).show();
                } else {
                    playerService.queueSong((Song) track);
                    List<Song> playlist = playerService.getPlaylist();
                    // A list of size one means nothing else was queued, so the new song starts at
                    // once.
                    if (playlist.size() == 1) {
                        playSong(playlist.get(0));
                    }
                    // Posts the queue together with the index of the current song; with no
                    // current song nothing is posted.
                    for (int i = 0; i < playlist.size(); i++) {
                        if (playerService.getCurrentSong() != null && playerService.getCurrentSong().getId() == playlist.get(i).getId()) {
                            eventBus.post(new TrackListState(playlist, i, false));
                        }
                    }
                    Toast.makeText(context, ((Song) track).getTitle() + context.getString(R.string.is_next_song), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.string.remove_from_favorites:
                setFavorite((Song) track, false);
                break;
            case R.string.add_to_favorites:
                setFavorite((Song) track, true);
                break;
            case R.string.show_metadata:
                searchView.showSong((Song) track);
                break;
            case R.string.share:
                shareSong((Song) track);
                break;
            default:
                Toast.makeText(context, kind, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void shareSong(Song track) {
        ArrayList<Uri> uris = new ArrayList<>();

        // The song's path must be non-null, since new File(null) throws before any Uri is built.
        Uri uri = Uri.fromFile(new File(track.getPath()));
        uris.add(uri);

        searchView.shareFiles(uris);
    }

    public List<Playlist> getUserPlaylists(ContentResolver resolver, Context context) {
        List<Playlist> playlists = PlaylistUtils.getPlaylists(resolver, daoSession.getPlaylistDao(),
                context, null);
        // Drops the first three entries, so the list must hold at least three or subList throws;
        // for example, six playlists return the last three.
        return playlists.subList(3, playlists.size());
    }

    /**
     * Loads the album's songs, starts the service at index 0, records the queue through
     * setPlayQueue and announces the first song's title; an empty album does nothing. The title
     * comes from a second loadByAlbum call, not from albumSongs.
     */
    private void playAlbum(Album album) {
        List<Song> albumSongs = playlistManager.loadByAlbum(album.getId());
        PlayQueue queue = new PlayQueue();
        if (albumSongs.size() > 0) {
            queue.load(albumSongs, 0);
            playerService.playPlaylistAt(queue, 0);
            setPlayQueue(queue);
            eventBus.post(new NameHolder(playlistManager.loadByAlbum(album.getId()).get(0).getTitle()));
        }
    }

    /**
     * Compares the full playlist list with the size of buildSmartPlaylists called with 1: for
     * example, 5 listed and 3 smart gives true, while 3 and 3 gives false.
     */
    public boolean hasMorePlaylists() {
        List<Playlist> playlists = PlaylistUtils.getPlaylists(com.thefinestartist.utils.content.ContextUtil.getContentResolver(), daoSession.getPlaylistDao(),
                context, daoSession);
        int systemPlaylists = PlaylistUtils.buildSmartPlaylists(context, daoSession, 1).size();
        // True only when the list holds more entries than buildSmartPlaylists reports.
        return playlists.size() - systemPlaylists > 0;
    }

    /**
     * Plays one song as a one-item list. The service starts it, the bus gets a TrackListState at
     * index 0 and the title, and the song is appended to the stored queue rather than replacing
     * it.
     */
    private void playSong(final Song song) {
        List<Song> songs = new ArrayList<Song>();
        songs.add(song);
        playerService.playSong(song);
        eventBus.post(new TrackListState(songs, 0, false));
        SongQueueHelper.addSong(daoSession.getSongQueueDao(), song);
        eventBus.post(new NameHolder(song.getTitle()));
    }

    /**
     * Same steps as playAlbum for a playlist's songs; an empty playlist does nothing.
     */
    private void playPlaylist(Playlist playlist) {
        List<Song> playlistSongs = playlistManager.loadForRequest(playlist);
        PlayQueue queue = new PlayQueue();
        if (playlistSongs.size() > 0) {
            queue.load(playlistSongs, 0);
            playerService.playPlaylistAt(queue, 0);
            setPlayQueue(queue);
            eventBus.post(new NameHolder(playlistManager.loadForRequest(playlist).get(0).getTitle()));
        }
    }

    /**
     * Same steps as playAlbum for an artist's songs; an artist with no songs does nothing.
     */
    private void playArtist(Artist artist) {
        List<Song> artistSongs = playlistManager.loadByArtist(artist.getId());
        PlayQueue queue = new PlayQueue();
        if (artistSongs.size() > 0) {
            queue.load(artistSongs, 0);
            playerService.playPlaylistAt(queue, 0);
            setPlayQueue(queue);
            eventBus.post(new NameHolder(playlistManager.loadByArtist(artist.getId()).get(0).getTitle()));
        }
    }

    public Song getCurrentSong() {
        return playerService.getCurrentSong();
    }

    /**
     * Posts the queue's songs at index 0, then keeps that same list as currentQueue and writes it
     * to the SongQueue table.
     */
    public void setPlayQueue(PlayQueue activeQueue) {
        eventBus.post(new TrackListState(activeQueue.getSongs(), 0, false));
        this.currentQueue = activeQueue.getSongs();
        SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), currentQueue);
    }

    /**
     * With nothing playing, the song plays at once through playSong. Otherwise it is added to the
     * list getPlaylist returns, and that list is posted with the service's current index.
     */
    private void addSongToQueue(Song song) {
        List<Song> playlist = new ArrayList<>();
        playlist.add(song);
        Song currentSong = getCurrentSong();
        if (currentSong == null) {
            playSong(song);
        } else {
            playerService.getPlaylist().add(song);
            eventBus.post(new TrackListState(playerService.getPlaylist(),
                    playerService.getCurrentIndex(), false));
        }
        eventBus.post(new NameHolder(song.getTitle() + context.getString(R.string.added_queue)));
    }

    /**
     * With nothing playing, playArtist starts the artist's songs as a new queue; otherwise they
     * are appended to the service's list and reposted at the current index.
     */
    private void addArtistToQueue(final Artist artist) {
        List<Song> artistPlaylist = playlistManager.loadByArtist(artist.getId());
        Song currentSong = getCurrentSong();
        if (currentSong == null) {
            playArtist(artist);
        } else {
            playerService.getPlaylist().addAll(artistPlaylist);
            eventBus.post(new TrackListState(playerService.getPlaylist(),
                    playerService.getCurrentIndex(), false));
        }
        // An artist with no songs has no title to announce.
        if (!artistPlaylist.isEmpty())
            eventBus.post(new NameHolder(playlistManager.loadByArtist(artist.getId()).get(0).getTitle() + context.getString(R.string.added_queue)));
    }

    /**
     * Same branching as addArtistToQueue, using the playlist's songs and playPlaylist.
     */
    private void addPlaylistToQueue(final Playlist playlist) {
        List<Song> playlistSongs = playlistManager.loadForRequest(playlist);
        Song currentSong = getCurrentSong();
        if (currentSong == null) {
            playPlaylist(playlist);
        } else {
            playerService.getPlaylist().addAll(playlistSongs);
            eventBus.post(new TrackListState(playerService.getPlaylist(),
                    playerService.getCurrentIndex(), false));
        }
        if (!playlistSongs.isEmpty())
            eventBus.post(new NameHolder(playlistManager.loadForRequest(playlist).get(0).getTitle() + context.getString(R.string.added_queue)));
    }

    /**
     * Same branching as addArtistToQueue, using the album's songs and playAlbum.
     */
    private void addAlbumToQueue(final Album album) {
        List<Song> albumPlaylist = playlistManager.loadByAlbum(album.getId());
        Song currentSong = getCurrentSong();
        if (currentSong == null) {
            playAlbum(album);
        } else {
            playerService.getPlaylist().addAll(albumPlaylist);
            eventBus.post(new TrackListState(playerService.getPlaylist(),
                    playerService.getCurrentIndex(), false));
        }
        if (!albumPlaylist.isEmpty())
            eventBus.post(new NameHolder(playlistManager.loadByAlbum(album.getId()).get(0).getTitle() + context.getString(R.string.added_queue)));
    }

    /**
     * Fills the list only while it is empty, so repeated calls add nothing twice. The insertion
     * order fixes each action's menu id: queue 0, playlist 1, add favorite 2, remove favorite 3,
     * share 4, play 5, make next 6, metadata 7.
     */
    private void initMenuActions() {
        if (menuActions.isEmpty()) {
            menuActions.add(new AddToQueueItem(eventBus));
            menuActions.add(new AddToPlaylistItem(eventBus));
            menuActions.add(new AddToFavoritesAction(eventBus, daoSession.getFavoritesDao()));
            menuActions.add(new RemoveFromFavoritesAction(eventBus, daoSession.getFavoritesDao()));
            menuActions.add(new ShareAction(eventBus));
            menuActions.add(new PlayAction(eventBus));
            menuActions.add(new MakeNextAction(eventBus));
            menuActions.add(new ShowMetadataAction(eventBus));
        }
    }

    /**
     * Adds only actions whose isVisible is true, using the list index as the item id, and a click
     * calls that action's execute. The popup anchors to SearchActivity, so searchView must be that
     * activity. On dismiss every action is set invisible, so each popup shows only actions made
     * visible again after the last dismiss.
     */
    private void showPopupMenu(View targetView) {
        PopupMenu popupMenu = new PopupMenu((SearchActivity) this.searchView, targetView);
        Menu menu = popupMenu.getMenu();
        for (int j = 0; j < menuActions.size(); j++) {
            final MenuAction menuItem = menuActions.get(j);
            if (menuItem.isVisible()) {
                menu.add(0, j, 0, menuItem.getTitleRes())
                        .setIcon(menuItem.getIconRes())
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                menuItem.execute();
                                return true;
                            }
                        });
            }
        }
        popupMenu.show();
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                for (MenuAction menuItem : menuActions) {
                    menuItem.setVisible(false);
                }
            }
        });
    }

    /**
     * Routes each bus event by type and ignores any other type. The four view-carrying event types
     * all open the same popup menu.
     */
    public void subscribe() {
        subscription = eventBus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof KeyedEntries) {
                    removeSearchHistory(((KeyedEntries) event).getKey(), ((KeyedEntries) event).getEntries());
                } else if (event instanceof TargetItemIndex) {
                    TargetItemIndex targetItemIndex = (TargetItemIndex) event;
                    // Plays the chosen index of the event's queue, then stores that queue as
                    // currentQueue and in the SongQueue table.
                    playerService.playPlaylistAt(targetItemIndex.queue, targetItemIndex.index);
                    currentQueue = targetItemIndex.queue.getSongs();
                    SongQueueHelper.replaceQueue(daoSession.getSongQueueDao(), currentQueue);
                } else if (event instanceof IndexHolder) {
                    searchView.onCategorySelected();
                } else if (event instanceof ItemViewSelection) {
                    showPopupMenu(((ItemViewSelection) event).getView());
                } else if (event instanceof FlagViewPosition) {
                    showPopupMenu(((FlagViewPosition) event).getView());
                } else if (event instanceof VariantView) {
                    showPopupMenu(((VariantView) event).getView());
                } else if (event instanceof SourceViewData) {
                    showPopupMenu(((SourceViewData) event).getView());
                } else if (event instanceof QueueEntry) {
                    // Checks the fields in order and uses the first non-null one among track,
                    // playlist, album and artist; a bare track list is handled only for
                    // add_to_playlist.
                    if (((QueueEntry) event).getTrack() != null) {
                        onMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getTrack());
                    } else if (((QueueEntry) event).getPlaylist() != null) {
                        onMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getPlaylist());
                    } else if (((QueueEntry) event).getAlbum() != null){
                        onMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getAlbum());
                    } else if (((QueueEntry) event).getArtist() != null){
                        onMenuAction(((QueueEntry) event).getKind(), ((QueueEntry) event).getArtist());
                    } else if (((QueueEntry) event).getTracks() != null){
                        if (((QueueEntry) event).getKind() == R.string.add_to_playlist) searchView.showPlaylistChooser(((QueueEntry) event).getTracks());

                    }
                } else if (event instanceof CountHolder) {
                    int count = ((CountHolder) event).getCount();
                    searchView.onCountChanged(count);
                } else if (event instanceof TrackRange) {
                    // A TrackRange hands its tracks straight to the service as the new queue.
                    handleQueueEvent((TrackRange) event);
                }
            }
        });
    }

    public void unsubscribe() {
        subscription.unsubscribe();
        // The constructor's binding ends with the screen.
        unbindPlayerService();
    }

    private void handleQueueEvent(TrackRange event) {
        playerService.setQueue(event.getTracks());
    }


    /**
     * BIND_AUTO_CREATE creates the service if needed; the result arrives later through
     * onServiceConnected, not during this call.
     */
    private void bindPlayerService() {
        context.bindService(new Intent(context, PlayerService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Expects a PlayerService.LocalBinder; the cast fails for any other binder.
        playerService = ((PlayerService.LocalBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // When the service connection drops, the reference is cleared and the binding released.
        unbindPlayerService();
    }

    private void unbindPlayerService() {
        // Clearing the field first means any later call that uses playerService needs a new
        // bindPlayerService.
        playerService = null;
        context.unbindService(this);
    }

    /**
     * create playlist
     *
     * @param name   playlist name
     * @param tracks tracks to be added to playlist
     * @return playlist created
     */
    public Playlist createPlaylist(ContentResolver resolver, String name, List<Song> tracks) {
        return PlaylistUtils.createPlaylist(resolver, name, tracks);
    }


    /**
     * Runs the four library searches off the main thread and delivers them to the view as one
     * SongListEvent.
     */
    public class SearchTask extends AsyncTask<Void, Void, SongListEvent> {
        private SongListEvent results = new SongListEvent();
        private String query;

        public SearchTask(String query) {
            this.query = query;
        }

        @Override
        protected SongListEvent doInBackground(Void... params) {
            // getAllSongs is called before the searches; its return value is not used.
            musicLibrary.getAllSongs();
            Song songItem = new Song();
            songItem.setTitle(context.getString(R.string.song));
            // The query is lower-cased once here, so every MediaLibrary search method receives
            // lower-case text.
            query = query.toLowerCase();
            results.setSongHeader(songItem);
            results.setSongs(musicLibrary.searchSongs(query));
            Album albumItem = new Album();
            albumItem.setName(context.getString(R.string.album));
            results.setAlbumHeader(albumItem);
            results.setAlbums(musicLibrary.searchAlbums(query));
            // Song and album headers take localized strings, while the artist and playlist headers
            // use fixed English names with zero ids.
            Artist artistItem = new Artist(0, "Artists", 0, 0, 0);
            results.setArtistHeader(artistItem);
            results.setArtists(musicLibrary.searchArtists(query));
            Playlist playlistItem = new Playlist(0, "Playlist", false);
            results.setPlaylistHeader(playlistItem);
            results.setPlaylists(musicLibrary.searchPlaylists(query));

           return results;
        }

        @Override
        protected void onPostExecute(SongListEvent result) {
            // onPostExecute runs on the main thread, so the view can be updated here.
            showResults(result);
        }

        protected void showResults(SongListEvent queryResults) {
            searchView.showSearchResults(queryResults);
        }
    }
}
