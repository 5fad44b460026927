/*
 * Holds one SONG_BITRATES row: a nullable id, a nullable Long songId and a bit rate stored as
 * text.
 */
package com.velvovex.musicplayer.mp3player.db;

/**
 * Entity mapped to table "SONG_BITRATES".
 */
public class SongBitrate {

    private Long id;
    /**
     * SongBitratesDao writes this value to the column named SOND_ID and reads it back from there.
     */
    private Long songId;
    private String bitRate;

    public SongBitrate() {
    }

    public SongBitrate(Long id, Long songId, String bitRate) {
        this.id = id;
        this.songId = songId;
        this.bitRate = bitRate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSongId() {
        return songId;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public String getBitRate() {
        return bitRate;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

}
