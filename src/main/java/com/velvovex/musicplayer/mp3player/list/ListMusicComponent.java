/*
 * Wires ListMusicActivity's dependencies as a Dagger component. The builder needs both a
 * ListModule and an AppComponent before build. initialize turns each needed AppComponent accessor
 * into a provider that rejects null, combines them into factories for the view, loader, media
 * library and presenter, and passes them to a members injector. inject applies that injector to
 * the activity. Only the view provider is wrapped in DoubleCheck here, so it alone is cached for
 * the component's lifetime.
 */
package com.velvovex.musicplayer.mp3player.list;

import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.base.AppComponent;
import com.velvovex.musicplayer.mp3player.base.MusicPlayerPresenter;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ListMusicComponent implements ListActivityInjector {
  private Provider<MusicPlayerApplication> applicationProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<DaoSession> databaseProvider;

  private Provider<LastFmApi> lastFmApiProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppUtils> appUtilsProvider;

  private Provider<MusicPlayerPresenter> baseProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<MusicListView> viewProvider;

  private Provider<MusicListLoader> loaderProvider;

  private Provider<MediaLibrary> dashboardProvider;

  private Provider<ListPresenter> presenterProvider;

  private MembersInjector<ListMusicActivity> membersInjector;

  private ListMusicComponent(ListMusicComponentBuilder builder) {
    // The assert runs only with assertions enabled; this private constructor is reached only from
    // build, which has already checked both builder fields.
    assert builder != null;
    initialize(builder);
  }

  public static ListMusicComponentBuilder builder() {
    return new ListMusicComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ListMusicComponentBuilder builder) {

    // Each AppComponent-backed factory captures builder.baseComponent once, when initialize runs,
    // and calls its accessor on every get. A null result makes checkNotNull throw
    // NullPointerException with the given message.
    this.applicationProvider =
        new Factory<MusicPlayerApplication>() {
          private final AppComponent appComponent = builder.baseComponent;

          @Override
          public MusicPlayerApplication get() {
            return Preconditions.checkNotNull(
                appComponent.application(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventBusProvider =
        new Factory<EventBus>() {
          private final AppComponent appComponent = builder.baseComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                appComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.databaseProvider =
        new Factory<DaoSession>() {
          private final AppComponent appComponent = builder.baseComponent;

          @Override
          public DaoSession get() {
            return Preconditions.checkNotNull(
                appComponent.daoSession(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.lastFmApiProvider =
        new Factory<LastFmApi>() {
          private final AppComponent appComponent = builder.baseComponent;

          @Override
          public LastFmApi get() {
            return Preconditions.checkNotNull(
                appComponent.lastFmApi(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.imageLoaderProvider =
        new Factory<ImageLoader>() {
          private final AppComponent appComponent = builder.baseComponent;

          @Override
          public ImageLoader get() {
            return Preconditions.checkNotNull(
                appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appUtilsProvider =
        new Factory<AppUtils>() {
          private final AppComponent appComponent = builder.baseComponent;

          @Override
          public AppUtils get() {
            return Preconditions.checkNotNull(
                appComponent.appUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.baseProvider =
        new Factory<MusicPlayerPresenter>() {
          private final AppComponent appComponent = builder.baseComponent;

          @Override
          public MusicPlayerPresenter get() {
            return Preconditions.checkNotNull(
                appComponent.musicPlayerPresenter(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.preferencesProvider =
        new Factory<SharedPreferences>() {
          private final AppComponent appComponent = builder.baseComponent;

          @Override
          public SharedPreferences get() {
            return Preconditions.checkNotNull(
                appComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck memoizes the module's view, so every consumer of viewProvider gets the same
    // instance.
    this.viewProvider =
        DoubleCheck.provider(ListModule_ProvideViewFactory.create(builder.module));

    // MembersInjectors.noOp gives the loader no field injection after construction; it receives
    // only the application and the database.
    this.loaderProvider =
        MusicListLoader_Factory.create(
            MembersInjectors.noOp(), applicationProvider, databaseProvider);

    // This one factory feeds both the presenter and the activity's mediaLibrary field.
    this.dashboardProvider =
        MediaLibrary_Factory.create(
            applicationProvider,
            databaseProvider,
            lastFmApiProvider,
            eventBusProvider,
            appUtilsProvider,
            preferencesProvider);

    // The presenter is built from the memoized view, the loader, the media library and the event
    // bus.
    this.presenterProvider =
        ListFactory.create(
            viewProvider, loaderProvider, dashboardProvider, eventBusProvider);

    // inject runs this injector on the given activity, filling fields that include presenter,
    // eventBus, database, imageLoader and mediaLibrary from these seven providers.
    this.membersInjector =
        ListMusicActivity_MembersInjector.create(
            baseProvider,
            eventBusProvider,
            preferencesProvider,
            imageLoaderProvider,
            presenterProvider,
            databaseProvider,
            dashboardProvider);
  }

  @Override
  public void inject(ListMusicActivity listActivity) {
    membersInjector.injectMembers(listActivity);
  }

  public static final class ListMusicComponentBuilder {
    private ListModule module;

    private AppComponent baseComponent;

    private ListMusicComponentBuilder() {}

    /**
     * Both setters must be called before build; a missing one throws IllegalStateException naming
     * the required class.
     */
    public ListActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(ListModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ListMusicComponent(this);
    }

    public ListMusicComponentBuilder setModule(ListModule module) {
      // checkNotNull rejects null when the module is set, so build's null checks catch only
      // setters that were never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ListMusicComponentBuilder setBaseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
