package com.velvovex.musicplayer.mp3player.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "SONG_QUEUE".
*/
public class SongQueueDao extends org.greenrobot.greendao.AbstractDao<SongQueue, Long> {

    public static final String TABLENAME = "SONG_QUEUE";

    /**
     * Properties of entity SongQueue.
*/
    public static class Properties {
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property songId = new org.greenrobot.greendao.Property(1, int.class, "songId", false, "SONG_ID");
        public final static org.greenrobot.greendao.Property isPlaying = new org.greenrobot.greendao.Property(2, boolean.class, "isPlaying", false, "IS_PLAYING");
    }


    public SongQueueDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never reuses the rowid of a deleted row, so queue ids keep
        // rising even after rows are removed.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_QUEUE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SONG_ID\" INTEGER NOT NULL ," + // 1: songId
                "\"IS_PLAYING\" INTEGER NOT NULL );"); // 2: isPlaying
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SongQueue entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSongId());
        // The boolean is stored as 1 or 0 in an INTEGER NOT NULL column.
        stmt.bindLong(3, entity.isPlaying() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongQueue entity) {
        // Only id is optional here. Without clearing, a null id would reuse the previous entity's
        // bound id, and the insert would target an existing key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSongId());
        stmt.bindLong(3, entity.isPlaying() ? 1L: 0L);
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor columns starting at the given offset. */
    @Override
    public SongQueue readEntity(Cursor cursor, int offset) {
        // Any non-zero IS_PLAYING value reads as true, not only 1.
        SongQueue entity = new SongQueue(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // songId
            cursor.getShort(offset + 2) != 0 // isPlaying
        );
        return entity;
    }
    
    /** Fills an existing entity from the cursor columns starting at the given offset. */
    @Override
    public void readEntity(Cursor cursor, SongQueue entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSongId(cursor.getInt(offset + 1));
        entity.setPlaying(cursor.getShort(offset + 2) != 0);
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SongQueue entity, long rowId) {
        // Writes the assigned rowid back so this object can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the primary key of the entity, or null for a null entity. */
    @Override
    public Long getKey(SongQueue entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SongQueue entity) {
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
