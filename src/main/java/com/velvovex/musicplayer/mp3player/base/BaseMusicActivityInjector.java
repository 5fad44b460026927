/*
 * Copies four dependencies into a BaseMusicActivity's fields, calling each provider's get() at
 * injection time rather than when the injector is built. injectMembers sets all four fields in a
 * fixed order. Each static inject method sets one field from whatever provider is passed to it.
 * Whether two injections share an object depends only on how the supplied provider caches.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMusicActivityInjector implements MembersInjector<BaseMusicActivity> {
    private final Provider<MusicPlayerPresenter> musicPlayer;

    private final Provider<EventBus> eventBus;

    private final Provider<SharedPreferences> preferences;

    private final Provider<ImageLoader> imageLoader;

    /**
     * Providers are only stored here, so creating the injector resolves nothing. The asserts fire
     * only when assertions are enabled.
     */
    public BaseMusicActivityInjector(
            Provider<MusicPlayerPresenter> musicPlayer,
            Provider<EventBus> eventBus,
            Provider<SharedPreferences> preferences,
            Provider<ImageLoader> imageLoader) {
        assert musicPlayer != null;
        this.musicPlayer = musicPlayer;
        assert eventBus != null;
        this.eventBus = eventBus;
        assert preferences != null;
        this.preferences = preferences;
        assert imageLoader != null;
        this.imageLoader = imageLoader;
    }

    public static MembersInjector<BaseMusicActivity> create(
            Provider<MusicPlayerPresenter> musicPlayer,
            Provider<EventBus> eventBus,
            Provider<SharedPreferences> preferences,
            Provider<ImageLoader> imageLoader) {
        return new BaseMusicActivityInjector(musicPlayer, eventBus, preferences, imageLoader);
    }

    @Override
    public void injectMembers(BaseMusicActivity instance) {
        // Rejects null before any provider is called, so no dependency is resolved for a null
        // activity.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is resolved first. If its provider throws, none of the four fields is set.
        instance.musicPlayer = musicPlayer.get();
        instance.eventBus = eventBus.get();
        instance.preferences = preferences.get();
        instance.imageLoader = imageLoader.get();
    }

    /**
     * Uses the provider passed in, not this injector's stored one, and does no null check on the
     * activity.
     */
    public static void injectMusicPlayer(BaseMusicActivity instance, Provider<MusicPlayerPresenter> musicPlayer) {
        instance.musicPlayer = musicPlayer.get();
    }

    public static void injectEventBus(BaseMusicActivity instance, Provider<EventBus> eventBus) {
        instance.eventBus = eventBus.get();
    }

    public static void injectPreferences(BaseMusicActivity instance, Provider<SharedPreferences> preferences) {
        instance.preferences = preferences.get();
    }

    public static void injectImageLoader(
            BaseMusicActivity instance, Provider<ImageLoader> imageLoader) {
        instance.imageLoader = imageLoader.get();
    }
}
