/*
 * Wraps the "album" key of a JSON response so Gson can map it to an AlbumInfo.
 */
package com.velvovex.musicplayer.mp3player.lastfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlbumResponse {
    @Expose
    @SerializedName("album")
    private AlbumInfo album;

    public AlbumInfo getAlbum() {
        return album;
    }
}
