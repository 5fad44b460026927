/*
 * Describes a playlist for list screens and passes it between components as a Parcelable. The
 * constructor fixes id, name and the super-playlist flag. Song count, image and selection are
 * filled in later through setters, while linear and albumId are set only when read from a parcel.
 */
package com.velvovex.musicplayer.mp3player.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A playlist of the media store, or one of the app's own lists (favourites, recently listened,
 * recently added: super playlists, whose id is the string resource of their name).
 */
public class Playlist implements Parcelable {

    private int id;
    private String name;
    private boolean superPlaylist;
    private int songCount;
    private Uri imageUri;
    private boolean selected;
    private boolean linear;
    private int albumId;

    public Playlist(int id, String name, boolean superPlaylist) {
        this.id = id;
        this.name = name;
        this.superPlaylist = superPlaylist;
    }

    /**
     * Field order must match writeToParcel exactly. The Uri is read with its own class loader so
     * the framework can rebuild it, and it comes back null if null was written.
     */
    protected Playlist(Parcel in) {
        id = in.readInt();
        name = in.readString();
        superPlaylist = in.readByte() != 0;
        songCount = in.readInt();
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        selected = in.readByte() != 0;
        linear = in.readByte() != 0;
        albumId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (superPlaylist ? 1 : 0));
        dest.writeInt(songCount);
        // Passing flags on gives the Uri the same write flags as this object.
        dest.writeParcelable(imageUri, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (linear ? 1 : 0));
        dest.writeInt(albumId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSuperPlaylist() {
        return superPlaylist;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selection is parcelled along with the data, so a list restored from saved state keeps its
     * checked rows.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLinear() {
        return linear;
    }

    public int getAlbumId() {
        return albumId;
    }
}
