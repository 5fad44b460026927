/*
 * Supplies each widget's list with a PlayerWidgetAdapterFactory, built from the application
 * context and the intent that bound the list.
 */
package com.velvovex.musicplayer.mp3player.player;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class PlayerWidgetAdapterService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new PlayerWidgetAdapterFactory(this.getApplicationContext(),
                intent);
    }
}
