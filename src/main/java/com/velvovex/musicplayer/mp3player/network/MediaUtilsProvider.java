/*
 * Adapts MediaUtilsModule.provideMediaUtils to a provider: get() resolves the application and
 * returns a new AppUtils built from it, turning a null result into NullPointerException.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MediaUtilsProvider implements Factory<AppUtils> {
    private final MediaUtilsModule module;

    private final Provider<MusicPlayerApplication> applicationProvider;

    public MediaUtilsProvider(
            MediaUtilsModule module, Provider<MusicPlayerApplication> applicationProvider) {
        // Asserts run only with Java assertions enabled; otherwise a null module fails on the
        // first get().
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppUtils get() {
        // No caching here: DaggerAppComponent wraps this in DoubleCheck so every consumer shares
        // one AppUtils.
        return Preconditions.checkNotNull(
                module.provideMediaUtils(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppUtils> create(
            MediaUtilsModule module, Provider<MusicPlayerApplication> applicationProvider) {
        return new MediaUtilsProvider(module, applicationProvider);
    }
}
