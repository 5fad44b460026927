package com.velvovex.musicplayer.mp3player.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a MusicPlayerPresenter by handing the module eight resolved dependencies. Each get()
 * calls module.provideMusicPlayerPresenter again, so a new presenter is built every time unless the caller
 * caches it. BaseComponentImpl caches it with DoubleCheck.
 */
public final class MusicPlayerPresenterFactory implements Factory<MusicPlayerPresenter> {
    private final ActivityModule module;

    private final Provider<PlayerCallback> baseService;

    private final Provider<EventBus> settings;

    private final Provider<Context> context;

    private final Provider<DaoSession> databaseHelper;

    private final Provider<MediaLibrary> dashboardManager;

    private final Provider<MusicListLoader> listManager;

    private final Provider<SharedPreferences> preferences;

    private final Provider<AppUtils> mediaStore;

    public MusicPlayerPresenterFactory(
            ActivityModule module,
            Provider<PlayerCallback> baseService,
            Provider<EventBus> settings,
            Provider<Context> context,
            Provider<DaoSession> databaseHelper,
            Provider<MediaLibrary> dashboardManager,
            Provider<MusicListLoader> listManager,
            Provider<SharedPreferences> preferences,
            Provider<AppUtils> mediaStore) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and fails later, on the first get().
        assert module != null;
        this.module = module;
        assert baseService != null;
        this.baseService = baseService;
        assert settings != null;
        this.settings = settings;
        assert context != null;
        this.context = context;
        assert databaseHelper != null;
        this.databaseHelper = databaseHelper;
        assert dashboardManager != null;
        this.dashboardManager = dashboardManager;
        assert listManager != null;
        this.listManager = listManager;
        assert preferences != null;
        this.preferences = preferences;
        assert mediaStore != null;
        this.mediaStore = mediaStore;
    }

    @Override
    public MusicPlayerPresenter get() {
        return provideMusicPlayerPresenter();
    }

    public MusicPlayerPresenter provideMusicPlayerPresenter() {
        // A null from the module is turned into a NullPointerException with this message, so
        // callers never receive null.
        return Preconditions.checkNotNull(
                module.provideMusicPlayerPresenter(
                        baseService.get(),
                        settings.get(),
                        context.get(),
                        databaseHelper.get(),
                        dashboardManager.get(),
                        listManager.get(),
                        preferences.get(),
                        mediaStore.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that does the same as the constructor. BaseComponentImpl uses it to wire
     * the component.
     */
    public static Factory<MusicPlayerPresenter> create(
            ActivityModule module,
            Provider<PlayerCallback> baseService,
            Provider<EventBus> settings,
            Provider<Context> context,
            Provider<DaoSession> databaseHelper,
            Provider<MediaLibrary> dashboardManager,
            Provider<MusicListLoader> listManager,
            Provider<SharedPreferences> preferences,
            Provider<AppUtils> mediaStore) {
        return new MusicPlayerPresenterFactory(
                module,
                baseService,
                settings,
                context,
                databaseHelper,
                dashboardManager,
                listManager,
                preferences,
                mediaStore);
    }
}
