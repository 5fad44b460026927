/*
 * Builds the activity-level object graph from an ActivityModule and an outer application
 * component, then hands out dependencies and injects them into BaseMusicActivity instances.
 * Builder collects both inputs, and build() checks them before the constructor runs initialize.
 * initialize assigns one provider per dependency. The presenter provider is built from providers
 * assigned above it, and the activity injector is built last from four of them, so the assignment
 * order inside initialize matters. Accessors and inject() only call get() on those providers, so
 * nothing is resolved until it is first asked for.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.di.component.AppComponent;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the activity-level graph. musicPlayerPresenter and playerCallback are wrapped in DoubleCheck, so
 * each is created at most once per component and then reused. Every other dependency is fetched
 * from AppComponent on each get().
 */
public final class BaseComponentImpl implements com.velvovex.musicplayer.mp3player.base.AppComponent {
  /**
   * Built by ActivityModule.providePlayerCallback the first time it is needed. It is not exposed
   * by any accessor and only feeds the presenter factory.
   */
  private Provider<PlayerCallback> playerCallback;

  private Provider<Context> context;

  /**
   * This cached provider is shared by musicPlayerPresenter() and the activity injector, so both
   * see one presenter per component.
   */
  private Provider<MusicPlayerPresenter> musicPlayerPresenter;

  private Provider<MusicPlayerApplication> application;

  private Provider<EventBus> eventBus;

  private Provider<DaoSession> database;

  private Provider<MediaLibrary> dashboardManager;

  private Provider<MusicListLoader> listManager;

  private Provider<LastFmApi> lastFmApi;

  private Provider<SharedPreferences> preferences;

  private Provider<ImageLoader> imageLoader;

  private Provider<AppUtils> appUtils;

  /**
   * Copies the presenter, event bus, preferences and image loader into an activity's fields. It is
   * built once, at the end of initialize.
   */
  private MembersInjector<BaseMusicActivity> activityInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * module or app component. The assert runs only when JVM assertions are enabled.
   */
  private BaseComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each anonymous Factory below copies builder.appComponent into its own final field when it is
   * created. Setter calls made on the builder after build() therefore do not change this
   * component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because the presenter factory further down receives this provider.
    this.playerCallback = DoubleCheck.provider(PlayerCallbackFactory.create(builder.module));

    // Each delegating Factory forwards to one getter of the app component. If that getter returns
    // null, checkNotNull throws NullPointerException with the given message.
    this.context = new Factory<Context>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Context get() {
        return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.eventBus = new Factory<EventBus>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public EventBus get() {
        return Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.database = new Factory<DaoSession>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public DaoSession get() {
        return Preconditions.checkNotNull(appComponent.getDatabase(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.dashboardManager = new Factory<MediaLibrary>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public MediaLibrary get() {
        return Preconditions.checkNotNull(appComponent.getDashboard(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.listManager = new Factory<MusicListLoader>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public MusicListLoader get() {
        return Preconditions.checkNotNull(appComponent.getListManager(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.preferences = new Factory<SharedPreferences>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // appUtils is served by the app component's getMediaUtils(), not by a getter named after it.
    this.appUtils = new Factory<AppUtils>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public AppUtils get() {
        return Preconditions.checkNotNull(appComponent.getMediaUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // This must come after every provider it receives is assigned; an unassigned one would be
    // passed as null. Only providers are passed here, so nothing is resolved yet. The first get()
    // is what calls module.provideMusicPlayerPresenter.
    this.musicPlayerPresenter = DoubleCheck.provider(MusicPlayerPresenterFactory.create(
        builder.module,
        playerCallback,
        eventBus,
        context,
        database,
        dashboardManager,
        listManager,
        preferences,
        appUtils));

    // application and lastFmApi are not used by the presenter or the injector, so their place
    // after it is free. imageLoader must stay above the injector call, which receives it.
    this.application = new Factory<MusicPlayerApplication>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public MusicPlayerApplication get() {
        return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.lastFmApi = new Factory<LastFmApi>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public LastFmApi get() {
        return Preconditions.checkNotNull(appComponent.getLastFmApi(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.imageLoader = new Factory<ImageLoader>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ImageLoader get() {
        return Preconditions.checkNotNull(appComponent.getImageFetcher(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The injector receives the same DoubleCheck-wrapped musicPlayerPresenter. The presenter injected
    // into activities is therefore the one musicPlayerPresenter() returns.
    this.activityInjector =
        BaseMusicActivityInjector.create(
            musicPlayerPresenter,
            eventBus,
            preferences,
            imageLoader);
  }

  /**
   * Each call asks the app component again; nothing in this class caches the context.
   */
  @Override
  public Context getContext() {
    return context.get();
  }

  /**
   * The first call builds the presenter, resolving all eight of its dependencies. Every later call
   * returns that same instance for the life of this component.
   */
  @Override
  public MusicPlayerPresenter musicPlayerPresenter() {
    return musicPlayerPresenter.get();
  }

  @Override
  public MusicPlayerApplication application() {
    return application.get();
  }

  @Override
  public EventBus eventBus() {
    return eventBus.get();
  }

  @Override
  public DaoSession daoSession() {
    return database.get();
  }

  @Override
  public LastFmApi lastFmApi() {
    return lastFmApi.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return preferences.get();
  }

  @Override
  public ImageLoader imageLoader() {
    return imageLoader.get();
  }

  @Override
  public AppUtils appUtils() {
    return appUtils.get();
  }

  /**
   * A null activity throws NullPointerException. Repeated calls on one activity set the same
   * presenter but fetch the other three fields from the app component again.
   */
  @Override
  public void inject(BaseMusicActivity activity) {
    activityInjector.injectMembers(activity);
  }

  /**
   * Both setters must be called before build(). Each setter rejects null immediately, and build()
   * throws IllegalStateException naming the first unset input, checking the module before the app
   * component.
   */
  public static final class Builder {
    private ActivityModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each call creates a new component with its own cached presenter and callback, so two builds
     * never share them.
     */
    public com.velvovex.musicplayer.mp3player.base.AppComponent build() {
      if (module == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new BaseComponentImpl(this);
    }

    public Builder activityModule(ActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
