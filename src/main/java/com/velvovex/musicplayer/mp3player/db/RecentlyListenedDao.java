/*
 * Maps RecentlyListened objects to rows of RECENTLY_LISTENED and back. createTable defines the
 * three columns, and each bindValues overload writes an entity's fields into a statement in column
 * order. The readEntity pair and readKey read those fields from a cursor, and updateKeyAfterInsert
 * copies the new row id into the entity. The Properties ordinals 0 to 2, the column order in
 * createTable and the bind positions 1 to 3 must stay aligned.
 */
package com.velvovex.musicplayer.mp3player.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "RECENTLY_LISTENED".
*/
public class RecentlyListenedDao extends org.greenrobot.greendao.AbstractDao<RecentlyListened, Long> {

    public static final String TABLENAME = "RECENTLY_LISTENED";

    /**
     * Properties of entity RecentlyListened.
*/
    public static class Properties {
        /**
         * Each ordinal is both the cursor offset and the bind position minus one; for example,
         * songId at ordinal 1 binds at position 2.
         */
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property songId = new org.greenrobot.greendao.Property(1, int.class, "songId", false, "SONG_ID");
        public final static org.greenrobot.greendao.Property songName = new org.greenrobot.greendao.Property(2, String.class, "songName", false, "SONG_NAME");
    }


    public RecentlyListenedDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, it aliases SQLite's rowid, so an insert
        // with no bound id gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENTLY_LISTENED\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SONG_ID\" INTEGER NOT NULL ," + // 1: songId
                "\"SONG_NAME\" TEXT);"); // 2: songName
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RecentlyListened entity) {
        // Clearing first ensures that a field skipped because it is null binds as SQL NULL rather
        // than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // songId is an int, so it is always bound; a null songName leaves position 3 as NULL.
        stmt.bindLong(2, entity.getSongId());
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(3, songName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentlyListened entity) {
        // This overload repeats the binding above for an Android SQLiteStatement, so any change to
        // one must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSongId());
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(3, songName);
        }
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider row; with offset 3,
        // the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor columns starting at the given offset. */
    @Override
    public RecentlyListened readEntity(Cursor cursor, int offset) {
        // SONG_ID is NOT NULL, so it is read without the isNull check that id and songName need.
        RecentlyListened entity = new RecentlyListened(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // songId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // songName
        );
        return entity;
    }
    
    /** Fills an existing entity from the cursor columns starting at the given offset. */
    @Override
    public void readEntity(Cursor cursor, RecentlyListened entity, int offset) {
        // Overwrites every field of an existing object instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSongId(cursor.getInt(offset + 1));
        entity.setSongName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(RecentlyListened entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it lets later update or
        // delete calls find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the primary key of the entity, or null for a null entity. */
    @Override
    public Long getKey(RecentlyListened entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentlyListened entity) {
        // A null entity throws a NullPointerException here, whereas getKey returns null for it.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
