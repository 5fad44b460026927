package com.velvovex.musicplayer.mp3player.player;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the large widget's queue list, one per song of the play queue. A tap fills in the row's
 * position as EXTRA_ITEM, which PlayerWidget turns into PLAY_INDEX.
 */
public class PlayerWidgetAdapterFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    private List<Song> songs = new ArrayList<>();

    public PlayerWidgetAdapterFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    /**
     * Takes a copy of the queue on every data change the widget reports.
     */
    @Override
    public void onDataSetChanged() {
        List<Song> queue = PlaybackManager.getInstance().getQueue();
        songs = queue == null ? new ArrayList<Song>() : new ArrayList<>(queue);
    }

    @Override
    public void onDestroy() {
        songs.clear();
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Song song = songs.get(position);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.player_widget_list_item);
        views.setTextViewText(R.id.widget_item_title, song.getTitle());
        views.setTextViewText(R.id.widget_item_artist, song.getArtist());

        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("com.velvovex.musicplayer.mp3player.player.EXTRA_ITEM", position);
        views.setOnClickFillInIntent(R.id.widget_item, fillInIntent);
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
