/*
 * Dagger factory for OkHttpClient: get delegates to provideClient, which takes a Cache from its
 * provider and builds the client through NetworkModule.createOkHttpClient. A new client is built
 * on each call.
 */
package com.velvovex.musicplayer.mp3player.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(
      NetworkModule module, Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Asks the cache provider once per call and throws a NullPointerException if the module returns
   * null.
   */
  public OkHttpClient provideClient() {
    return Preconditions.checkNotNull(
        module.createOkHttpClient(cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideClient();
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module, Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(module, cacheProvider);
  }
}
