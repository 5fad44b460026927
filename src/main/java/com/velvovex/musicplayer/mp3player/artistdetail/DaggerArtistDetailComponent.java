/*
 * Builds the dependency graph for the artist detail screen and injects it into
 * ArtistDetailActivity. Builder requires an AppComponent and an ArtistDetailModule, and build()
 * throws IllegalStateException when either is missing. initialize wires every provider. Most
 * providers pass straight through to AppComponent getters. MediaLibrary is built from six of them,
 * and the view and presenter are cached in DoubleCheck so each exists once per component. The
 * order of assignments in initialize matters, because each composite provider receives the fields
 * it depends on at creation time.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.base.AppComponent;
import com.velvovex.musicplayer.mp3player.base.MusicPlayerPresenter;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary_Factory;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerArtistDetailComponent
  implements ArtistDetailActivityInjector
{
  private Provider<AppUtils> appUtilsProvider;
  private Provider<EventBus> eventBusProvider;
  private Provider<MusicPlayerApplication> applicationProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<MediaLibrary> mediaLibraryProvider;
  private Provider<DaoSession> databaseProvider;
  /**
   * Assigned last in initialize; inject only delegates to it.
   */
  private MembersInjector<ArtistDetailActivity> membersInjector;
  private Provider<LastFmApi> lastFmApiProvider;
  private Provider<ArtistDetailPresenter> presenterProvider;
  private Provider<SharedPreferences> preferencesProvider;
  private Provider<MusicPlayerPresenter> musicPlayerProvider;
  private Provider<ArtistDetailView> viewProvider;
  
  private DaggerArtistDetailComponent(Builder builder)
  {
    // The Builder constructor is private and only build() creates this class, after its own null
    // checks; the assert runs only when assertions are enabled.
    assert (builder != null);
    initialize(builder);
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  // The providers below hand out the objects exposed by the app component.
  private void initialize(final Builder builder)
  {
    this.appUtilsProvider = new Factory()
    {
      // Copied from the builder when the factory is created, so the factory keeps this
      // AppComponent whatever the builder holds later.
      private final AppComponent appComponent = builder.appComponent;
      
      @Override
      public Object get()
      {
        return provideAppUtils();
      }
      
      public AppUtils provideAppUtils()
      {
        // Queries the component on every get() with no caching here, and throws
        // NullPointerException with this message if it returns null.
        return Preconditions.checkNotNull(this.appComponent.appUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.musicPlayerProvider = new Factory()
    {
      private final AppComponent appComponent = builder.appComponent;
      
      @Override
      public Object get()
      {
        return provideMusicPlayer();
      }
      
      public MusicPlayerPresenter provideMusicPlayer()
      {
        return Preconditions.checkNotNull(this.appComponent.musicPlayerPresenter(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.eventBusProvider = new Factory()
    {
      private final AppComponent appComponent = builder.appComponent;
      
      @Override
      public Object get()
      {
        return provideEventBus();
      }
      
      public EventBus provideEventBus()
      {
        return Preconditions.checkNotNull(this.appComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.preferencesProvider = new Factory()
    {
      private final AppComponent appComponent = builder.appComponent;
      
      @Override
      public Object get()
      {
        return providePreferences();
      }
      
      public SharedPreferences providePreferences()
      {
        return Preconditions.checkNotNull(this.appComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.imageLoaderProvider = new Factory()
    {
      private final AppComponent appComponent = builder.appComponent;
      
      @Override
      public Object get()
      {
        return provideImageLoader();
      }
      
      public ImageLoader provideImageLoader()
      {
        return Preconditions.checkNotNull(this.appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck keeps the first view the module supplies, so every request through this
    // component gets that same instance.
    this.viewProvider = DoubleCheck.provider(ArtistDetailModuleProvideViewFactory.create(builder.artistDetailModule));
    this.applicationProvider = new Factory()
    {
      private final AppComponent appComponent = builder.appComponent;
      
      @Override
      public Object get()
      {
        return provideApplication();
      }
      
      public MusicPlayerApplication provideApplication()
      {
        return Preconditions.checkNotNull(this.appComponent.application(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.databaseProvider = new Factory()
    {
      private final AppComponent appComponent = builder.appComponent;
      
      @Override
      public Object get()
      {
        return provideDatabase();
      }
      
      public DaoSession provideDatabase()
      {
        return Preconditions.checkNotNull(this.appComponent.daoSession(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lastFmApiProvider = new Factory()
    {
      private final AppComponent appComponent = builder.appComponent;
      
      @Override
      public Object get()
      {
        return provideLastFmApi();
      }
      
      public LastFmApi provideLastFmApi()
      {
        return Preconditions.checkNotNull(this.appComponent.lastFmApi(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Built only after the application, database, lastFmApi, eventBus, appUtils and
    // preferences providers exist, since it takes all six.
    this.mediaLibraryProvider = MediaLibrary_Factory.create(this.applicationProvider, this.databaseProvider, this.lastFmApiProvider, this.eventBusProvider, this.appUtilsProvider, this.preferencesProvider);
    // Needs viewProvider and mediaLibraryProvider, so it comes after both.
    this.presenterProvider = DoubleCheck.provider(ArtistDetailModuleProvidePresenterFactory.create(builder.artistDetailModule, this.viewProvider, this.mediaLibraryProvider, this.appUtilsProvider));
    // The presenter reaches the activity through the cached DoubleCheck provider, while
    // mediaLibraryProvider is passed unwrapped.
    this.membersInjector = ArtistDetailActivityMembersInjector.create(this.musicPlayerProvider, this.eventBusProvider, this.preferencesProvider, this.imageLoaderProvider, this.presenterProvider, this.mediaLibraryProvider);
  }
  
  @Override
  public void inject(ArtistDetailActivity activity)
  {
    // Fills the activity's injected fields from the providers above; nothing is provided to the
    // activity until this runs.
    this.membersInjector.injectMembers(activity);
  }
  
  /**
   * Collects the two required inputs; both setters return the builder so calls can be chained
   * before build().
   */
  public static final class Builder
  {
    private AppComponent appComponent;
    private ArtistDetailModule artistDetailModule;
    
    private Builder() {}
    
    public ArtistDetailActivityInjector build()
    {
      // The module is checked first, so when both inputs are missing the message names
      // ArtistDetailModule.
      if (this.artistDetailModule == null) {
        throw new IllegalStateException(ArtistDetailModule.class.getCanonicalName() + " must be set");
      }
      if (this.appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerArtistDetailComponent(this);
    }
    
    public Builder appComponent(AppComponent appComponent)
    {
      // A null argument is rejected here with NullPointerException rather than later in build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
    
    public Builder artistDetailModule(ArtistDetailModule artistDetailModule)
    {
      this.artistDetailModule = Preconditions.checkNotNull(artistDetailModule);
      return this;
    }
  }
}
