/*
 * Builds the app's object graph and serves it. Builder collects the modules, requires AppModule
 * and creates defaults for the rest; build() passes it to the constructor, whose initialize()
 * wires one provider per type. Each provider is wrapped in DoubleCheck, so the first get() builds
 * the object and every later get() on that component returns the same one. Getters read those
 * providers, and the inject methods use MembersInjectors made from the same providers, so injected
 * classes and getter callers share instances. Objects are created lazily on first request, not in
 * initialize().
 */
package com.velvovex.musicplayer.mp3player.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.SplashActivity;
import com.velvovex.musicplayer.mp3player.SplashActivityMembersInjector;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.network.ApplicationProvider;
import com.velvovex.musicplayer.mp3player.network.AppModule;
import com.velvovex.musicplayer.mp3player.network.EventBusProvider;
import com.velvovex.musicplayer.mp3player.network.ContextProvider;
import com.velvovex.musicplayer.mp3player.network.DashboardFactory;
import com.velvovex.musicplayer.mp3player.network.DatabaseModule;
import com.velvovex.musicplayer.mp3player.network.DatabaseProvider;
import com.velvovex.musicplayer.mp3player.network.GsonProvider;
import com.velvovex.musicplayer.mp3player.network.HttpCacheFactory;
import com.velvovex.musicplayer.mp3player.network.ImageFetcherProvider;
import com.velvovex.musicplayer.mp3player.network.ImageModule;
import com.velvovex.musicplayer.mp3player.network.LastFmApiFactory;
import com.velvovex.musicplayer.mp3player.network.ListManagerProvider;
import com.velvovex.musicplayer.mp3player.network.ListModule;
import com.velvovex.musicplayer.mp3player.network.MediaUtilsModule;
import com.velvovex.musicplayer.mp3player.network.MediaUtilsProvider;
import com.velvovex.musicplayer.mp3player.network.NetworkModule;
import com.velvovex.musicplayer.mp3player.network.OkHttpClientFactory;
import com.velvovex.musicplayer.mp3player.network.SharedPreferencesProvider;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.player.PlayerFragment;
import com.velvovex.musicplayer.mp3player.player.PlayerFragmentInjector;
import com.velvovex.musicplayer.mp3player.player.PlayerService;
import com.velvovex.musicplayer.mp3player.player.PlayerService_MembersInjector;
import com.velvovex.musicplayer.mp3player.player.PlayerWidget;
import com.velvovex.musicplayer.mp3player.player.PlayerWidgetSmall;
import com.velvovex.musicplayer.mp3player.player.PlayerWidgetSmall_MembersInjector;
import com.velvovex.musicplayer.mp3player.player.PlayerWidget_MembersInjector;
import com.velvovex.musicplayer.mp3player.preference.ScanService;
import com.velvovex.musicplayer.mp3player.preference.ScanServiceInjector;
import com.velvovex.musicplayer.mp3player.preference.SettingsActivity;
import com.velvovex.musicplayer.mp3player.preference.SettingsInjector;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Most later providers are built from this one, so it is assigned first.
     */
    private Provider<MusicPlayerApplication> applicationProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Read only when LastFmApi is built; no getter or injector takes it.
     */
    private Provider<Gson> gsonProvider;

    private Provider<DaoSession> databaseProvider;

    private Provider<EventBus> eventBusProvider;

    /**
     * Only getContext reads it; no other provider depends on it.
     */
    private Provider<Context> contextProvider;

    /**
     * Neither the cache nor the client has a getter; they are reached only through
     * lastFmApiProvider.
     */
    private Provider<Cache> httpCacheProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<LastFmApi> lastFmApiProvider;

    private Provider<AppUtils> mediaUtilsProvider;

    /**
     * Only getListManager reads it; no injector takes it.
     */
    private Provider<MusicListLoader> listManagerProvider;

    private Provider<MediaLibrary> dashboardProvider;

    private Provider<ImageLoader> imageFetcherProvider;

    /**
     * Injectors are built once in initialize and reused by every matching inject call.
     */
    private MembersInjector<PlayerService> playerServiceInjector;

    private MembersInjector<SplashActivity> splashActivityInjector;

    private MembersInjector<PlayerFragment> playerFragmentInjector;

    private MembersInjector<PlayerWidget> playerWidgetInjector;

    private MembersInjector<PlayerWidgetSmall> playerWidgetSmallInjector;

    private MembersInjector<SettingsActivity.SettingsFragment> settingsInjector;

    private MembersInjector<ScanService> scanServiceInjector;

    /**
     * Private, so the only way in is Builder.build(), which has already filled every module field.
     * The assert only runs with Java assertions enabled.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each create call receives the provider fields' current values, so a provider
     * must be assigned before any line that passes it on. Moving applicationProvider below
     * sharedPreferencesProvider, for example, would hand null to SharedPreferencesProvider, which
     * would then fail in get() when assertions are off.
     */
    private void initialize(final Builder builder) {
        // Wrapped in DoubleCheck even though the module only returns its stored field; the wrapper
        // just caches that one reference.
        this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(builder.appModule));
        this.sharedPreferencesProvider =
                DoubleCheck.provider(
                        SharedPreferencesProvider.create(builder.appModule, applicationProvider));
        this.gsonProvider = DoubleCheck.provider(GsonProvider.create(builder.appModule));
        // DatabaseModule opens the music-db database on every call, so the DoubleCheck wrapper
        // keeps the app to one DaoSession.
        this.databaseProvider =
                DoubleCheck.provider(DatabaseProvider.create(builder.databaseModule, applicationProvider));
        // Without DoubleCheck each get() would reach AppModule.provideEventBus, which returns a
        // new EventBus, so posters and subscribers would not share a bus.
        this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(builder.appModule));
        this.contextProvider = DoubleCheck.provider(ContextProvider.create(builder.appModule));
        // httpCacheProvider holds the Cache built from the application. okHttpClientProvider,
        // the OkHttpClient, is built from that cache, and lastFmApiProvider from the client plus
        // Gson.
        this.httpCacheProvider =
                DoubleCheck.provider(HttpCacheFactory.create(builder.networkModule, applicationProvider));
        this.okHttpClientProvider =
                DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, httpCacheProvider));
        this.lastFmApiProvider =
                DoubleCheck.provider(
                        LastFmApiFactory.create(builder.networkModule, gsonProvider, okHttpClientProvider));
        // AppUtils is built from the application alone and shared by the dashboard, the image
        // loader, the player service and fragment, and both widgets.
        this.mediaUtilsProvider =
                DoubleCheck.provider(MediaUtilsProvider.create(builder.mediaUtilsModule, applicationProvider));
        this.listManagerProvider =
                DoubleCheck.provider(
                        ListManagerProvider.create(builder.listModule, applicationProvider, databaseProvider));
        // The first get() resolves the application, session, LastFmApi (and through it Gson, the
        // HTTP cache and client), event bus, AppUtils and preferences, then builds MediaLibrary
        // once.
        this.dashboardProvider =
                DoubleCheck.provider(
                        DashboardFactory.create(
                                builder.listModule,
                                applicationProvider,
                                databaseProvider,
                                lastFmApiProvider,
                                eventBusProvider,
                                mediaUtilsProvider,
                                sharedPreferencesProvider));
        // Takes dashboardProvider, so it must stay after that assignment; its first get() also
        // builds the MediaLibrary if nothing has yet.
        this.imageFetcherProvider =
                DoubleCheck.provider(
                        ImageFetcherProvider.create(
                                builder.imageModule, applicationProvider, dashboardProvider, mediaUtilsProvider));
        // Providers, not instances, are passed, so building the injector creates none of the
        // objects.
        this.playerServiceInjector =
                PlayerService_MembersInjector.create(
                        eventBusProvider,
                        databaseProvider,
                        lastFmApiProvider,
                        applicationProvider,
                        dashboardProvider,
                        mediaUtilsProvider,
                        sharedPreferencesProvider,
                        imageFetcherProvider);
        // The splash screen receives only the DAO session.
        this.splashActivityInjector = SplashActivityMembersInjector.create(databaseProvider);
        this.playerFragmentInjector =
                PlayerFragmentInjector.create(
                        eventBusProvider,
                        databaseProvider,
                        applicationProvider,
                        lastFmApiProvider,
                        dashboardProvider,
                        mediaUtilsProvider,
                        imageFetcherProvider);
        this.playerWidgetInjector =
                PlayerWidget_MembersInjector.create(
                        applicationProvider,
                        lastFmApiProvider,
                        databaseProvider,
                        mediaUtilsProvider,
                        dashboardProvider,
                        sharedPreferencesProvider,
                        imageFetcherProvider);
        this.playerWidgetSmallInjector =
                PlayerWidgetSmall_MembersInjector.create(
                        applicationProvider,
                        lastFmApiProvider,
                        databaseProvider,
                        mediaUtilsProvider,
                        dashboardProvider,
                        sharedPreferencesProvider,
                        imageFetcherProvider);
        // Settings and the scan service get only the event bus, the same instance getEventBus
        // returns.
        this.settingsInjector = SettingsInjector.create(eventBusProvider);
        this.scanServiceInjector = ScanServiceInjector.create(eventBusProvider);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return sharedPreferencesProvider.get();
    }

    @Override
    public MusicPlayerApplication getApplication() {
        return applicationProvider.get();
    }

    /**
     * The first call runs DatabaseModule.provideDatabase on the calling thread, opening the
     * database; later calls return the cached session.
     */
    @Override
    public DaoSession getDatabase() {
        return databaseProvider.get();
    }

    @Override
    public EventBus getEventBus() {
        return eventBusProvider.get();
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public LastFmApi getLastFmApi() {
        return lastFmApiProvider.get();
    }

    @Override
    public AppUtils getMediaUtils() {
        return mediaUtilsProvider.get();
    }

    @Override
    public MusicListLoader getListManager() {
        return listManagerProvider.get();
    }

    @Override
    public MediaLibrary getDashboard() {
        return dashboardProvider.get();
    }

    @Override
    public ImageLoader getImageFetcher() {
        // The first call reads display metrics and may build the whole MediaLibrary chain on the
        // calling thread.
        return imageFetcherProvider.get();
    }

    @Override
    public void inject(PlayerService service) {
        // Uses the injector built once in initialize; injecting a second instance hands it the
        // same shared objects.
        playerServiceInjector.injectMembers(service);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        splashActivityInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(PlayerFragment playerFragment) {
        playerFragmentInjector.injectMembers(playerFragment);
    }

    @Override
    public void inject(PlayerWidget playerWidget) {
        playerWidgetInjector.injectMembers(playerWidget);
    }

    @Override
    public void inject(PlayerWidgetSmall playerWidgetSmall) {
        playerWidgetSmallInjector.injectMembers(playerWidgetSmall);
    }

    @Override
    public void inject(SettingsActivity.SettingsFragment settingsFragment) {
        settingsInjector.injectMembers(settingsFragment);
    }

    @Override
    public void inject(ScanService scanService) {
        scanServiceInjector.injectMembers(scanService);
    }

    /**
     * Each build() makes a new component with its own DoubleCheck providers, so two components
     * would hold two event buses and two database sessions.
     */
    public static final class Builder {
        private AppModule appModule;

        private DatabaseModule databaseModule;

        private NetworkModule networkModule;

        private MediaUtilsModule mediaUtilsModule;

        private ListModule listModule;

        private ImageModule imageModule;

        private Builder() {
        }

        /**
         * AppModule has to be supplied because it carries the application instance; the other
         * modules have no-argument constructors, so missing ones are created here and stored back
         * in the builder, and a second build() reuses them.
         */
        public AppComponent build() {
            // Example: builder().build() without appModule(...) throws IllegalStateException
            // naming AppModule, while builder().appModule(m).build() succeeds with default
            // modules.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (mediaUtilsModule == null) {
                this.mediaUtilsModule = new MediaUtilsModule();
            }
            if (listModule == null) {
                this.listModule = new ListModule();
            }
            if (imageModule == null) {
                this.imageModule = new ImageModule();
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Each setter rejects null at once through Preconditions.checkNotNull, throwing
         * NullPointerException; setters may run in any order, and a repeated call replaces the
         * earlier module.
         */
        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder mediaUtilsModule(MediaUtilsModule mediaUtilsModule) {
            this.mediaUtilsModule = Preconditions.checkNotNull(mediaUtilsModule);
            return this;
        }

        public Builder listModule(ListModule listModule) {
            this.listModule = Preconditions.checkNotNull(listModule);
            return this;
        }

        public Builder imageModule(ImageModule imageModule) {
            this.imageModule = Preconditions.checkNotNull(imageModule);
            return this;
        }
    }
}
