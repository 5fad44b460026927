/*
 * Builds the networking stack in three steps: a 10 MiB disk cache in the app's cache directory, an
 * OkHttp client that uses that cache and adds a header to every request, and a Retrofit LastFmApi
 * with Gson conversion and RxJava call adapters over that client. The factories call these in
 * dependency order, cache before client before API.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.google.gson.Gson;
import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    Cache createCache(MusicPlayerApplication application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, the most the cache may hold on disk.
        int cacheSize = 10 * 1024 * 1024;
        return new Cache(application.getCacheDir(), cacheSize);
    }

    OkHttpClient createOkHttpClient(Cache cache) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder

                // puts a fixed header on every outgoing request
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request original = chain.request();

                        // header replaces any value already set under that name instead of adding
                        // a second one.
                        Request.Builder builder = original.newBuilder()
              .header("AAAAA", "BBBBB");

                        Request request = builder.build();
                        // The rewritten request, not the original, continues down the chain to the
                        // cache and the network.
                        return chain.proceed(request);
                    }
                })
                .cache(cache);


        return httpBuilder.build();

    }


   LastFmApi createLastFmApi(Gson gson, OkHttpClient client) {
        // Retrofit resolves LastFmApi's relative "2.0/" paths against this base, so the base must
        // keep its trailing slash. The system property "lastfm.base.url" points a run elsewhere.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("lastfm.base.url", "http://ws.audiofdfsdfsdfsdscrobbler.com/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
       // create returns a proxy whose methods are built from LastFmApi's Retrofit annotations.
       return retrofit.create(LastFmApi.class);
    }



}
