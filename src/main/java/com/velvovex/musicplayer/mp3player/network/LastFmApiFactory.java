/*
 * Dagger factory for the Retrofit LastFmApi. get delegates to provideApi, which fetches a Gson and
 * an OkHttpClient from their providers and passes them to NetworkModule.createLastFmApi. No result
 * is kept, so each call yields a newly built service unless a caller caches it.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.google.gson.Gson;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LastFmApiFactory implements Factory<LastFmApi> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public LastFmApiFactory(
      NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  /**
   * A null from createLastFmApi becomes a NullPointerException here rather than reaching an
   * injected field.
   */
  public LastFmApi provideApi() {
    return Preconditions.checkNotNull(
        module.createLastFmApi(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LastFmApi get() {
    return provideApi();
  }

  public static Factory<LastFmApi> create(
      NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new LastFmApiFactory(module, gsonProvider, clientProvider);
  }
}
