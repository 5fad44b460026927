/*
 * Host stand-in: the device's media store (authority "media"), which Robolectric does not have.
 * A ContentProvider over SQLite with the audio media, albums, artists, artist-albums and playlists
 * (and members) tables and views that the app queries, inserts, updates and
 * deletes. It is filled by scanning audio files: their ID3 tags are read with mp3agic. Tests and the
 * launcher register it with Robolectric; the app itself never names it.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private static MediaStoreProvider instance;
    private SQLiteOpenHelper helper;

    /** The provider Robolectric created last, for the host to scan files into. */
    public static MediaStoreProvider get() {
        return instance;
    }

    @Override
    public boolean onCreate() {
        instance = this;
        // The database has no file name, so it lives in memory and starts empty with each
        // provider, unlike the device's media store, which keeps its rows across runs.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                        + " _display_name TEXT, title TEXT, artist TEXT, artist_id INTEGER, album TEXT,"
                        + " album_id INTEGER, duration INTEGER, year INTEGER, track INTEGER, mime_type TEXT,"
                        + " _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                        + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
                        + " is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                        + " is_podcast INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE album_names (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)");
                db.execSQL("CREATE TABLE artist_names (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " _data TEXT, date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
                // album_key and artist_key here are the plain names and album_art is always null,
                // unlike the platform, whose keys are normalized for sorting and whose album_art
                // can hold a cover path.
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album AS album_key,"
                        + " MAX(artist) AS artist, MAX(artist_id) AS artist_id, COUNT(*) AS numsongs,"
                        + " COUNT(*) AS numsongs_by_artist, MIN(year) AS minyear, MAX(year) AS maxyear,"
                        + " NULL AS album_art FROM audio WHERE is_music = 1 GROUP BY album_id");
                db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist AS artist_key,"
                        + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                        + " FROM audio WHERE is_music = 1 GROUP BY artist_id");
                db.execSQL("CREATE VIEW playlist_members AS SELECT playlist_map._id AS _id, audio_id,"
                        + " playlist_id, play_order, _data, _display_name, title, artist, artist_id, album,"
                        + " album_id, duration, year, track, mime_type, _size, date_added, is_music"
                        + " FROM playlist_map JOIN audio ON audio._id = playlist_map.audio_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Scans a file or a folder tree; each .mp3 becomes (or refreshes) one audio row, a missing file loses its row. */
    public void scan(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) scan(child);
        } else if (!file.exists()) {
            // a file that is gone leaves the media store, as with the platform's scanner
            delete(Uri.parse("content://media/external/audio/media"), "_data = ?", new String[]{file.getAbsolutePath()});
        } else if (file.getName().toLowerCase().endsWith(".mp3")) {
            scanFile(file);
        }
    }

    private void scanFile(File file) {
        ContentValues values = new ContentValues();
        String name = file.getName();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", name.substring(0, name.lastIndexOf('.')));
        values.put("mime_type", "audio/mpeg");
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        String artist = "<unknown>";
        String album = file.getParentFile().getName();
        try {
            Mp3File mp3 = new Mp3File(file.getAbsolutePath());
            values.put("duration", mp3.getLengthInMilliseconds());
            ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
            if (tag != null) {
                if (tag.getTitle() != null) values.put("title", tag.getTitle());
                if (tag.getArtist() != null) artist = tag.getArtist();
                if (tag.getAlbum() != null) album = tag.getAlbum();
                if (tag.getYear() != null && tag.getYear().matches("\\d+")) values.put("year", Integer.parseInt(tag.getYear()));
                if (tag.getTrack() != null && tag.getTrack().matches("\\d+")) values.put("track", Integer.parseInt(tag.getTrack()));
            }
        } catch (Exception e) {
            return; // not a readable MP3: the media store leaves it out
        }
        values.put("artist", artist);
        values.put("album", album);
        // a rescan refreshes the row and keeps its id, as the platform's scanner does
        Uri media = Uri.parse("content://media/external/audio/media");
        if (update(media, values, "_data = ?", new String[]{file.getAbsolutePath()}) == 0) insert(media, values);
    }

    /** Gives an audio row's artist and album the ids that the artists and albums views group by. */
    private void nameIds(SQLiteDatabase db, ContentValues values) {
        if (values.containsKey("artist")) values.put("artist_id", nameId(db, "artist_names", "artist", values.getAsString("artist")));
        if (values.containsKey("album")) values.put("album_id", nameId(db, "album_names", "album", values.getAsString("album")));
    }

    private long nameId(SQLiteDatabase db, String table, String column, String value) {
        Cursor c = db.query(table, new String[]{"_id"}, column + " = ?", new String[]{value}, null, null, null);
        try {
            if (c.moveToFirst()) return c.getLong(0);
        } finally {
            c.close();
        }
        ContentValues v = new ContentValues();
        v.put(column, value);
        return db.insert(table, null, v);
    }

    /** Maps a uri to its table or view, adding the id filters that its path carries. */
    private String[] target(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        // <volume>/audio/<kind>[/<id>[/<sub>]]
        String kind = path.size() > 2 ? path.get(2) : "";
        String id = path.size() > 3 ? path.get(3) : null;
        String sub = path.size() > 4 ? path.get(4) : null;
        String table;
        String where = null;
        if ("media".equals(kind)) {
            table = "audio";
            if (id != null) where = "_id = " + Long.parseLong(id);
        } else if ("albums".equals(kind)) {
            table = "albums";
            if (id != null) where = "_id = " + Long.parseLong(id);
        } else if ("artists".equals(kind)) {
            table = "albums".equals(sub) ? "albums" : "artists";
            if (id != null) where = ("albums".equals(sub) ? "artist_id = " : "_id = ") + Long.parseLong(id);
        } else if ("playlists".equals(kind)) {
            table = "members".equals(sub) ? "playlist_members" : "playlists";
            if (id != null) where = ("members".equals(sub) ? "playlist_id = " : "_id = ") + Long.parseLong(id);
        } else {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        if (selection != null && selection.trim().length() > 0) {
            where = where == null ? selection : where + " AND (" + selection + ")";
        }
        return new String[]{table, where, id, sub};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] t = target(uri, selection);
        // The platform sorts by the device's locale with COLLATE LOCALIZED; here the sort only
        // ignores case.
        if (sortOrder != null) sortOrder = sortOrder.replace("COLLATE LOCALIZED", "COLLATE NOCASE");
        Cursor cursor = helper.getReadableDatabase().query(t[0], projection, t[1], selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] t = target(uri, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        values = new ContentValues(values);
        long id;
        if ("playlist_members".equals(t[0])) {
            values.put("playlist_id", Long.parseLong(t[2]));
            id = db.insert("playlist_map", null, values);
        } else if ("audio".equals(t[0])) {
            nameIds(db, values);
            if (!values.containsKey("date_added")) values.put("date_added", System.currentTimeMillis() / 1000);
            id = db.insertWithOnConflict("audio", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else if ("playlists".equals(t[0])) {
            if (!values.containsKey("date_added")) values.put("date_added", System.currentTimeMillis() / 1000);
            id = db.insert(t[0], null, values);
        } else {
            throw new UnsupportedOperationException("Insert into " + uri);
        }
        if (id < 0) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] t = target(uri, selection);
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = "playlist_members".equals(t[0]) ? "playlist_map" : t[0];
        if ("audio".equals(table)) {
            values = new ContentValues(values);
            nameIds(db, values);
        } else if (!"playlists".equals(table) && !"playlist_map".equals(table)) {
            throw new UnsupportedOperationException("Update of " + uri);
        }
        int count = db.update(table, values, t[1], selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] t = target(uri, selection);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        if ("playlist_members".equals(t[0])) {
            count = db.delete("playlist_map", t[1], selectionArgs);
        } else if ("audio".equals(t[0]) || "playlists".equals(t[0])) {
            count = db.delete(t[0], t[1], selectionArgs);
        } else {
            throw new UnsupportedOperationException("Delete from " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * The media scanner's request (MediaStore.scanFile, which MediaScannerConnection uses): scans the
     * file and returns its media uri under android.intent.extra.STREAM.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return null;
        scan(new File(arg));
        Bundle result = new Bundle();
        Cursor c = helper.getReadableDatabase().query("audio", new String[]{"_id"}, "_data = ?", new String[]{arg}, null, null, null);
        try {
            if (c.moveToFirst()) result.putParcelable("android.intent.extra.STREAM",
                    ContentUris.withAppendedId(Uri.parse("content://media/external/audio/media"), c.getLong(0)));
        } finally {
            c.close();
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any uri, unlike the platform's provider, which names one for
        // its audio, album, artist and playlist uris.
        return null;
    }
}
