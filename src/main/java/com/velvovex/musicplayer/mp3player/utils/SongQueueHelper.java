/*
 * Keeps a stored play queue of song ids through a SongQueueDao and rebuilds Song objects from the
 * device's audio media store. replaceQueue and setCurrentSong do their database work on the RxJava
 * io scheduler and return at once, so the caller cannot tell when the write has finished. addSong
 * and clearQueue instead run on the caller's thread. setCurrentSong treats the row whose isPlaying
 * flag is set as the current entry. loadSong turns a stored id back into a full Song.
 */
package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.SongQueue;
import com.velvovex.musicplayer.mp3player.db.SongQueueDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SongQueueHelper {

    public static void replaceQueue(final SongQueueDao dao, final List<Song> songs) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Existing rows are removed first, so the new list replaces the queue rather
                    // than extending it; if the insert below then fails, the queue is left empty.
                    dao.deleteAll();
                    List<SongQueue> songQueues = new ArrayList<SongQueue>();
                    for (Song song : songs) {
                        SongQueue songQueue = new SongQueue();
                        // Only the song id is stored; the other Song fields have to be read again
                        // from the media store, as loadSong does.
                        songQueue.setSongId(song.getId());
                        songQueues.add(songQueue);
                    }
                    // The rows go in as one batch; an empty songs list leaves the queue cleared.
                    dao.insertInTx(songQueues);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                    app.logging.AppLog.error(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Appends one row on the calling thread; any exception is logged and swallowed, so the caller
     * gets no failure signal.
     */
    public static void addSong(SongQueueDao dao, Song song) {
        try {
            List<SongQueue> songQueues = new ArrayList<SongQueue>();
            SongQueue songQueue = new SongQueue();
            songQueue.setSongId(song.getId());
            songQueues.add(songQueue);
            dao.insertInTx(songQueues);
        } catch (Exception e) {
            app.logging.AppLog.error(e);
        }
    }

    public static void clearQueue(SongQueueDao dao) {
        dao.deleteAll();
    }

    public static void setCurrentSong(final SongQueueDao dao, final int songId) {
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                // Finds every row that is currently flagged as playing.
                List<SongQueue> songQueues = dao.queryBuilder().where(SongQueueDao.Properties.isPlaying.eq(true)).list();
                if (songQueues != null && !songQueues.isEmpty()) {
                    // All flagged rows are deleted and only the first is inserted back with its
                    // flag cleared, so if several were flagged the extra rows leave the queue.
                    for (SongQueue songQueue : songQueues) {
                        dao.delete(songQueue);
                    }

                    songQueues.get(0).setPlaying(false);
                    dao.insert(songQueues.get(0));
                }

                // limit(1) marks just one row even when the same song id is queued more than once;
                // if no row matches, no entry is left flagged.
                SongQueue songQueue = dao.queryBuilder().where(SongQueueDao.Properties.songId.eq(songId)).limit(1).unique();
                if (songQueue != null) {
                    songQueue.setPlaying(true);
                    dao.update(songQueue);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static Song loadSong(int songId, Context context) {
        // The selection is built by joining the int id into the string, e.g. "_id = 42", so at
        // most one row is expected.
        Cursor cursor = context.getContentResolver().query(MediaLibrary.audioUri, null, MediaStore.Audio.Media._ID + " = " + songId, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String artistColumn = MediaStore.Audio.Media.ARTIST;
            String albumColumn = MediaStore.Audio.Media.ALBUM;
            String titleColumn = MediaStore.Audio.Media.TITLE;
            String idColumn = MediaStore.Audio.Media._ID;
            String albumIdColumn = MediaStore.Audio.Media.ALBUM_ID;
            String durationColumn = MediaStore.Audio.Media.DURATION;
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long id = cursor.getLong(cursor.getColumnIndex(idColumn));
            String album = cursor.getString(cursor.getColumnIndex(albumColumn));
            String title = cursor.getString(cursor.getColumnIndex(titleColumn));
            String artist = cursor.getString(cursor.getColumnIndex(artistColumn));
            // Duration and album id are read as ints from their columns.
            Integer duration = cursor.getInt(cursor.getColumnIndex(durationColumn));
            Integer albumId = cursor.getInt(cursor.getColumnIndex(albumIdColumn));

            Song tempSong = new Song();
            tempSong.setTitle(title);
            tempSong.setArtist(artist);
            tempSong.setAlbum(album);
            tempSong.setDuration(duration);
            // The display name is copied from the title, not read from a separate column.
            tempSong.setDisplayName(title);
            // The media store id is a long and is cut down to the int that Song stores.
            tempSong.setId((int) id);
            tempSong.setPath(path);
            tempSong.setAlbumId(albumId);

            cursor.close();
            return tempSong;
        }

        // Covers both an empty result and a null cursor; the cursor is closed on every path that
        // has one, and the caller gets null.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

}
