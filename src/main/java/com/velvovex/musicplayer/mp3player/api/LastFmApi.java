/*
 * Declares two Retrofit GET calls on the relative path 2.0/. The method query parameter picks the
 * remote operation, and each returns a Call that runs only when it is executed or enqueued. The
 * two methods take their arguments in different orders.
 */
package com.velvovex.musicplayer.mp3player.api;

import com.velvovex.musicplayer.mp3player.lastfm.AlbumResponse;
import com.velvovex.musicplayer.mp3player.lastfm.ArtistResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LastFmApi {

  @GET("2.0/")
  Call<ArtistResponse> getArtistInfo(@Query("method") String method,
      @Query("artist") String artist, @Query("api_key") String apiKey,
      @Query("lang") String lang, @Query("format") String format);

  /**
   * Unlike getArtistInfo, this takes no lang parameter, and apiKey comes second rather than third.
   */
  @GET("2.0/")
  Call<AlbumResponse> getAlbumInfo(@Query("method") String method,
      @Query("api_key") String apiKey,
      @Query("artist") String artist, @Query("album") String album, @Query("format") String format);

}
