/*
 * Holds an album's artist name and its image entries, filled by Gson from the JSON keys "artist"
 * and "image".
 */
package com.velvovex.musicplayer.mp3player.lastfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumInfo {

    @Expose
    @SerializedName("artist")
    private String artist;
    @Expose
    @SerializedName("image")
    private List<ArtistImage> images;

    public String getArtist() {
        return artist;
    }

    public List<ArtistImage> getImages() {
        return images;
    }
}
