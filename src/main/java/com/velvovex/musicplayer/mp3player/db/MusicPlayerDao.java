package com.velvovex.musicplayer.mp3player.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "MUSIC_PLAYER".
*/
public class MusicPlayerDao extends org.greenrobot.greendao.AbstractDao<MusicPlayer, Long> {

    public static final String TABLENAME = "MUSIC_PLAYER";

    /**
     * Properties of entity MusicPlayer.
*/
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * The launch day as dd.MM.yyyy, kept in the entity's name; songId holds that day's launch
         * count.
         */
        public final static org.greenrobot.greendao.Property Date = new org.greenrobot.greendao.Property(1, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property SongId = new org.greenrobot.greendao.Property(2, Long.class, "songId", false, "SONG_ID");
    }


    public MusicPlayerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_PLAYER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SONG_ID\" INTEGER);"); // 2: songId
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, MusicPlayer entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(3, songId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicPlayer entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(3, songId);
        }
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor columns starting at the given offset. */
    @Override
    public MusicPlayer readEntity(Cursor cursor, int offset) {
        MusicPlayer entity = new MusicPlayer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // songId
        );
        return entity;
    }
    
    /** Fills an existing entity from the cursor columns starting at the given offset. */
    @Override
    public void readEntity(Cursor cursor, MusicPlayer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSongId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(MusicPlayer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the primary key of the entity, or null for a null entity. */
    @Override
    public Long getKey(MusicPlayer entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MusicPlayer entity) {
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
