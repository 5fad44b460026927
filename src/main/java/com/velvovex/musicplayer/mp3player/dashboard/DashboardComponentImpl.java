/*
 * Builds the dashboard screen's dependency graph from a required DashboardModule and a required
 * AppComponent, and uses that graph to fill a DashboardMusicActivity's fields. The builder checks
 * that both parts are set and then calls the private constructor, which runs initialize once. Six
 * providers forward to AppComponent methods and throw NullPointerException when a method returns
 * null. The view provider is cached, and the presenter factory draws on the view, event bus, DAO
 * session and context providers. The members injector takes the presenter factory plus the music
 * player, event bus, preferences and image loader providers, and inject hands each activity to
 * that injector.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import com.velvovex.musicplayer.mp3player.base.AppComponent;
import com.velvovex.musicplayer.mp3player.base.MusicPlayerPresenter;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

public final class DashboardComponentImpl implements DashboardComponent {

  private Provider<MusicPlayerPresenter> baseProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<DashboardView> viewProvider;

  private Provider<DaoSession> daoSessionProvider;

  private Provider<Context> contextProvider;

  private Provider<DashboardPresenter> presenterProvider;

  private MembersInjector<DashboardMusicActivity> membersInjector;

  /**
   * Private, so the only way in is build(), which has already checked that both parts are set.
   */
  private DashboardComponentImpl(DashboardComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DashboardComponentBuilder builder() {
    return new DashboardComponentBuilder();
  }

  /**
   * The order of assignments matters because the presenter factory and the members injector
   * capture the provider fields when they are created. If those two were built first, they would
   * receive null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DashboardComponentBuilder builder) {

    this.baseProvider =
        new Factory<MusicPlayerPresenter>() {
          // The component is read from the builder when the factory is created. Each get() then
          // calls the component method again, so this factory caches nothing itself.
          private final AppComponent component = builder.baseComponent;

          @Override
          public MusicPlayerPresenter get() {
            return Preconditions.checkNotNull(
                component.musicPlayerPresenter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventBusProvider =
        new Factory<EventBus>() {
          private final AppComponent component = builder.baseComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                component.eventBus(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.preferencesProvider =
        new Factory<SharedPreferences>() {
          private final AppComponent component = builder.baseComponent;

          @Override
          public SharedPreferences get() {
            return Preconditions.checkNotNull(
                component.sharedPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.imageLoaderProvider =
        new Factory<ImageLoader>() {
          private final AppComponent component = builder.baseComponent;

          @Override
          public ImageLoader get() {
            return Preconditions.checkNotNull(
                component.imageLoader(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps one view per component, so every presenter built here gets the same
    // view.
    this.viewProvider =
        DoubleCheck.provider(DashboardModule_ProvideViewFactory.create(builder.viewModule));

    this.daoSessionProvider =
        new Factory<DaoSession>() {
          private final AppComponent component = builder.baseComponent;

          @Override
          public DaoSession get() {
            return Preconditions.checkNotNull(
                component.daoSession(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent component = builder.baseComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                component.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The presenter factory has no DoubleCheck around it, so each get() builds a new
    // DashboardPresenter. Because the view provider is cached, each of those presenters receives
    // the same view.
    this.presenterProvider =
        DashboardPresenter_Factory.create(
            viewProvider, eventBusProvider, daoSessionProvider, contextProvider);

    this.membersInjector =
        DashboardMusicActivity_MembersInjector.create(
            baseProvider, eventBusProvider, preferencesProvider, imageLoaderProvider, presenterProvider);
  }

  /**
   * Each call runs the full injector, so injecting the same activity twice gives it a second, new
   * presenter.
   */
  @Override
  public void inject(DashboardMusicActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class DashboardComponentBuilder {
    private DashboardModule viewModule;

    private AppComponent baseComponent;

    private DashboardComponentBuilder() {}

    /**
     * The module is checked first, so when neither part is set the message names DashboardModule.
     */
    public DashboardComponent build() {
      if (viewModule == null) {
        throw new IllegalStateException(DashboardModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DashboardComponentImpl(this);
    }

    /**
     * The setter rejects null at once, so the checks in build() only catch a part whose setter was
     * never called.
     */
    public DashboardComponentBuilder setViewModule(DashboardModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    /**
     * Rejects null at once, so a null AppComponent fails here and not later in build().
     */
    public DashboardComponentBuilder setBaseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
