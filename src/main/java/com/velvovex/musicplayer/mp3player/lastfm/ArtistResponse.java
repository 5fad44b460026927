/*
 * Wraps the "artist" key of a JSON response so Gson can map it to an ArtistInfo.
 */
package com.velvovex.musicplayer.mp3player.lastfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistResponse {

    @Expose
    @SerializedName("artist")
    private ArtistInfo artist;

    public ArtistInfo getArtist() {
        return artist;
    }
}
