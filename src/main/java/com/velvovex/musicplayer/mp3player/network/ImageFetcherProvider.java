/*
 * Adapts ImageModule.provideImageFetcher to a provider. get() resolves the application, the
 * MediaLibrary and AppUtils in that order and passes them to the module, which measures the screen
 * and builds an ImageLoader. A null result becomes NullPointerException. It caches nothing itself;
 * DaggerAppComponent wraps it in DoubleCheck.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageFetcherProvider implements Factory<ImageLoader> {
    private final ImageModule module;

    private final Provider<MusicPlayerApplication> applicationProvider;

    private final Provider<MediaLibrary> dashboardProvider;

    private final Provider<AppUtils> mediaUtilsProvider;

    public ImageFetcherProvider(
            ImageModule module,
            Provider<MusicPlayerApplication> applicationProvider,
            Provider<MediaLibrary> dashboardProvider,
            Provider<AppUtils> mediaUtilsProvider) {
        // These asserts run only with Java assertions enabled; otherwise a null provider fails
        // later, inside get().
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert dashboardProvider != null;
        this.dashboardProvider = dashboardProvider;
        assert mediaUtilsProvider != null;
        this.mediaUtilsProvider = mediaUtilsProvider;
    }

    @Override
    public ImageLoader get() {
        // Resolving the dashboard provider can be the costly step: on a first call it builds
        // MediaLibrary with its session, LastFmApi, event bus and preferences before the image
        // loader exists.
        return Preconditions.checkNotNull(
                module.provideImageFetcher(
                        applicationProvider.get(), dashboardProvider.get(), mediaUtilsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ImageLoader> create(
            ImageModule module,
            Provider<MusicPlayerApplication> applicationProvider,
            Provider<MediaLibrary> dashboardProvider,
            Provider<AppUtils> mediaUtilsProvider) {
        return new ImageFetcherProvider(
                module, applicationProvider, dashboardProvider, mediaUtilsProvider);
    }
}
