/*
 * Holds the "summary" and "content" text of an artist biography, as read by Gson from JSON.
 */
package com.velvovex.musicplayer.mp3player.lastfm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistBio {

    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("content")
    private String content;

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }
}
