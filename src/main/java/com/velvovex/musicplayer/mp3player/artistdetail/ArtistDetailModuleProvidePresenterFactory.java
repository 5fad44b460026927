/*
 * Supplies an ArtistDetailPresenter on each get() by pulling a view, a media library and app
 * utilities from their providers and passing them to the module's providePresenter, which builds a
 * new presenter every time. A null result is not returned but turned into a NullPointerException
 * with a fixed message.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArtistDetailModuleProvidePresenterFactory
  implements Factory<ArtistDetailPresenter>
{
  private final ArtistDetailModule module;
  private final Provider<ArtistDetailView> viewProvider;
  private final Provider<MediaLibrary> dashboardProvider;
  private final Provider<AppUtils> appUtilsProvider;

  /**
   * The asserts only run when JVM assertions are enabled.
   */
  public ArtistDetailModuleProvidePresenterFactory(ArtistDetailModule module, Provider<ArtistDetailView> viewProvider, Provider<MediaLibrary> dashboardProvider, Provider<AppUtils> appUtilsProvider)
  {
    assert (module != null);
    this.module = module;
    assert (viewProvider != null);
    this.viewProvider = viewProvider;
    assert (dashboardProvider != null);
    this.dashboardProvider = dashboardProvider;
    assert (appUtilsProvider != null);
    this.appUtilsProvider = appUtilsProvider;
  }

  @Override
  public ArtistDetailPresenter get()
  {
    return createPresenter();
  }

  public ArtistDetailPresenter createPresenter() {
    // All three providers are read on every call, view first; nothing is cached between calls.
    return Preconditions.checkNotNull(this.module.providePresenter(this.viewProvider.get(), this.dashboardProvider.get(), this.appUtilsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArtistDetailPresenter> create(ArtistDetailModule module, Provider<ArtistDetailView> viewProvider, Provider<MediaLibrary> dashboardProvider, Provider<AppUtils> appUtilsProvider)
  {
    return new ArtistDetailModuleProvidePresenterFactory(module, viewProvider, dashboardProvider, appUtilsProvider);
  }
}
