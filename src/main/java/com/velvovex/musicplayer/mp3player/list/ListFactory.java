/*
 * Builds ListPresenter objects for dependency injection from four providers: a music list view, a
 * list loader, a media library and an event bus. The static create wraps the providers, and both
 * get and the instance create then build a new presenter on each call.
 */
package com.velvovex.musicplayer.mp3player.list;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ListFactory implements Factory {
    private final Provider<MusicListView> viewProvider;

    private final Provider<MusicListLoader> loaderProvider;

    private final Provider<MediaLibrary> dashboardProvider;

    private final Provider<EventBus> eventBusProvider;

    /**
     * Meets the raw Factory contract by handing off to create, so callers see the presenter only
     * as an Object.
     */
    @Override
    public Object get() {
        return create();
    }

    /**
     * The asserts run only when Java assertions are enabled; otherwise a null provider is stored
     * as given.
     */
    public ListFactory(Provider<MusicListView> viewProvider,
                          Provider<MusicListLoader> loaderProvider,
                          Provider<MediaLibrary> dashboardProvider,
                          Provider<EventBus> eventBusProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert loaderProvider != null;
        this.loaderProvider = loaderProvider;
        assert dashboardProvider != null;
        this.dashboardProvider = dashboardProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public ListPresenter create() {
        // Each call asks every provider again, so whether presenters share a loader or bus depends
        // on how those providers scope their values.
        return new ListPresenter(viewProvider.get(), loaderProvider.get(), dashboardProvider.get(), eventBusProvider.get());
    }

    public static Factory<ListPresenter> create(Provider<MusicListView> viewProvider,
                                                Provider<MusicListLoader> loaderProvider,
                                                Provider<MediaLibrary> dashboardProvider,
                                                Provider<EventBus> eventBusProvider) {
        return new ListFactory(viewProvider, loaderProvider, dashboardProvider, eventBusProvider);
    }
}
