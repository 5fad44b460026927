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
 * Actions the screens ask of the player host: queue changes, playback control and navigation to
 * library items. Position arguments are indices into the list passed in or into the current queue.
 */
public interface PlayerCallback {

    void closeNavigationDrawer();

    void updateProgress(int position);

    void updatePlaylistCount(int repeatMode);

    void onShuffleChanged(boolean shuffle);

    void showDeleteDialog(Song song);

    void showSongDialog(Song song);

    void showToast(int volume);

    void playSongs(List<Song> songs, int position);

    void playSongsWithShuffle(List<Song> songs, int position, boolean shuffle);

    void onSheetStateChanged(int position);

    void updateSongCount(int position);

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
