/*
 * Dagger members injector that fills SplashActivity's daoSession field from a provider. The
 * provider is queried on each injectMembers call, so whether the same session comes back depends
 * on how DaoSession is bound.
 */
package com.velvovex.musicplayer.mp3player;

import com.velvovex.musicplayer.mp3player.db.DaoSession;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<DaoSession> daoSessionProvider;

  public SplashActivityMembersInjector(Provider<DaoSession> daoSessionProvider) {
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<DaoSession> daoSessionProvider) {
    return new SplashActivityMembersInjector(daoSessionProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only daoSession is injected; prefs is assigned by the activity itself in onCreate.
    instance.daoSession = daoSessionProvider.get();
  }
}
