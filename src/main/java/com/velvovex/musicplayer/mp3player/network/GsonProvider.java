/*
 * Adapts AppModule.provideGson to a provider; each get() builds a new snake-case Gson, and in
 * DaggerAppComponent it is read only when LastFmApi is built.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider implements Factory<Gson> {
    private final AppModule module;

    public GsonProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        return Preconditions.checkNotNull(
                module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> create(AppModule module) {
        return new GsonProvider(module);
    }
}
