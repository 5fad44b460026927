/*
 * Opens the app database and returns a new DAO session over it.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.db.DaoMaster;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.DatabaseOpenHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Dagger module providing database components of the application.
 */
public class DatabaseModule {

    /**
     * Each call opens the database again through a new helper and returns a fresh session, so
     * callers should cache the result, as DaggerAppComponent does.
     */
    DaoSession provideDatabase(MusicPlayerApplication application) {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(application, "music-db");
        Database db = helper.openDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
