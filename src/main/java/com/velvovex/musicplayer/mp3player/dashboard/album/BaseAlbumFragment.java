/*
 * Abstract fragment base that obliges every subclass to implement a no-argument reloadContent
 * method.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import android.support.v4.app.Fragment;

public abstract class BaseAlbumFragment extends Fragment {
    public abstract void reloadContent();
}
