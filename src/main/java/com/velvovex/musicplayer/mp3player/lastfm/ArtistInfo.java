/*
 * Holds an artist's name, image list and biography, mapped by Gson from the JSON keys "name",
 * "image" and "bio". A getter returns null for any key missing from the response.
 */
package com.velvovex.musicplayer.mp3player.lastfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArtistInfo {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private List<ArtistImage> images;
    @Expose
    @SerializedName("bio")
    private ArtistBio bio;

    public String getName() {
        return name;
    }

    public List<ArtistImage> getImages() {
        return images;
    }

    public ArtistBio getBio() {
        return bio;
    }
}
