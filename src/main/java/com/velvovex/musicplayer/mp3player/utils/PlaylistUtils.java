/*
 * Manages user playlists in the Android MediaStore and builds the app's smart playlists. Create,
 * add, remove, rename and delete go through the ContentResolver against the external Playlists and
 * Members tables. updatePlaylist also keeps a local PlaylistDao row with the same id, whose
 * description field holds the playlist's art URI. getPlaylists puts the smart playlists from
 * buildSmartPlaylists first, then each MediaStore playlist with its member count and, when the
 * local row holds one, its image. Smart playlists use string resource ids as their ids, and their
 * counts come from Favorites and RecentlyListened rows in the DaoSession.
 */
package com.velvovex.musicplayer.mp3player.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.Favorites;
import com.velvovex.musicplayer.mp3player.db.PlaylistDao;
import com.velvovex.musicplayer.mp3player.db.RecentlyListened;

import java.util.ArrayList;
import java.util.List;

public class PlaylistUtils {

    /**
     * Used by buildSmartPlaylists to count favorites and recently listened songs.
     */
    public static final Uri AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

     /* ====== Manage Playlists ====== */


    public static void addToPlaylist (ContentResolver resolver, int audioId, int playlistId) {

        // Counts the existing members with a single count(*) column instead of reading every
        // member row.
        String[] cols = new String[] { "count(*)" };

        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);

        Cursor cur = resolver.query(uri, cols, null, null, null);

        cur.moveToFirst();

        int base = cur.getInt(0);

        cur.close();

        ContentValues values = new ContentValues();

        // The play order is the member count, so a new song goes after the existing ones. For
        // example, 3 existing members give play order 3.
        values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base);

        values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, audioId);

        resolver.insert(uri, values);
    }

    /**
     * Deletes every member row with this audio id, so a song added twice is removed both times.
     * Any exception is logged at debug level and not rethrown.
     */
    public static void removeFromPlaylist (ContentResolver resolver, int id, int playlistId) {
        try {
            resolver.delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                    MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?",
                    new String[] { Long.toString(id) });
        } catch (Exception e){
            app.logging.AppLog.debug(e);
        }

    }


    public static Playlist createPlaylist (ContentResolver resolver, String name, List<Song> songs) {

        ContentValues cv = new ContentValues();

        cv.put(MediaStore.Audio.Playlists.NAME, name);

        Uri uri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, cv);

        // The new playlist's id is the last segment of the URI returned by insert. Songs are added
        // one at a time in list order, and each add counts the members first, so their play orders
        // run 0, 1, 2 and so on.
        int id = Integer.parseInt(uri.getLastPathSegment());

        for (Song child : songs) {

            addToPlaylist(resolver, child.getId(), id);
        }

        // Passes false here, while buildSmartPlaylists passes true for its entries.
        return new Playlist(id, name, false);
    }


    /**
     * Renames the MediaStore playlist, then stores artUri in the local row with the same id,
     * inserting that row if none exists. A null artUri clears the stored description, and the name
     * is written to the local row only when the row is created.
     */
    public static void updatePlaylist (ContentResolver resolver, PlaylistDao playlistDao, Uri artUri, String name, int id) {

        ContentValues cv = new ContentValues();

        cv.put(MediaStore.Audio.Playlists.NAME, name);

        resolver.update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, cv,
                MediaStore.Audio.Playlists._ID + " =? ",
                new String[] { Integer.toString(id) });

        com.velvovex.musicplayer.mp3player.db.Playlist playlist =
                playlistDao.queryBuilder().where(PlaylistDao.Properties.Id.eq(id)).unique();

        if (playlist == null) {
            playlistDao.insert(new com.velvovex.musicplayer.mp3player.db.Playlist((long) id, name,
                    artUri == null ? null : artUri.toString()));
        } else {
            playlist.setDescription(artUri == null ? null : artUri.toString());
            playlistDao.update(playlist);
        }
    }

    /**
     * Matches by name, so every MediaStore playlist with that name is deleted; the local
     * PlaylistDao row is not touched.
     */
    public static void deletePlaylist (ContentResolver resolver, String name) {

        resolver.delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Playlists.NAME + " = ?",
                new String[] { name });
    }

    public static List<Playlist> getPlaylists (ContentResolver resolver,
                                               PlaylistDao playlistDao,
                                               Context context, DaoSession daoSession) {

        List<Playlist> playlistItems = new ArrayList<Playlist>();

        // Counts all audio longer than 5000 ms (DURATION is in milliseconds). That count becomes
        // the size of recently added, capped at 50 in buildSmartPlaylists.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.DURATION + ">5000", null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        playlistItems.addAll(buildSmartPlaylists(context, daoSession, count));

        Cursor playlistCursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Playlists.DEFAULT_SORT_ORDER);

        // Each row becomes a non-smart Playlist, appended after the smart ones in
        // DEFAULT_SORT_ORDER.
        if (playlistCursor != null && playlistCursor.moveToFirst()) {

            int nameIndex = playlistCursor.getColumnIndex(MediaStore.Audio.Playlists.NAME);

            int idIndex = playlistCursor.getColumnIndex(MediaStore.Audio.Playlists._ID);

            do {

                int id = playlistCursor.getInt(idIndex);

                String name = playlistCursor.getString(nameIndex);

                Playlist item = new Playlist(id, name, false);

                // Reads the art URI from the description of the local row with the same id; a
                // missing row or a null description leaves the image unset.
                if (playlistDao.queryBuilder().where(PlaylistDao.Properties.Id.eq(item.getId())).unique() != null){
                    com.velvovex.musicplayer.mp3player.db.Playlist playlist =
                            playlistDao.queryBuilder().where(PlaylistDao.Properties.Id.eq(item.getId())).unique();
                    if (playlist != null && playlist.getDescription() != null){
                        item.setImageUri(Uri.parse(playlist.getDescription()));
                    }
                }
                // One extra members query runs for each playlist, so the cost grows with the
                // number of playlists.
                item.setSongCount(countPlaylistMembers(id, resolver));
                playlistItems.add(item);

            } while (playlistCursor.moveToNext());
            playlistCursor.close();
        } else if (playlistCursor != null) {
            playlistCursor.close();
        }

        return playlistItems;
    }

    /**
     * Returns the number of member rows, or 0 when the query gives null or no rows.
     */
    private static int countPlaylistMembers (int id, ContentResolver resolver) {

        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.Members.getContentUri("external", id), null,
                null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            int count = cursor.getCount();
            cursor.close();

            return count;
        }

        if (cursor != null) {
            cursor.close();
        }
        return 0;
    }

    /* ====== SmartPlaylists ====== */


    public static List<Playlist> buildSmartPlaylists (Context context, DaoSession daoSession, int count) {

        // Without a DaoSession, all three smart playlists are returned with no song count set.
        // With one, favorites and recently listened are counted by matching their stored song ids
        // against MediaStore music longer than 5000 ms. Each of the three is added only if its
        // count is above 0.
        List<Playlist> smartPlaylists = new ArrayList<Playlist>();

        if (daoSession == null) {
            smartPlaylists.add(new Playlist(R.string.favorites, context.getString(R.string.favorites), true));
            smartPlaylists.add(new Playlist(R.string.recently_listened, context.getString(R.string.recently_listened), true));
            smartPlaylists.add(new Playlist(R.string.recently_added, context.getString(R.string.recently_added), true));
        } else {
            int favCount = 0;
            int recCount = 0;
            ContentResolver resolver = context.getContentResolver();
            List<Integer> fav = new ArrayList<>();
            List<Favorites> favorites = daoSession.getFavoritesDao().queryBuilder().build().list();
            for (Favorites favorite: favorites) {
                fav.add(favorite.getSongId());
            }
            List<Integer> rec = new ArrayList<>();
            List<RecentlyListened> recentlyListeneds = daoSession.getRecentlyListenedDao().queryBuilder().build().list();
            for (RecentlyListened recentlyListened: recentlyListeneds){
                rec.add (recentlyListened.getSongId());
            }
            // Skipped for an empty list, where buildInClause would return "" and leave a bare "in"
            // at the end of the selection.
            if (!fav.isEmpty()) {
                // The selection ends like "_id in(3,7,9)". Stored ids whose songs are gone, not
                // music, or too short do not match, so favCount can be smaller than fav.size().
                Cursor cursor = resolver.query(AUDIO_URI,
                        null, MediaStore.Audio.Media.DURATION + ">5000 and " + MediaStore.Audio.Media.IS_MUSIC + " = 1" +
                                " and " + MediaStore.Audio.Media._ID + " in" + buildInClause(fav), null, null);
                if (cursor != null) {
                    favCount = cursor.getCount();
                    cursor.close();
                }
            }
            if (!rec.isEmpty()) {
                Cursor cursor = resolver.query(AUDIO_URI,
                        null, MediaStore.Audio.Media.DURATION + ">5000 and " + MediaStore.Audio.Media.IS_MUSIC + " = 1" +
                                " and " + MediaStore.Audio.Media._ID + " in" + buildInClause(rec), null, null);
                if (cursor != null) {
                    recCount = cursor.getCount();
                    cursor.close();
                }
            }
            if (favCount > 0) {
                Playlist favoritesPlaylist = new Playlist(R.string.favorites, context.getString(R.string.favorites), true);
                favoritesPlaylist.setSongCount(favCount);
                smartPlaylists.add(favoritesPlaylist);
            }
            if (recCount > 0) {
                Playlist recentlyPlayed = new Playlist(R.string.recently_listened, context.getString(R.string.recently_listened), true);
                recentlyPlayed.setSongCount(recCount);
                smartPlaylists.add(recentlyPlayed);
            }
            if (count > 0){
                Playlist recentlyAdded = new Playlist(R.string.recently_added, context.getString(R.string.recently_added), true);
                // Recently added is capped at 50: a count of 120 gives 50, and 30 gives 30. This
                // count comes from the getPlaylists query, which filters on duration only, not
                // IS_MUSIC.
                recentlyAdded.setSongCount(count < 50 ? count: 50);
                smartPlaylists.add(recentlyAdded);
            }
        }
        return smartPlaylists;
    }
    /* ========  Helpers ======== */

    static String buildInClause (List<Integer> array) {

        // Returns "" for an empty list; both callers check isEmpty first.
        if (array.size() < 1) {

            return "";
        }

        StringBuilder res = new StringBuilder();

        res.append("(");

        for (Integer s: array) {

            res.append(s).append(",");
        }

        // Removes the trailing comma, so [3, 7, 9] becomes "(3,7,9)". The values are Integers, so
        // only digits, commas and minus signs reach the SQL text.
        res.deleteCharAt(res.lastIndexOf(","));

        res.append(")");

        return res.toString();
    }

}
