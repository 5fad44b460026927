/*
 * Stand-in for org.cmc.music.myid3.MyID3 (MyID3 is not served by a Maven repository): reads and
 * writes an MP3 file's ID3 tags through mp3agic. An ID3v2 value wins over the ID3v1 one.
 */
package org.cmc.music.myid3;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import org.cmc.music.common.ID3v1Genre;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

import java.io.File;
import java.io.IOException;

public class MyID3 {

    /**
     * The file's tags, or null when the file is not an MP3.
     */
    public MusicMetadataSet read(File file) throws IOException {
        Mp3File mp3 = open(file);
        if (mp3 == null) {
            return null;
        }
        MusicMetadata values = new MusicMetadata(file.getName());
        if (mp3.hasId3v1Tag()) {
            copy(mp3.getId3v1Tag(), values);
        }
        if (mp3.hasId3v2Tag()) {
            copy(mp3.getId3v2Tag(), values);
        }
        return new MusicMetadataSet(values);
    }

    /**
     * Writes the values of changes, and for those it leaves null the values of current, as the
     * file's ID3v2 tag (and its ID3v1 tag, when it has one).
     */
    public void update(File file, MusicMetadataSet current, MusicMetadata changes) throws IOException {
        Mp3File mp3 = open(file);
        if (mp3 == null) {
            throw new IOException("Not an MP3 file: " + file);
        }
        MusicMetadata old = current == null ? new MusicMetadata(file.getName()) : current.getSimplified();
        MusicMetadata values = new MusicMetadata(file.getName());
        values.setSongTitle(changes.getSongTitle() != null ? changes.getSongTitle() : old.getSongTitle());
        values.setArtist(changes.getArtist() != null ? changes.getArtist() : old.getArtist());
        values.setAlbum(changes.getAlbum() != null ? changes.getAlbum() : old.getAlbum());
        values.setYear(changes.getYear() != null ? changes.getYear() : old.getYear());
        if (changes.getGenreID() != null) {
            values.setGenre(changes.getGenreName(), changes.getGenreID());
        } else {
            values.setGenre(old.getGenreName(), old.getGenreID());
        }

        ID3v2 v2 = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : new ID3v24Tag();
        write(values, v2);
        mp3.setId3v2Tag(v2);
        if (mp3.hasId3v1Tag()) {
            write(values, mp3.getId3v1Tag());
        }

        File temp = new File(file.getPath() + ".tmp");
        try {
            mp3.save(temp.getPath());
        } catch (Exception e) {
            temp.delete();
            throw new IOException(e);
        }
        if (!file.delete() || !temp.renameTo(file)) {
            throw new IOException("Could not replace " + file);
        }
    }

    private static Mp3File open(File file) throws IOException {
        try {
            return new Mp3File(file);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    private static void copy(ID3v1 tag, MusicMetadata values) {
        if (tag.getTitle() != null) values.setSongTitle(tag.getTitle());
        if (tag.getArtist() != null) values.setArtist(tag.getArtist());
        if (tag.getAlbum() != null) values.setAlbum(tag.getAlbum());
        if (tag.getYear() != null) {
            try {
                values.setYear(Integer.parseInt(tag.getYear().trim()));
            } catch (NumberFormatException e) {
                // a year that is not a number is left out
            }
        }
        String genreName = ID3v1Genre.getNameForID(tag.getGenre());
        if (genreName != null) {
            values.setGenre(genreName, tag.getGenre());
        }
    }

    private static void write(MusicMetadata values, ID3v1 tag) {
        tag.setTitle(values.getSongTitle());
        tag.setArtist(values.getArtist());
        tag.setAlbum(values.getAlbum());
        tag.setYear(values.getYear() == null ? null : String.valueOf(values.getYear().intValue()));
        if (values.getGenreID() != null) {
            tag.setGenre(values.getGenreID().intValue());
        }
    }
}
