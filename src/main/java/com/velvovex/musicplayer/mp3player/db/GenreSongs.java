/*
 * Holds one genre-song row: a nullable Long id, a name, a songId and a genreId, exposed through
 * plain getters and setters.
 */
package com.velvovex.musicplayer.mp3player.db;

/**
 * Entity handled by GenreSongsDao.
 */
public class GenreSongs {

    private Long id;
    private String name;
    /**
     * Both songId and genreId are boxed Longs, so either can be null; the int songId fields of
     * Favorites and RecentlyListened cannot be.
     */
    private Long songId;
    private Long genreId;

    public GenreSongs() {
    }

    public GenreSongs(Long id, String name, Long songId, Long genreId) {
        this.id = id;
        this.name = name;
        this.songId = songId;
        this.genreId = genreId;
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

    public Long getGenreId() {
        return genreId;
    }

    public void setGenreId(Long genreId) {
        this.genreId = genreId;
    }

}
