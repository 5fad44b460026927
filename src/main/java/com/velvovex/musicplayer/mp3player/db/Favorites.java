/*
 * Holds one favorites row: a nullable Long id and an int songId, with plain getters and setters
 * and no further logic.
 */
package com.velvovex.musicplayer.mp3player.db;

/**
 * Entity handled by FavoritesDao.
 */
public class Favorites {

    private Long id;
    private int songId;

    public Favorites() {
    }

    public Favorites(Long id, int songId) {
        this.id = id;
        this.songId = songId;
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

}
