package com.velvovex.musicplayer.mp3player.network;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;

/**
 * Dagger module providing media utils components of the application.
 */
public class MediaUtilsModule {

    /**
     * Creates a new AppUtils per call. The component keeps one.
     */
    AppUtils provideMediaUtils(MusicPlayerApplication application) {
        return new AppUtils(application);
    }
}
