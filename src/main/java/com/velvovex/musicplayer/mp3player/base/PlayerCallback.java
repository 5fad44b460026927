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

    void clearQueue();

    void selectPosition(int position);

    void setRepeatMode(int repeatMode);

    void setShuffle(boolean shuffle);

    void enqueueSong(Song song);

    void addSong(Song song);

    void setVolume(int volume);

    void playSongs(List<Song> songs, int position);

    void playSongsWithShuffle(List<Song> songs, int position, boolean shuffle);

    void moveQueueItem(int position);

    void removeAt(int position);

    void addUris(ArrayList<Uri> uris);

    void resumePlayback();

    void pausePlayback();

    void showArtist(Artist artist);

    void showAlbum(Album album);

    void showSong(Song song);

    void showPlaylist(SongListEvent songListEvent);

    void showGenre(LibraryStats libraryStats);

    void removeSongs(List<Song> songs);

    void removeSong(Song song);
}
