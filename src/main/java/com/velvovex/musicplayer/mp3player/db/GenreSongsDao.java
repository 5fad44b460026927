/*
 * Maps GenreSongs entities to and from the GENRE_SONGS table through greenDAO's AbstractDao. The
 * four columns created in createTable must keep the same order as three other numberings: the
 * Properties ordinals, the bind indexes in bindValues (ordinal + 1) and the cursor reads in
 * readEntity (offset + ordinal). Changing one of these without the others moves every value into
 * the wrong column. Only _id is a key; name, songId and genreId are nullable and round-trip as
 * null. After an insert, updateKeyAfterInsert gives the entity its new row id.
 */
package com.velvovex.musicplayer.mp3player.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "GENRE_SONGS".
*/
public class GenreSongsDao extends org.greenrobot.greendao.AbstractDao<GenreSongs, Long> {

    public static final String TABLENAME = "GENRE_SONGS";

    /**
     * Properties of entity GenreSongs.
*/
    public static class Properties {
        /**
         * Ordinal 0 is this column's cursor offset, and ordinal + 1 is its bind index; the true
         * flag marks it as the primary key, mapped to _id.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(1, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property SongId = new org.greenrobot.greendao.Property(2, Long.class, "songId", false, "SONG_ID");
        /**
         * SongId and GenreId are plain nullable columns; createTable declares no foreign key on
         * them.
         */
        public final static org.greenrobot.greendao.Property GenreId = new org.greenrobot.greendao.Property(3, Long.class, "genreId", false, "GENRE_ID");
    }


    public GenreSongsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, so an insert that
        // leaves it unbound still gets an id.
        db.execSQL("CREATE TABLE " + constraint + "\"GENRE_SONGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SONG_ID\" INTEGER," + // 2: songId
                "\"GENRE_ID\" INTEGER);"); // 3: genreId
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, GenreSongs entity) {
        // The statement is reused, and a null field is skipped rather than bound. Without clearing
        // first, that field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so it is NULL and SQLite chooses the row id on
        // insert.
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
 
        Long genreId = entity.getGenreId();
        if (genreId != null) {
            stmt.bindLong(4, genreId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GenreSongs entity) {
        // Same bindings as the overload above, for the platform SQLiteStatement; keep the two
        // overloads in step.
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
 
        Long genreId = entity.getGenreId();
        if (genreId != null) {
            stmt.bindLong(4, genreId);
        }
    }

    /** Reads the primary key at the given cursor offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor, which is not 0 when
        // these columns come after others in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor columns starting at the given offset. */
    @Override
    public GenreSongs readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong on a NULL column returns 0 and
        // would turn a missing songId into 0.
        GenreSongs entity = new GenreSongs(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // songId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // genreId
        );
        return entity;
    }
    
    /** Fills an existing entity from the cursor columns starting at the given offset. */
    @Override
    public void readEntity(Cursor cursor, GenreSongs entity, int offset) {
        // Same mapping as the readEntity that builds a new entity, but it overwrites an existing
        // instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSongId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGenreId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(GenreSongs entity, long rowId) {
        // rowId is the id the insert produced; storing it on the entity lets later updates and
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the primary key of the entity, or null for a null entity. */
    @Override
    public Long getKey(GenreSongs entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GenreSongs entity) {
        // Unlike getKey, a null entity here throws a NullPointerException; an entity whose id is
        // null reports false.
        return entity.getId() != null;
    }

    /** Entities of this table can be updated. */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO update existing GENRE_SONGS rows.
        return true;
    }

}
