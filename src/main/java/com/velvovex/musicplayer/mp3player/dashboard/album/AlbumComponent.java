/*
 * Declares one inject method per dashboard fragment type, six in all. An implementation fills the
 * given fragment's fields, so a caller builds one component and passes each fragment through the
 * matching overload.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import com.velvovex.musicplayer.mp3player.dashboard.albums.AlbumsFragment;
import com.velvovex.musicplayer.mp3player.dashboard.artist.ArtistFragment;
import com.velvovex.musicplayer.mp3player.dashboard.folder.FolderFragment;
import com.velvovex.musicplayer.mp3player.dashboard.genre.GenreFragment;
import com.velvovex.musicplayer.mp3player.dashboard.playlist.PlaylistFragment;
import com.velvovex.musicplayer.mp3player.dashboard.song.SonglistFragment;

public interface AlbumComponent {

    void inject(SonglistFragment fragment);

    void inject(PlaylistFragment fragment);

    void inject(AlbumsFragment fragment);

    void inject(ArtistFragment fragment);

    void inject(GenreFragment fragment);

    void inject(FolderFragment fragment);
}
