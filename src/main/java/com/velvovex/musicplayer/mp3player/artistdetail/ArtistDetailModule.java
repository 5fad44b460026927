/*
 * Holds the screen's view for injection and builds the presenter from a view, a media library and
 * app utilities; getView returns the constructor's view, while providePresenter uses whichever
 * view it is passed.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;

public class ArtistDetailModule {

    private ArtistDetailView view;

    public ArtistDetailModule(ArtistDetailView view) {
        this.view = view;
    }

    ArtistDetailView getView() {
        return view;
    }

    ArtistDetailPresenter providePresenter(ArtistDetailView view,
                                           MediaLibrary mediaLibrary,
                                           AppUtils appUtils) {

        return new ArtistDetailPresenter(view, mediaLibrary, appUtils);
    }
}
