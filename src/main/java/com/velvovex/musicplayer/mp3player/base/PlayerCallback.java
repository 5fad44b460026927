/*
 * Declares what player code can ask of the screen that hosts it. It can update play progress,
 * song, playlist and library counts, the play or pause button and the shuffle state. It can open
 * dialogs to delete, edit, tag or add songs to a playlist, show toasts and close the navigation
 * drawer. It can also hand the screen songs to play, queue changes, URIs to add, loaded song lists
 * and the current song. Each method returns void, so every exchange goes one way, from caller to
 * implementer.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.net.Uri;

import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.LibraryStats;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The interface fixes only the signatures. The order and timing of calls are set by whoever drives
 * an implementation.
 */
public interface PlayerCallback {

    void closeNavigationDrawer();

    void updateProgress(int progress);

    void updatePlaylistCount(int count);

    void onShuffleChanged(boolean shuffle);

    void showDeleteDialog(Song song);

    void showSongDialog(Song song);

    void showToast(int messageId);

    void playSongs(List<Song> songs, int position);

    void onQueueChanged(List<Song> songs, int position, boolean append);

    void onSheetStateChanged(int newState);

    void updateSongCount(int count);

    void addUris(ArrayList<Uri> uris);

    void showPauseButton();

    void showPlayButton();

    void showEditArtistDialog(Artist artist);

    void showEditAlbumDialog(Album album);

    void showMetadataDialog(Song song);

    void onSongListLoaded(SongListEvent songListEvent);

    void updateLibraryCounts(LibraryStats libraryStats);

    void showAddToPlaylistDialog(List<Song> songs);

    void onSongChanged(Song song);
}
