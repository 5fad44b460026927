/*
 * Fills an ArtistDetailActivity's injected fields from six providers. The constructor keeps the
 * providers, and create is a static shortcut to it. injectMembers first runs the base activity's
 * injections for the music player, event bus, preferences and image loader, then sets the
 * activity's own fields. The event bus, preferences and image loader providers are each asked
 * twice, once per step, so whether both steps see the same object depends on how those providers
 * are scoped.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.base.BaseMusicActivityInjector;
import com.velvovex.musicplayer.mp3player.base.MusicPlayerPresenter;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArtistDetailActivityMembersInjector
  implements MembersInjector<ArtistDetailActivity>
{
  private final Provider<ArtistDetailPresenter> presenterProvider;
  private final Provider<MediaLibrary> dashboardProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<MusicPlayerPresenter> musicPlayerProvider;

  /**
   * The asserts only run when the JVM has assertions enabled; otherwise a null provider is stored
   * and only fails when its get() is first called.
   */
  public ArtistDetailActivityMembersInjector(Provider<MusicPlayerPresenter> musicPlayerProvider, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ArtistDetailPresenter> presenterProvider, Provider<MediaLibrary> dashboardProvider)
  {
    assert (musicPlayerProvider != null);
    this.musicPlayerProvider = musicPlayerProvider;
    assert (eventBusProvider != null);
    this.eventBusProvider = eventBusProvider;
    assert (sharedPreferencesProvider != null);
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert (imageLoaderProvider != null);
    this.imageLoaderProvider = imageLoaderProvider;
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
    assert (dashboardProvider != null);
    this.dashboardProvider = dashboardProvider;
  }

  /**
   * Arguments follow the constructor's order, not the order the fields are declared in, so
   * providers must be passed in exactly this sequence.
   */
  public static MembersInjector<ArtistDetailActivity> create(Provider<MusicPlayerPresenter> musicPlayerProvider, Provider<EventBus> eventBusProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ArtistDetailPresenter> presenterProvider, Provider<MediaLibrary> dashboardProvider)
  {
    return new ArtistDetailActivityMembersInjector(musicPlayerProvider, eventBusProvider, sharedPreferencesProvider, imageLoaderProvider, presenterProvider, dashboardProvider);
  }

  @Override
  public void injectMembers(ArtistDetailActivity instance)
  {
    // Rejects a null activity before any provider is touched, so no provider's get() runs in that
    // case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injections run first, in this order; the activity's own fields are assigned only
    // after all four.
    BaseMusicActivityInjector.injectMusicPlayer(instance, this.musicPlayerProvider);
    BaseMusicActivityInjector.injectEventBus(instance, this.eventBusProvider);
    BaseMusicActivityInjector.injectPreferences(instance, this.sharedPreferencesProvider);
    BaseMusicActivityInjector.injectImageLoader(instance, this.imageLoaderProvider);
    // presenter and mediaLibrary come only from this injector and are set only here.
    instance.presenter = this.presenterProvider.get();
    instance.eventBus = this.eventBusProvider.get();
    instance.preferences = this.sharedPreferencesProvider.get();
    instance.mediaLibrary = this.dashboardProvider.get();
    instance.imageLoader = this.imageLoaderProvider.get();
  }
}
