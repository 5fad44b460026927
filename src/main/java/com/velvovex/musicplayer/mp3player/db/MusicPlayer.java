/*
 * Holds one music-player row: a nullable Long id, a name and a songId, exposed through plain
 * getters and setters.
 */
package com.velvovex.musicplayer.mp3player.db;

/**
 * Entity handled by MusicPlayerDao.
 */
public class MusicPlayer {

    private Long id;
    private String name;
    /**
     * This is a Long, so it may be null when no song is set.
     */
    private Long songId;

    public MusicPlayer() {
    }

    public MusicPlayer(Long id, String name, Long songId) {
        this.id = id;
        this.name = name;
        this.songId = songId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSongId() {
        return songId;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

}
