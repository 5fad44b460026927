/*
 * Sets up the database schema at version 1014. createAllTables creates the eight entity tables,
 * and the abstract open helper calls it on first creation. The constructor registers the same
 * eight DAO classes so that newSession can pass their configurations to each new DaoSession.
 * Callers open a Database, wrap it in a DaoMaster, then request sessions from it.
 */
package com.velvovex.musicplayer.mp3player.db;

import android.content.Context;
import android.util.Log;

/**
 * Master of DAO (schema version 1014): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1014;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        SongBitratesDao.createTable(db, ifNotExists);
        PlaylistDao.createTable(db, ifNotExists);
        FavoritesDao.createTable(db, ifNotExists);
        RecentlyListenedDao.createTable(db, ifNotExists);
        SongQueueDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        MusicPlayerDao.createTable(db, ifNotExists);
        GenreSongsDao.createTable(db, ifNotExists);
    }
    
    public static abstract class DevOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /** Creates all tables of the current schema. */
        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is right here because a freshly created database holds none of these tables.
            createAllTables(db, false);
        }
    }
    
    /**
     * Each DAO class registered here becomes a daoConfigMap entry. DaoSession looks these up by
     * class, so a DAO created in createAllTables but not registered here would make its lookup
     * return null.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SongBitratesDao.class);
        registerDaoClass(PlaylistDao.class);
        registerDaoClass(FavoritesDao.class);
        registerDaoClass(RecentlyListenedDao.class);
        registerDaoClass(SongQueueDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(MusicPlayerDao.class);
        registerDaoClass(GenreSongsDao.class);
    }
    
    /**
     * Session scope means that loading the same key twice within one session returns the same
     * entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
