package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;

import com.velvovex.musicplayer.mp3player.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database; the tables are created on first open.
 */
public class DatabaseOpenHelper extends DaoMaster.DevOpenHelper {

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    public Database openDatabase() {
        return getWritableDb();
    }
}
