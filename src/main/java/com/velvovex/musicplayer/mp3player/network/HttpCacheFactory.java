/*
 * Dagger factory for the OkHttp Cache: get delegates to provideCache, which passes the application
 * to NetworkModule.createCache. Nothing is memoized here, so each call builds a new Cache object.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class HttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<MusicPlayerApplication> applicationProvider;

  public HttpCacheFactory(
      NetworkModule module, Provider<MusicPlayerApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Throws a NullPointerException if createCache returns null, so callers never receive a null
   * cache.
   */
  public Cache provideCache() {
    return Preconditions.checkNotNull(
        module.createCache(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Cache get() {
    return provideCache();
  }

  public static Factory<Cache> create(
      NetworkModule module, Provider<MusicPlayerApplication> applicationProvider) {
    return new HttpCacheFactory(module, applicationProvider);
  }
}
