/*
 * Checks PlayQueue in shuffle mode: with six songs loaded at index 2 and a seventh enqueued, the
 * current song stays id 3 and the enqueued song comes next. Walking forward without looping then
 * reaches every song once, and only hasNext(true) allows the wrap.
 */
package com.velvovex.musicplayer.mp3player.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class PlayQueueTest {

    private static Song song(int id) {
        Song song = new Song();
        song.setId(id);
        return song;
    }

    @Test
    public void shuffledQueuePlaysEnqueuedSongNextThenEverySongOnceAndWrapsOnlyWithLoop() {
        List<Song> songs = new ArrayList<>();
        for (int id = 1; id <= 6; id++) {
            songs.add(song(id));
        }
        PlayQueue queue = new PlayQueue();
        queue.setShuffle(true);
        queue.load(songs, 2);
        queue.enqueue(song(9));

        // Index 2 of ids 1 to 6 is id 3, so the chosen start survives shuffling.
        assertEquals(3, queue.getCurrentSong().getId());
        assertEquals(9, queue.moveToNext().getId());
        Set<Integer> played = new HashSet<>();
        played.add(3);
        played.add(9);
        while (queue.hasNext(false)) {
            played.add(queue.moveToNext().getId());
        }
        // Six loaded songs plus the enqueued one make 7 distinct ids.
        assertEquals(7, played.size());
        assertTrue(queue.hasNext(true));
        assertEquals(3, queue.moveToNext().getId());
        assertFalse(queue.hasPrevious());
    }
}
