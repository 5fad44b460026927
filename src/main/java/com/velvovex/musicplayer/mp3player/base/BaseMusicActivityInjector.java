package com.velvovex.musicplayer.mp3player.base;

import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the four injected fields of a BaseMusicActivity. Whether repeated injection reuses the
 * same objects depends on the providers passed in.
 */
public final class BaseMusicActivityInjector implements MembersInjector<BaseMusicActivity> {
    private final Provider<MusicPlayerPresenter> service;

    private final Provider<EventBus> settings;

    private final Provider<SharedPreferences> preferences;

    private final Provider<ImageLoader> playbackController;

    public BaseMusicActivityInjector(
            Provider<MusicPlayerPresenter> service,
            Provider<EventBus> settings,
            Provider<SharedPreferences> preferences,
            Provider<ImageLoader> playbackController) {
        assert service != null;
        this.service = service;
        assert settings != null;
        this.settings = settings;
        assert preferences != null;
        this.preferences = preferences;
        assert playbackController != null;
        this.playbackController = playbackController;
    }

    public static MembersInjector<BaseMusicActivity> create(
            Provider<MusicPlayerPresenter> service,
            Provider<EventBus> settings,
            Provider<SharedPreferences> preferences,
            Provider<ImageLoader> playbackController) {
        return new BaseMusicActivityInjector(service, settings, preferences, playbackController);
    }

    @Override
    public void injectMembers(BaseMusicActivity instance) {
        // A null instance is rejected before any provider is consulted, so nothing is created for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field takes its own get(). The musicPlayer provider from BaseComponentImpl is a
        // DoubleCheck, so every activity injected by one component shares one presenter.
        instance.musicPlayer = service.get();
        instance.eventBus = settings.get();
        instance.preferences = preferences.get();
        instance.imageLoader = playbackController.get();
    }

    /**
     * The single-field injectors do no null check. A null instance throws NullPointerException on
     * the field write.
     */
    public static void injectService(BaseMusicActivity instance, Provider<MusicPlayerPresenter> service) {
        instance.musicPlayer = service.get();
    }

    public static void injectSettings(BaseMusicActivity instance, Provider<EventBus> settings) {
        instance.eventBus = settings.get();
    }

    public static void injectPreferences(BaseMusicActivity instance, Provider<SharedPreferences> preferences) {
        instance.preferences = preferences.get();
    }

    public static void injectPlaybackController(
            BaseMusicActivity instance, Provider<ImageLoader> playbackController) {
        instance.imageLoader = playbackController.get();
    }
}
