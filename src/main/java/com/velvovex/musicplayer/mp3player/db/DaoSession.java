/*
 * Builds one unit of work over an open database. For each of the eight DAOs, the constructor
 * clones the master's configuration, sets its identity scope to the requested type, and builds the
 * DAO on that clone. It then registers each DAO under its entity class, so the base session can
 * route generic calls by the entity's type. The getters hand the same DAO instances to callers for
 * the session's lifetime. Because every session works on its own clones, the identity caches of
 * two sessions never share entries.
 */
package com.velvovex.musicplayer.mp3player.db;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
*/
public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * One cloned configuration per DAO; each carries this session's identity scope.
     */
    private final org.greenrobot.greendao.internal.DaoConfig songBitratesDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig playlistDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig favoritesDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig recentlyListenedDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig songQueueDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig searchHistoryDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig musicPlayerDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig genreSongsDaoConfig;

    /**
     * Each DAO is built from the configuration of the same name, passed in together with this
     * session.
     */
    private final SongBitratesDao songBitratesDao;
    private final PlaylistDao playlistDao;
    private final FavoritesDao favoritesDao;
    private final RecentlyListenedDao recentlyListenedDao;
    private final SongQueueDao songQueueDao;
    private final SearchHistoryDao searchHistoryDao;
    private final MusicPlayerDao musicPlayerDao;
    private final GenreSongsDao genreSongsDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's shared configuration untouched. If
        // the map has no entry for the class, get returns null and clone throws a
        // NullPointerException.
        songBitratesDaoConfig = daoConfigMap.get(SongBitratesDao.class).clone();
        songBitratesDaoConfig.initIdentityScope(type);

        playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).clone();
        playlistDaoConfig.initIdentityScope(type);

        favoritesDaoConfig = daoConfigMap.get(FavoritesDao.class).clone();
        favoritesDaoConfig.initIdentityScope(type);

        recentlyListenedDaoConfig = daoConfigMap.get(RecentlyListenedDao.class).clone();
        recentlyListenedDaoConfig.initIdentityScope(type);

        songQueueDaoConfig = daoConfigMap.get(SongQueueDao.class).clone();
        songQueueDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        musicPlayerDaoConfig = daoConfigMap.get(MusicPlayerDao.class).clone();
        musicPlayerDaoConfig.initIdentityScope(type);

        genreSongsDaoConfig = daoConfigMap.get(GenreSongsDao.class).clone();
        genreSongsDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every configuration has its scope set, so each DAO
        // receives a configuration that is ready to use.
        songBitratesDao = new SongBitratesDao(songBitratesDaoConfig, this);
        playlistDao = new PlaylistDao(playlistDaoConfig, this);
        favoritesDao = new FavoritesDao(favoritesDaoConfig, this);
        recentlyListenedDao = new RecentlyListenedDao(recentlyListenedDaoConfig, this);
        songQueueDao = new SongQueueDao(songQueueDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        musicPlayerDao = new MusicPlayerDao(musicPlayerDaoConfig, this);
        genreSongsDao = new GenreSongsDao(genreSongsDaoConfig, this);

        // These keys are entity classes, not DAO classes; SongBitrate, for example, maps to
        // songBitratesDao. Generic base-session calls such as insert(Object) find their DAO
        // through this mapping.
        registerDao(SongBitrate.class, songBitratesDao);
        registerDao(Playlist.class, playlistDao);
        registerDao(Favorites.class, favoritesDao);
        registerDao(RecentlyListened.class, recentlyListenedDao);
        registerDao(SongQueue.class, songQueueDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(MusicPlayer.class, musicPlayerDao);
        registerDao(GenreSongs.class, genreSongsDao);
    }
    
    public PlaylistDao getPlaylistDao() {
        return playlistDao;
    }

    public FavoritesDao getFavoritesDao() {
        return favoritesDao;
    }

    public RecentlyListenedDao getRecentlyListenedDao() {
        return recentlyListenedDao;
    }

    public SongQueueDao getSongQueueDao() {
        return songQueueDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public MusicPlayerDao getMusicPlayerDao() {
        return musicPlayerDao;
    }

    public GenreSongsDao getGenreSongsDao() {
        return genreSongsDao;
    }

}
