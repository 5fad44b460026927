package com.velvovex.musicplayer.mp3player.list;

import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.base.BaseMusicActivityInjector;
import com.velvovex.musicplayer.mp3player.base.MusicPlayerPresenter;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets ListMusicActivity's fields: first the base activity fields through
 * BaseMusicActivityInjector, then this screen's own fields. Go by each Provider's type, not its
 * field name, to see what it supplies.
 */
public final class ListMusicActivity_MembersInjector implements MembersInjector<ListMusicActivity> {
  private final Provider<MusicPlayerPresenter> baseComponent;

  private final Provider<EventBus> preferenceHelper;

  private final Provider<SharedPreferences> sharedPreferences;

  private final Provider<ImageLoader> playerController;

  private final Provider<ListPresenter> listPresenterProvider;

  private final Provider<DaoSession> databaseProvider;

  private final Provider<MediaLibrary> playerMonitorProvider;

  public ListMusicActivity_MembersInjector(
      Provider<MusicPlayerPresenter> baseComponent,
      Provider<EventBus> preferenceHelper,
      Provider<SharedPreferences> sharedPreferences,
      Provider<ImageLoader> playerController,
      Provider<ListPresenter> listPresenterProvider,
      Provider<DaoSession> databaseProvider,
      Provider<MediaLibrary> playerMonitorProvider) {
    assert baseComponent != null;
    this.baseComponent = baseComponent;
    assert preferenceHelper != null;
    this.preferenceHelper = preferenceHelper;
    assert sharedPreferences != null;
    this.sharedPreferences = sharedPreferences;
    assert playerController != null;
    this.playerController = playerController;
    assert listPresenterProvider != null;
    this.listPresenterProvider = listPresenterProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert playerMonitorProvider != null;
    this.playerMonitorProvider = playerMonitorProvider;
  }

  public static MembersInjector<ListMusicActivity> create(
      Provider<MusicPlayerPresenter> baseComponent,
      Provider<EventBus> preferenceHelper,
      Provider<SharedPreferences> sharedPreferences,
      Provider<ImageLoader> playerController,
      Provider<ListPresenter> listPresenterProvider,
      Provider<DaoSession> databaseProvider,
      Provider<MediaLibrary> playerMonitorProvider) {
    return new ListMusicActivity_MembersInjector(baseComponent, preferenceHelper, sharedPreferences, playerController, listPresenterProvider, databaseProvider, playerMonitorProvider);
  }

  @Override
  public void injectMembers(ListMusicActivity instance) {
    // A null activity fails before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set before the subclass fields.
    BaseMusicActivityInjector.injectService(instance, baseComponent);
    BaseMusicActivityInjector.injectSettings(instance, preferenceHelper);
    BaseMusicActivityInjector.injectPreferences(instance, sharedPreferences);
    BaseMusicActivityInjector.injectPlaybackController(instance, playerController);
    instance.presenter = listPresenterProvider.get();
    // The EventBus and ImageLoader providers are each read twice, once for the base class and once
    // here. Whether both fields get the same instance depends on the provider's scope.
    instance.eventBus = preferenceHelper.get();
    instance.database = databaseProvider.get();
    instance.imageLoader = playerController.get();
    instance.mediaLibrary = playerMonitorProvider.get();
  }
}
