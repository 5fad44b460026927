/*
 * Holds one playlist row: a nullable Long id, a name and a description, exposed through plain
 * getters and setters.
 */
package com.velvovex.musicplayer.mp3player.db;

/**
 * Entity handled by PlaylistDao.
 */
public class Playlist {

    private Long id;
    private String name;
    private String description;

    /**
     * The no-argument constructor leaves all three fields null until the setters fill them.
     */
    public Playlist(){

    }
    public Playlist(Long id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
