package com.velvovex.musicplayer.mp3player.search;

import android.net.Uri;

import com.velvovex.musicplayer.mp3player.db.SearchHistory;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the search screen. SearchPresenter receives an instance through its factory and
 * drives the screen through these calls.
 */
public interface SearchViewContract {

    void showMessage(int message);

    void showLoading();

    void showSearchResults(SongListEvent results);

    void showSong(Song song);

    void showArtwork(ArrayList<Uri> artUrl);

    void showHistory(List<SearchHistory> history);

    void showSuggestions(List<SearchHistory> suggestions);

    void showSongs(List<Song> songsList);
}
