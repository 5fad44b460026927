/*
 * Builds the search screen's dependency graph and injects it into a SearchActivity. The nested
 * builder collects a SearchModule and an AppComponent, and build() hands itself to the private
 * constructor. initialize() then turns each dependency into a Provider: six read values from the
 * AppComponent and one comes from the module. These seven are combined into the presenter
 * provider, and that provider into the member injector. inject() delegates to that injector, so
 * the order of assignments in initialize() follows what each provider needs.
 */
package com.velvovex.musicplayer.mp3player.search;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.di.component.AppComponent;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchComponent implements SearchComponent {
  private Provider<SearchViewContract> searchViewProvider;

  private Provider<MusicPlayerApplication> applicationProvider;

  private Provider<DaoSession> daoSessionProvider;

  private Provider<EventBus> busProvider;

  private Provider<MusicListLoader> listManagerProvider;

  private Provider<MediaLibrary> dashboardProvider;

  private Provider<LastFmApi> lastFmApiProvider;

  /**
   * Not wrapped in DoubleCheck, so this component does not memoize it; each injection asks the
   * presenter factory again.
   */
  private Provider<SearchPresenter> presenterProvider;

  private MembersInjector<SearchActivity> activityInjector;

  /**
   * Reached only through SearchComponentBuilder.build(), which has already rejected a missing
   * module or AppComponent; the assert is checked only when assertions are enabled.
   */
  private DaggerSearchComponent(SearchComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static SearchComponentBuilder builder() {
    return new SearchComponentBuilder();
  }

  private void initialize(final SearchComponentBuilder builder) {
    // Each anonymous factory captures the builder's AppComponent and calls it on every get(), so
    // nothing is cached here. A null from the AppComponent becomes a NullPointerException with the
    // given message rather than flowing into the presenter.
    this.daoSessionProvider =
        new Factory<DaoSession>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DaoSession get() {
            return Preconditions.checkNotNull(
                appComponent.getDatabase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck memoizes the module's factory: the first get() creates the view contract, and
    // later calls return that same instance for this component.
    this.searchViewProvider =
        DoubleCheck.provider(SearchModule_ProvideSearchViewFactory.create(builder.searchModule));
    this.busProvider =
        new Factory<EventBus>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                appComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.listManagerProvider =
        new Factory<MusicListLoader>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MusicListLoader get() {
            return Preconditions.checkNotNull(
                appComponent.getListManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.lastFmApiProvider =
        new Factory<LastFmApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LastFmApi get() {
            return Preconditions.checkNotNull(
                appComponent.getLastFmApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.applicationProvider =
        new Factory<MusicPlayerApplication>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MusicPlayerApplication get() {
            return Preconditions.checkNotNull(
                appComponent.getApplication(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.dashboardProvider =
        new Factory<MediaLibrary>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MediaLibrary get() {
            return Preconditions.checkNotNull(
                appComponent.getDashboard(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Must come after all seven providers above, since create() receives them as arguments; moving
    // it earlier would pass null fields.
    this.presenterProvider =
        SearchPresenter_Factory.create(
            searchViewProvider,
            applicationProvider,
            daoSessionProvider,
            busProvider,
            listManagerProvider,
            dashboardProvider,
            lastFmApiProvider);
    // Assigned last because it needs presenterProvider; the bus provider is shared with the
    // presenter, so both read the same AppComponent getter.
    this.activityInjector =
        SearchActivityMembersInjector.create(presenterProvider, busProvider);
  }

  @Override
  public void inject(SearchActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class SearchComponentBuilder {
    private SearchModule searchModule;

    private AppComponent appComponent;

    private SearchComponentBuilder() {}

    /**
     * Both setters must be called before build(). The module is checked first, so with neither set
     * the message names SearchModule.
     */
    public SearchComponent build() {
      if (searchModule == null) {
        throw new IllegalStateException(
            SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    public SearchComponentBuilder searchModule(SearchModule searchModule) {
      // Null is rejected here with a NullPointerException, so the checks in build() only catch a
      // setter that was never called.
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public SearchComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
