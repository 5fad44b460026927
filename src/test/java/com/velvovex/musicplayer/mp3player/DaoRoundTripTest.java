package com.velvovex.musicplayer.mp3player;

import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.GenreSongs;
import com.velvovex.musicplayer.mp3player.db.GenreSongsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {

    @Test
    public void genreSongRowReadsBackByItsSongId() {
        DaoSession session = MusicPlayerApplication.getAppComponent().getDatabase();
        session.getGenreSongsDao().insert(new GenreSongs(null, "Jazz", 7L, 3L));
        long id = session.getGenreSongsDao().insert(new GenreSongs(null, "Rock", 8L, null));
        // Forget the cached entities so the row is read back from the table.
        session.getGenreSongsDao().detachAll();

        GenreSongs read = session.getGenreSongsDao().queryBuilder()
                .where(GenreSongsDao.Properties.SongId.eq(8L)).unique();
        assertEquals(Long.valueOf(id), read.getId());
        assertEquals("Rock", read.getName());
        assertEquals(Long.valueOf(8), read.getSongId());
        assertNull(read.getGenreId());
    }
}
