/*
 * Supplies the application context returned by AppModule.provideContext.
 */
package com.velvovex.musicplayer.mp3player.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
    private final AppModule module;

    public ContextProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        // Throws NullPointerException with this message if provideContext returns null; through
        // DoubleCheck the component calls this once, on the first getContext.
        return Preconditions.checkNotNull(
                module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextProvider(module);
    }
}
