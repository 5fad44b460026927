package com.velvovex.musicplayer.mp3player;

import com.velvovex.musicplayer.mp3player.db.DaoSession;

/**
 * Fills SplashActivity.daoSession from the provider.
 */
public final class SplashActivityMembersInjector implements a.a_2<SplashActivity> {
  private final javax.a.a_2<DaoSession> daoSessionProvider;

  public SplashActivityMembersInjector(javax.a.a_2<DaoSession> daoSessionProvider) {
    // This check runs only when Java assertions are enabled.
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static a.a_2<SplashActivity> create(javax.a.a_2<DaoSession> daoSessionProvider) {
    return new SplashActivityMembersInjector(daoSessionProvider);
  }

  @Override
  public void a(SplashActivity instance) {
    // A null instance throws at once rather than failing later in the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection.
    instance.daoSession = daoSessionProvider.b();
  }
}
