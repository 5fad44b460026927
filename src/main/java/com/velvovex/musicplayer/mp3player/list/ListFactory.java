package com.velvovex.musicplayer.mp3player.list;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory that builds a ListPresenter from four injected providers, one per
 * constructor argument.
 */
public final class ListFactory implements Factory {
    private final Provider<MusicListView> sourceProvider;

    private final Provider<MusicListLoader> dataProvider;

    private final Provider<MediaLibrary> dashboardProvider;

    private final Provider<EventBus> utilsProvider;

    @Override
    public Object get() {
        return create();
    }

    public ListFactory(Provider<MusicListView> sourceProvider,
                          Provider<MusicListLoader> dataProvider,
                          Provider<MediaLibrary> dashboardProvider,
                          Provider<EventBus> utilsProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider is accepted
        // here and fails later in create().
        assert sourceProvider != null;
        this.sourceProvider = sourceProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert dashboardProvider != null;
        this.dashboardProvider = dashboardProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    public ListPresenter create() {
        // Every call asks each provider again, so whether presenters share dependencies depends on
        // how the providers are scoped.
        return new ListPresenter(sourceProvider.get(), dataProvider.get(), dashboardProvider.get(), utilsProvider.get());
    }

    public static Factory<ListPresenter> create(Provider<MusicListView> sourceProvider1,
                                                Provider<MusicListLoader> dataProvider1,
                                                Provider<MediaLibrary> dashboardProvider1,
                                                Provider<EventBus> utilsProvider1) {
        return new ListFactory(sourceProvider1, dataProvider1, dashboardProvider1, utilsProvider1);
    }
}
