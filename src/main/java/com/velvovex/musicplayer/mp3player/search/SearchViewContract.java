/*
 * Lists what the search presenter can ask the screen to do: show results, history and single
 * songs, refresh history, share file URIs, offer a playlist choice for songs, and react to count
 * or category changes.
 */
package com.velvovex.musicplayer.mp3player.search;

import android.net.Uri;

import com.velvovex.musicplayer.mp3player.db.SearchHistory;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;

import java.util.ArrayList;
import java.util.List;

public interface SearchViewContract {

    void onCountChanged(int count);

    void onCategorySelected();

    void showSearchResults(SongListEvent results);

    void showSong(Song song);

    void shareFiles(ArrayList<Uri> uris);

    void showHistory(List<SearchHistory> history);

    void refreshHistory(List<SearchHistory> history);

    void showPlaylistChooser(List<Song> songs);
}
