/*
 * Converts Playlist entities to and from the PLAYLIST table for greenDAO's AbstractDao. The
 * columns _id, NAME and DESCRIPTION have ordinals 0 to 2. bindValues binds them as parameters 1 to
 * 3, and readEntity reads them at offset + 0 to offset + 2, so these numberings must change
 * together. Both text columns may be NULL. When no id is set, SQLite assigns one and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.velvovex.musicplayer.mp3player.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "PLAYLIST".
*/
public class PlaylistDao extends org.greenrobot.greendao.AbstractDao<Playlist, Long> {

    public static final String TABLENAME = "PLAYLIST";

    /**
     * Properties of entity Playlist.
*/
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(1, String.class, "name", false, "NAME");
        /**
         * Description is ordinal 2, so it binds at parameter 3 and is read at offset + 2.
         */
        public final static org.greenrobot.greendao.Property Description = new org.greenrobot.greendao.Property(2, String.class, "description", false, "DESCRIPTION");
    }


    public PlaylistDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // For example, ifNotExists true gives CREATE TABLE IF NOT EXISTS "PLAYLIST" (...), which
        // does nothing when the table exists; with false, a second call fails because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYLIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT);"); // 2: description
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Playlist entity) {
        // Clears parameters left from the previous entity. A null name or description is skipped
        // below, so it must end up NULL rather than keep the old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // An empty description is still bound as text; only null is left as SQL NULL.
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Playlist entity) {
        // Mirror of the DatabaseStatement overload for SQLiteStatement, with the same index
        // mapping.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, instead of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor columns starting at the given offset. */
    @Override
    public Playlist readEntity(Cursor cursor, int offset) {
        // With offset 0, a row (7, "Road", NULL) becomes Playlist(7L, "Road", null).
        Playlist entity = new Playlist(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // description
        );
        return entity;
    }
    
    /** Fills an existing entity from the cursor columns starting at the given offset. */
    @Override
    public void readEntity(Cursor cursor, Playlist entity, int offset) {
        // Reuses the caller's instance and overwrites all three fields, resetting absent columns
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Playlist entity, long rowId) {
        // Writes the new id onto the entity so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the primary key of the entity, or null for a null entity. */
    @Override
    public Long getKey(Playlist entity) {
        // getKey(null) returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Playlist entity) {
        // Throws on a null entity; an entity whose id is null reports that it has no key.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows Playlist rows to be updated through this DAO.
        return true;
    }

}
