/*
 * Holds one SONG_QUEUE row: a nullable id, an int songId and a playing flag. SongQueueDao stores
 * the flag in an INTEGER column as 1 or 0 and reads any nonzero value back as true.
 */
package com.velvovex.musicplayer.mp3player.db;

/**
 * Entity mapped to table "SONG_QUEUE".
 */
public class SongQueue {

    private Long id;
    private int songId;
    /**
     * Defaults to false; when bound, false is written as 0L and true as 1L.
     */
    private boolean isPlaying;

    public SongQueue() {
    }

    public SongQueue(Long id, int songId, boolean isPlaying) {
        this.id = id;
        this.songId = songId;
        this.isPlaying = isPlaying;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    /**
     * The flag is read through isPlaying and written through setPlaying, and SongQueueDao uses
     * exactly these two methods.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
