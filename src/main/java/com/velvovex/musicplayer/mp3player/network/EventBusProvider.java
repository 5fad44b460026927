/*
 * Adapts AppModule.provideEventBus to a provider; each get() returns a new bus, so sharing relies
 * on the DoubleCheck wrapper DaggerAppComponent adds.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusProvider implements Factory<EventBus> {
    private final AppModule module;

    public EventBusProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public EventBus get() {
        // Null from the module becomes NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventBus> create(AppModule module) {
        return new EventBusProvider(module);
    }
}
