package com.velvovex.musicplayer.mp3player.utils;

import org.cmc.music.common.ID3v1Genre;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

public class Id3TagsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writtenTagsReadBack() throws Exception {
        // 20 silent MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz (417 bytes each), no tags
        File mp3 = folder.newFile("song.mp3");
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        FileOutputStream out = new FileOutputStream(mp3);
        for (int i = 0; i < 20; i++) {
            out.write(frame);
        }
        out.close();

        // as Id3TagUtils.writeId3Tags does it
        MusicMetadataSet current = new MyID3().read(mp3);
        MusicMetadata meta = new MusicMetadata("name");
        meta.setSongTitle("Night Roads");
        meta.setArtist("Mira Stone");
        meta.setAlbum("Neon Drive");
        meta.setYear(1999);
        meta.setGenre("Jazz", ID3v1Genre.getIDForName("Jazz"));
        new MyID3().update(mp3, current, meta);

        MusicMetadata read = new MyID3().read(mp3).getSimplified();
        assertEquals("Night Roads", read.getSongTitle());
        assertEquals("Mira Stone", read.getArtist());
        assertEquals("Neon Drive", read.getAlbum());
        assertEquals(1999, read.getYear().intValue());
        assertEquals(ID3v1Genre.GENRE_JAZZ.id, read.getGenreID());
        assertEquals("Jazz", ID3v1Genre.getNameForID((Integer) read.getGenreID()));
    }
}
