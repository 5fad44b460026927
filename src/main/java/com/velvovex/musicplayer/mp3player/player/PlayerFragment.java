/*
 * Fragment with no behaviour of its own. Its fields have package access so an injector in the same
 * package can assign them directly without reflection.
 */
package com.velvovex.musicplayer.mp3player.player;

import android.support.v4.app.Fragment;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

/**
 * Player fragment of the app graph; AppComponent.inject(PlayerFragment) fills its fields through
 * PlayerFragmentInjector.
 */
public class PlayerFragment extends Fragment {

    /**
     * These fields stay null until injection runs, so any code that reads them must come after the
     * inject call.
     */
    EventBus eventBus;
    DaoSession daoSession;
    MusicPlayerApplication application;
    LastFmApi lastFmApi;
    MediaLibrary mediaLibrary;
    AppUtils utils;
    ImageLoader imageLoader;
}
