/*
 * Maps SearchHistory objects to rows of SEARCH_HISTORY and back. createTable defines six columns,
 * and each bindValues overload writes the entity's fields into statement positions 1 to 6,
 * converting the Date to milliseconds. The readEntity pair and readKey rebuild fields from a
 * cursor at a given offset, turning milliseconds back into a Date. updateKeyAfterInsert stores the
 * new row id on the entity. The Properties ordinals, the column order and the bind positions must
 * stay in the same sequence.
 */
package com.velvovex.musicplayer.mp3player.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "SEARCH_HISTORY".
*/
public class SearchHistoryDao extends org.greenrobot.greendao.AbstractDao<SearchHistory, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.
*/
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset and is one less than the bind position; for
         * example, type at ordinal 4 binds at position 5.
         */
        public final static org.greenrobot.greendao.Property id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property historyName = new org.greenrobot.greendao.Property(1, String.class, "historyName", false, "HISTORY_NAME");
        /**
         * This property is typed as Date, but its column holds an integer of milliseconds.
         */
        public final static org.greenrobot.greendao.Property historyDate = new org.greenrobot.greendao.Property(2, java.util.Date.class, "historyDate", false, "HISTORY_DATE");
        public final static org.greenrobot.greendao.Property searchCount = new org.greenrobot.greendao.Property(3, int.class, "searchCount", false, "SEARCH_COUNT");
        public final static org.greenrobot.greendao.Property type = new org.greenrobot.greendao.Property(4, int.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property playId = new org.greenrobot.greendao.Property(5, int.class, "playId", false, "PLAY_ID");
    }


    public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only HISTORY_NAME and HISTORY_DATE accept NULL; the last three columns are NOT NULL to
        // match the entity's primitive ints.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HISTORY_NAME\" TEXT," + // 1: historyName
                "\"HISTORY_DATE\" INTEGER," + // 2: historyDate
                "\"SEARCH_COUNT\" INTEGER NOT NULL ," + // 3: searchCount
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"PLAY_ID\" INTEGER NOT NULL );"); // 5: playId
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SearchHistory entity) {
        // Clearing first ensures that a null name or date binds as SQL NULL instead of keeping a
        // value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String historyName = entity.getHistoryName();
        if (historyName != null) {
            stmt.bindString(2, historyName);
        }
 
        // The date is stored as getTime() milliseconds; for example, a Date one second after the
        // epoch binds as 1000.
        java.util.Date historyDate = entity.getHistoryDate();
        if (historyDate != null) {
            stmt.bindLong(3, historyDate.getTime());
        }
        // Primitive ints are always bound, as 0 when never set, which satisfies their NOT NULL
        // columns.
        stmt.bindLong(4, entity.getSearchCount());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getPlayId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // This overload repeats the binding above for an Android SQLiteStatement, so any change to
        // one must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String historyName = entity.getHistoryName();
        if (historyName != null) {
            stmt.bindString(2, historyName);
        }
 
        java.util.Date historyDate = entity.getHistoryDate();
        if (historyDate != null) {
            stmt.bindLong(3, historyDate.getTime());
        }
        stmt.bindLong(4, entity.getSearchCount());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getPlayId());
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at the offset itself, for example column 2 when this entity starts at
        // offset 2 in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor columns starting at the given offset. */
    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        // A NULL HISTORY_DATE yields a null Date, while a stored 1000 becomes new Date(1000). The
        // NOT NULL int columns are read without null checks.
        SearchHistory entity = new SearchHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // historyName
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // historyDate
            cursor.getInt(offset + 3), // searchCount
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5) // playId
        );
        return entity;
    }
    
    /** Fills an existing entity from the cursor columns starting at the given offset. */
    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        // Fills an existing object using the same conversions as the method above, replacing every
        // field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHistoryDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setSearchCount(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setPlayId(cursor.getInt(offset + 5));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it lets later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the primary key of the entity, or null for a null entity. */
    @Override
    public Long getKey(SearchHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        // A null entity throws a NullPointerException here, whereas getKey returns null for it.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
