/*
 * Holds one RECENTLY_LISTENED row: a nullable id, an int songId and a songName.
 * RecentlyListenedDao fills these objects from a cursor and reads them back when binding
 * statements.
 */
package com.velvovex.musicplayer.mp3player.db;

/**
 * Entity mapped to table "RECENTLY_LISTENED".
 */
public class RecentlyListened {

    private Long id;
    /**
     * This primitive int matches the NOT NULL SONG_ID column and is 0 when unset.
     */
    private int songId;
    private String songName;

    public RecentlyListened() {
    }

    public RecentlyListened(Long id, int songId, String songName) {
        this.id = id;
        this.songId = songId;
        this.songName = songName;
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

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

}
