/*
 * Builds a MusicPlayerPresenter from an ActivityModule and eight dependency providers. The
 * constructor and create() only store them. provideMusicPlayerPresenter resolves all eight and
 * passes them to the module. If the module returns null, a NullPointerException is thrown with the
 * message shown.
 */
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
    /**
     * Its provideMusicPlayerPresenter performs the actual construction; the field is final, so one
     * factory always uses one module.
     */
    private final ActivityModule module;

    private final Provider<PlayerCallback> playerCallback;

    private final Provider<EventBus> eventBus;

    private final Provider<Context> context;

    private final Provider<DaoSession> database;

    private final Provider<MediaLibrary> dashboardManager;

    private final Provider<MusicListLoader> listManager;

    private final Provider<SharedPreferences> preferences;

    private final Provider<AppUtils> appUtils;

    /**
     * Nothing is resolved here. The asserts reject null providers only when assertions are
     * enabled.
     */
    public MusicPlayerPresenterFactory(
            ActivityModule module,
            Provider<PlayerCallback> playerCallback,
            Provider<EventBus> eventBus,
            Provider<Context> context,
            Provider<DaoSession> database,
            Provider<MediaLibrary> dashboardManager,
            Provider<MusicListLoader> listManager,
            Provider<SharedPreferences> preferences,
            Provider<AppUtils> appUtils) {
        assert module != null;
        this.module = module;
        assert playerCallback != null;
        this.playerCallback = playerCallback;
        assert eventBus != null;
        this.eventBus = eventBus;
        assert context != null;
        this.context = context;
        assert database != null;
        this.database = database;
        assert dashboardManager != null;
        this.dashboardManager = dashboardManager;
        assert listManager != null;
        this.listManager = listManager;
        assert preferences != null;
        this.preferences = preferences;
        assert appUtils != null;
        this.appUtils = appUtils;
    }

    /**
     * Delegates, so callers using this as a Provider and callers using the method directly get the
     * same null check.
     */
    @Override
    public MusicPlayerPresenter get() {
        return provideMusicPlayerPresenter();
    }

    /**
     * Each provider's get() runs in parameter order before the module is called, so if any of them
     * throws, the module never runs. With BaseComponentImpl's wiring only playerCallback is
     * cached; the other seven are fetched from the app component on each call.
     */
    public MusicPlayerPresenter provideMusicPlayerPresenter() {
        return Preconditions.checkNotNull(
                module.provideMusicPlayerPresenter(
                        playerCallback.get(),
                        eventBus.get(),
                        context.get(),
                        database.get(),
                        dashboardManager.get(),
                        listManager.get(),
                        preferences.get(),
                        appUtils.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor. BaseComponentImpl calls it and wraps the result in
     * DoubleCheck.
     */
    public static Factory<MusicPlayerPresenter> create(
            ActivityModule module,
            Provider<PlayerCallback> playerCallback,
            Provider<EventBus> eventBus,
            Provider<Context> context,
            Provider<DaoSession> database,
            Provider<MediaLibrary> dashboardManager,
            Provider<MusicListLoader> listManager,
            Provider<SharedPreferences> preferences,
            Provider<AppUtils> appUtils) {
        return new MusicPlayerPresenterFactory(
                module,
                playerCallback,
                eventBus,
                context,
                database,
                dashboardManager,
                listManager,
                preferences,
                appUtils);
    }
}
