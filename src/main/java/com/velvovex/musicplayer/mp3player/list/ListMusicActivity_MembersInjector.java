/*
 * Fills a ListMusicActivity's injected fields from seven providers. create and the constructor
 * only store the providers, so nothing is fetched until injectMembers runs. Each get call then
 * happens at injection time, and whatever a provider returns at that moment is what the activity
 * keeps. Two providers, the event bus and the image loader, feed both a base activity field and a
 * field of this screen.
 */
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
 * BaseMusicActivityInjector, then this screen's own fields.
 */
public final class ListMusicActivity_MembersInjector implements MembersInjector<ListMusicActivity> {
  private final Provider<MusicPlayerPresenter> musicPlayerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SharedPreferences> sharedPreferences;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ListPresenter> listPresenterProvider;

  private final Provider<DaoSession> databaseProvider;

  private final Provider<MediaLibrary> mediaLibraryProvider;

  public ListMusicActivity_MembersInjector(
      Provider<MusicPlayerPresenter> musicPlayerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SharedPreferences> sharedPreferences,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ListPresenter> listPresenterProvider,
      Provider<DaoSession> databaseProvider,
      Provider<MediaLibrary> mediaLibraryProvider) {
    // Java assert checks run only when assertions are enabled. With them off, a null provider is
    // stored anyway and only surfaces later, as a NullPointerException inside injectMembers.
    assert musicPlayerProvider != null;
    this.musicPlayerProvider = musicPlayerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sharedPreferences != null;
    this.sharedPreferences = sharedPreferences;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert listPresenterProvider != null;
    this.listPresenterProvider = listPresenterProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert mediaLibraryProvider != null;
    this.mediaLibraryProvider = mediaLibraryProvider;
  }

  public static MembersInjector<ListMusicActivity> create(
      Provider<MusicPlayerPresenter> musicPlayerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SharedPreferences> sharedPreferences,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ListPresenter> listPresenterProvider,
      Provider<DaoSession> databaseProvider,
      Provider<MediaLibrary> mediaLibraryProvider) {
    return new ListMusicActivity_MembersInjector(musicPlayerProvider, eventBusProvider, sharedPreferences, imageLoaderProvider, listPresenterProvider, databaseProvider, mediaLibraryProvider);
  }

  @Override
  public void injectMembers(ListMusicActivity instance) {
    // Rejects a null activity before any provider is asked, so no get call runs for an injection
    // that cannot finish.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are set before this screen's fields. Each BaseMusicActivityInjector call
    // receives the provider itself, not a value taken from it.
    BaseMusicActivityInjector.injectMusicPlayer(instance, musicPlayerProvider);
    BaseMusicActivityInjector.injectEventBus(instance, eventBusProvider);
    BaseMusicActivityInjector.injectPreferences(instance, sharedPreferences);
    BaseMusicActivityInjector.injectImageLoader(instance, imageLoaderProvider);
    instance.presenter = listPresenterProvider.get();
    // eventBusProvider and imageLoaderProvider are asked again here, after the base calls already
    // used them. The activity's own eventBus and imageLoader fields therefore hold a separate get
    // result. That result is the same object as the base field only if the provider hands out one
    // shared instance.
    instance.eventBus = eventBusProvider.get();
    instance.database = databaseProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.mediaLibrary = mediaLibraryProvider.get();
  }
}
