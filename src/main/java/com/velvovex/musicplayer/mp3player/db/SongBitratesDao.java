/*
 * Maps SongBitrate objects to rows of SONG_BITRATES and back. createTable defines three nullable
 * columns besides the key, and each bindValues overload binds the fields at positions 1 to 3. The
 * readEntity pair and readKey read them back at a cursor offset, and updateKeyAfterInsert stores
 * the new row id on the entity. The Properties ordinals, the column order and the bind positions
 * must stay aligned.
 */
package com.velvovex.musicplayer.mp3player.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "SONG_BITRATES".
*/
public class SongBitratesDao extends org.greenrobot.greendao.AbstractDao<SongBitrate, Long> {

    public static final String TABLENAME = "SONG_BITRATES";

    /**
     * Properties of entity SongBitrate.
*/
    public static class Properties {
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * Queries built on this property address the column SOND_ID under the property name
         * sondId, while the entity field it fills is songId.
         */
        public final static org.greenrobot.greendao.Property songId = new org.greenrobot.greendao.Property(1, Long.class, "sondId", false, "SOND_ID");
        public final static org.greenrobot.greendao.Property bitRate = new org.greenrobot.greendao.Property(2, String.class, "bitRate", false, "BIT_RATE");
    }


    public SongBitratesDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained; SOND_ID and BIT_RATE accept NULL, matching the entity's boxed
        // Long and String.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_BITRATES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SOND_ID\" INTEGER," + // 1: songId
                "\"BIT_RATE\" TEXT);"); // 2: bitRate
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SongBitrate entity) {
        // Clearing first ensures that any null field binds as SQL NULL rather than keeping a value
        // bound earlier.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null songId leaves position 2 unbound, so the SOND_ID column stores NULL.
        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(2, songId);
        }
 
        String bitRate = entity.getBitRate();
        if (bitRate != null) {
            stmt.bindString(3, bitRate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongBitrate entity) {
        // This overload repeats the binding above for an Android SQLiteStatement, so any change to
        // one must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(2, songId);
        }
 
        String bitRate = entity.getBitRate();
        if (bitRate != null) {
            stmt.bindString(3, bitRate);
        }
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at the offset itself, which is where this entity's columns begin in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor columns starting at the given offset. */
    @Override
    public SongBitrate readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull, because all three may hold NULL.
        SongBitrate entity = new SongBitrate(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // songId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // bitRate
        );
        return entity;
    }
    
    /** Fills an existing entity from the cursor columns starting at the given offset. */
    @Override
    public void readEntity(Cursor cursor, SongBitrate entity, int offset) {
        // Fills an existing object with the same reads as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSongId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBitRate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SongBitrate entity, long rowId) {
        // Copies SQLite's assigned row id into the entity so that later updates find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the primary key of the entity, or null for a null entity. */
    @Override
    public Long getKey(SongBitrate entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SongBitrate entity) {
        // A null entity throws a NullPointerException here, whereas getKey returns null for it.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
