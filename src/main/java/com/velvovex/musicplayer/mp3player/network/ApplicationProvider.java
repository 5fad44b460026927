/*
 * Supplies the application held by AppModule, so the component can treat it as an injectable
 * dependency.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<MusicPlayerApplication> {
    private final AppModule module;

    public ApplicationProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MusicPlayerApplication get() {
        // If AppModule was built with a null application, this throws NullPointerException on the
        // first get() rather than at construction.
        return Preconditions.checkNotNull(
                module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MusicPlayerApplication> create(AppModule module) {
        return new ApplicationProvider(module);
    }
}
