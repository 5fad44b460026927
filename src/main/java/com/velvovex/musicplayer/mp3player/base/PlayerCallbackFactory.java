/*
 * Supplies a PlayerCallback by calling the module's providePlayerCallback on every get(), throwing
 * NullPointerException if it returns null. BaseComponentImpl wraps this in DoubleCheck, so the
 * call runs once per component.
 */
package com.velvovex.musicplayer.mp3player.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerCallbackFactory implements Factory<PlayerCallback> {
    private final ActivityModule module;

    public PlayerCallbackFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PlayerCallback get() {
        return providePlayerCallback();
    }

    public PlayerCallback providePlayerCallback() {
        return Preconditions.checkNotNull(module.providePlayerCallback(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlayerCallback> create(ActivityModule module) {
        return new PlayerCallbackFactory(module);
    }
}
