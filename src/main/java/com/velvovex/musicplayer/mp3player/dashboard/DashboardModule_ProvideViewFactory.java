/*
 * Supplies the dashboard view by reading it from the module, and rejects a null view at the moment
 * it is provided.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DashboardModule_ProvideViewFactory
    implements Factory<DashboardView> {
  private final DashboardModule module;
  public DashboardModule_ProvideViewFactory(DashboardModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DashboardView get() {
    return provideView();
  }

  /**
   * A module built with a null view only fails here, on the first request, and not when the module
   * is constructed.
   */
  public DashboardView provideView() {
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DashboardView> create(DashboardModule module) {
    return new DashboardModule_ProvideViewFactory(module);
  }
}
