/*
 * Builds DashboardPresenter instances from four providers: view, event bus, DAO session and
 * context. It reads every provider anew on each request and keeps no instance of its own.
 * DashboardComponentImpl passes it a cached view provider and providers backed by AppComponent, so
 * each presenter gets the same view but whatever those component methods return at that moment.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.content.Context;

import dagger.internal.Factory;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

public final class DashboardPresenter_Factory
    implements Factory<DashboardPresenter> {
  private final Provider<DashboardView> viewProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<Context> contextProvider;

  /**
   * The null checks are asserts, so they are active only when JVM assertions are enabled.
   */
  public DashboardPresenter_Factory(
      Provider<DashboardView> viewProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<Context> contextProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DashboardPresenter get() {
    return createPresenter();
  }

  /**
   * Each call returns a new presenter, and its dependencies are fetched in the order the
   * constructor declares them.
   */
  public DashboardPresenter createPresenter() {
    return new DashboardPresenter(
        viewProvider.get(),
        eventBusProvider.get(),
        daoSessionProvider.get(),
        contextProvider.get());
  }

  /**
   * Returns the factory typed as Factory, so callers only depend on get().
   */
  public static Factory<DashboardPresenter> create(
      Provider<DashboardView> viewProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<Context> contextProvider) {
    return new DashboardPresenter_Factory(
        viewProvider,
        eventBusProvider,
        daoSessionProvider,
        contextProvider);
  }
}
