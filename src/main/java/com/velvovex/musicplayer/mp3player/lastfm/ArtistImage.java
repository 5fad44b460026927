/*
 * Holds one image entry, whose value Gson reads from the JSON key "#text".
 */
package com.velvovex.musicplayer.mp3player.lastfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistImage {

    @Expose
    @SerializedName("#text")
    private String text;

    public String getText() {
        return text;
    }
}
