/*
 * Wires the cutter list screen's dependencies. The Builder collects a CutterListModule and an
 * AppComponent, build checks that both are set, and the constructor creates the provider graph
 * once in initialize. Most providers are anonymous factories that forward to an AppComponent
 * getter and reject a null result; the view comes from the module and is cached. inject then fills
 * a CutterListActivity through a members injector built from the presenter and event bus
 * providers.
 */
package com.velvovex.musicplayer.mp3player.cutterlist;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.di.component.AppComponent;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerCutterListComponent implements CutterListComponent {
  private Provider<MusicPlayerApplication> appProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<DaoSession> dbProvider;

  private Provider<CutterListView> viewProvider;

  private Provider<MediaLibrary> mediaLibraryProvider;

  private Provider<CutterListPresenter> presenterProvider;

  private MembersInjector<CutterListActivity> membersInjector;

  private DaggerCutterListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous factory copies builder.appComponent into its own field, so it keeps working
    // after the Builder is dropped and calls the getter again on each get.
    this.appProvider = new Factory<MusicPlayerApplication>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public MusicPlayerApplication get() {
        return Preconditions.checkNotNull(
            appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.eventBusProvider = new Factory<EventBus>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public EventBus get() {
        return Preconditions.checkNotNull(
            appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.dbProvider = new Factory<DaoSession>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public DaoSession get() {
        return Preconditions.checkNotNull(
            appComponent.getDatabase(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck makes this provider return one view instance for every get, so each presenter
    // built by presenterProvider shares that view.
    this.viewProvider =
        DoubleCheck.provider(CutterListModule_ProvideViewFactory.create(builder.module));
    this.mediaLibraryProvider = new Factory<MediaLibrary>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public MediaLibrary get() {
        return Preconditions.checkNotNull(
            appComponent.getDashboard(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Not wrapped in DoubleCheck, so each injection receives a new presenter.
    this.presenterProvider =
        CutterListPresenterFactory.create(eventBusProvider, viewProvider, mediaLibraryProvider);
    // Creation order matters: presenterProvider and eventBusProvider must exist before the members
    // injector is built from them.
    this.membersInjector = CutterListActivity_MembersInjector.create(presenterProvider, eventBusProvider);
  }

  @Override
  public void inject(CutterListActivity activity) {
    // The members injector sets the activity's injected members from the presenter and event bus
    // providers.
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CutterListModule module;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both checks run here rather than in the setters, so a missing module or app component fails
     * only when build is called; the setters themselves reject null at once.
     */
    public CutterListComponent build() {
      if (module == null) {
        throw new IllegalStateException(CutterListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCutterListComponent (this);
    }

    public Builder module(CutterListModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
