/*
 * Writes edited song tags into an audio file and keeps a set of ID3v1 genre lookups. A static
 * initializer walks the GENRES array once and fills three maps from each genre's name and id: id
 * to name, name to id, and a normalized name key to id. writeId3Tags reads the file's existing
 * tags with MyID3, builds new metadata from the SongMetadata fields and writes it. It then copies
 * title, album and artist onto the Song and hands the song to MediaScanHelper, which refreshes the
 * media index and, after the scan, posts an event on the given bus.
 */
package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;
import android.widget.Toast;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.model.SongMetadata;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;

import java.io.File;
import java.text.NumberFormat;
import java.util.Map;

import org.cmc.music.common.ID3v1Genre;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;
import org.cmc.music.util.MyMap;

public class Id3TagUtils {

    /**
     * The static initializer walks these genres in this order. An entry added here reaches all
     * three lookup maps, and a later entry with the same id, name or normalized key replaces the
     * earlier one in that map.
     */
    public static final ID3v1Genre GENRES[] = new ID3v1Genre[] {
            ID3v1Genre.GENRE_BLUES,
            ID3v1Genre.GENRE_CLASSIC_ROCK,
            ID3v1Genre.GENRE_COUNTRY,
            ID3v1Genre.GENRE_DANCE,
            ID3v1Genre.GENRE_DISCO,
            ID3v1Genre.GENRE_FUNK,
            ID3v1Genre.GENRE_GRUNGE,
            ID3v1Genre.GENRE_HIP_HOP,
            ID3v1Genre.GENRE_JAZZ,
            ID3v1Genre.GENRE_METAL,
            ID3v1Genre.GENRE_NEW_AGE,
            ID3v1Genre.GENRE_OLDIES,
            ID3v1Genre.GENRE_OTHER,
            ID3v1Genre.GENRE_POP,
            ID3v1Genre.GENRE_RNB,
            ID3v1Genre.GENRE_RAP,
            ID3v1Genre.GENRE_REGGAE,
            ID3v1Genre.GENRE_ROCK,
            ID3v1Genre.GENRE_TECHNO,
            ID3v1Genre.GENRE_INDUSTRIAL,
            ID3v1Genre.GENRE_ALTERNATIVE,
            ID3v1Genre.GENRE_SKA,
            ID3v1Genre.GENRE_DEATH_METAL,
            ID3v1Genre.GENRE_PRANKS,
            ID3v1Genre.GENRE_SOUNDTRACK,
            ID3v1Genre.GENRE_EURO_TECHNO,
            ID3v1Genre.GENRE_AMBIENT,
            ID3v1Genre.GENRE_TRIP_HOP,
            ID3v1Genre.GENRE_VOCAL,
            ID3v1Genre.GENRE_JAZZ_FUNK,
            ID3v1Genre.GENRE_FUSION,
            ID3v1Genre.GENRE_TRANCE,
            ID3v1Genre.GENRE_CLASSICAL,
            ID3v1Genre.GENRE_INSTRUMENTAL,
            ID3v1Genre.GENRE_ACID,
            ID3v1Genre.GENRE_HOUSE,
            ID3v1Genre.GENRE_GAME,
            ID3v1Genre.GENRE_SOUND_CLIP,
            ID3v1Genre.GENRE_GOSPEL,
            ID3v1Genre.GENRE_NOISE,
            ID3v1Genre.GENRE_ALTERNROCK,
            ID3v1Genre.GENRE_BASS,
            ID3v1Genre.GENRE_SOUL,
            ID3v1Genre.GENRE_PUNK,
            ID3v1Genre.GENRE_SPACE,
            ID3v1Genre.GENRE_MEDITATIVE,
            ID3v1Genre.GENRE_INSTRUMENTAL_POP,
            ID3v1Genre.GENRE_INSTRUMENTAL_ROCK,
            ID3v1Genre.GENRE_ETHNIC,
            ID3v1Genre.GENRE_GOTHIC,
            ID3v1Genre.GENRE_DARKWAVE,
            ID3v1Genre.GENRE_TECHNO_INDUSTRIAL,
            ID3v1Genre.GENRE_ELECTRONIC,
            ID3v1Genre.GENRE_POP_FOLK,
            ID3v1Genre.GENRE_EURODANCE,
            ID3v1Genre.GENRE_DREAM,
            ID3v1Genre.GENRE_SOUTHERN_ROCK,
            ID3v1Genre.GENRE_COMEDY,
            ID3v1Genre.GENRE_CULT,
            ID3v1Genre.GENRE_GANGSTA,
            ID3v1Genre.GENRE_TOP_40,
            ID3v1Genre.GENRE_CHRISTIAN_RAP,
            ID3v1Genre.GENRE_POP_FUNK,
            ID3v1Genre.GENRE_JUNGLE,
            ID3v1Genre.GENRE_NATIVE_AMERICAN,
            ID3v1Genre.GENRE_CABARET,
            ID3v1Genre.GENRE_NEW_WAVE,
            ID3v1Genre.GENRE_PSYCHADELIC,
            ID3v1Genre.GENRE_RAVE,
            ID3v1Genre.GENRE_SHOWTUNES,
            ID3v1Genre.GENRE_TRAILER,
            ID3v1Genre.GENRE_LO_FI,
            ID3v1Genre.GENRE_TRIBAL,
            ID3v1Genre.GENRE_ACID_PUNK,
            ID3v1Genre.GENRE_ACID_JAZZ,
            ID3v1Genre.GENRE_POLKA,
            ID3v1Genre.GENRE_RETRO,
            ID3v1Genre.GENRE_MUSICAL,
            ID3v1Genre.GENRE_ROCK_N_ROLL,
            ID3v1Genre.GENRE_HARD_ROCK,
            ID3v1Genre.GENRE_FOLK,
            ID3v1Genre.GENRE_FOLK_ROCK,
            ID3v1Genre.GENRE_NATIONAL_FOLK,
            ID3v1Genre.GENRE_SWING,
            ID3v1Genre.GENRE_FAST_FUSION,
            ID3v1Genre.GENRE_BEBOB,
            ID3v1Genre.GENRE_LATIN,
            ID3v1Genre.GENRE_REVIVAL,
            ID3v1Genre.GENRE_CELTIC,
            ID3v1Genre.GENRE_BLUEGRASS,
            ID3v1Genre.GENRE_AVANTGARDE,
            ID3v1Genre.GENRE_GOTHIC_ROCK,
            ID3v1Genre.GENRE_PROGRESSIVE_ROCK,
            ID3v1Genre.GENRE_PSYCHEDELIC_ROCK,
            ID3v1Genre.GENRE_SYMPHONIC_ROCK,
            ID3v1Genre.GENRE_SLOW_ROCK,
            ID3v1Genre.GENRE_BIG_BAND,
            ID3v1Genre.GENRE_CHORUS,
            ID3v1Genre.GENRE_EASY_LISTENING,
            ID3v1Genre.GENRE_ACOUSTIC,
            ID3v1Genre.GENRE_HUMOUR,
            ID3v1Genre.GENRE_SPEECH,
            ID3v1Genre.GENRE_CHANSON,
            ID3v1Genre.GENRE_OPERA,
            ID3v1Genre.GENRE_CHAMBER_MUSIC,
            ID3v1Genre.GENRE_SONATA,
            ID3v1Genre.GENRE_SYMPHONY,
            ID3v1Genre.GENRE_BOOTY_BASS,
            ID3v1Genre.GENRE_PRIMUS,
            ID3v1Genre.GENRE_PORN_GROOVE,
            ID3v1Genre.GENRE_SATIRE,
            ID3v1Genre.GENRE_SLOW_JAM,
            ID3v1Genre.GENRE_CLUB,
            ID3v1Genre.GENRE_TANGO,
            ID3v1Genre.GENRE_SAMBA,
            ID3v1Genre.GENRE_FOLKLORE,
            ID3v1Genre.GENRE_BALLAD,
            ID3v1Genre.GENRE_POWER_BALLAD,
            ID3v1Genre.GENRE_RHYTHMIC_SOUL,
            ID3v1Genre.GENRE_FREESTYLE,
            ID3v1Genre.GENRE_DUET,
            ID3v1Genre.GENRE_PUNK_ROCK,
            ID3v1Genre.GENRE_DRUM_SOLO,
            ID3v1Genre.GENRE_A_CAPELLA,
            ID3v1Genre.GENRE_EURO_HOUSE,
            ID3v1Genre.GENRE_DANCE_HALL
    };

    /**
     * Filled only by the static initializer; its keys are the ids taken from GENRES.
     */
    private static final Map genreIdToName = new MyMap();

    /**
     * Keyed by the genre name exactly as stored, so a lookup must match its case and punctuation.
     */
    private static final Map genreNameToId = new MyMap();

    /**
     * Keyed by normalizeGenreName output, so names that differ only in case, spaces or punctuation
     * share one key.
     */
    private static final Map genreKeyToId = new MyMap();

    /**
     * Keeps letters, lowercased, and digits, and drops every other character. For example
     * "Hip-Hop" becomes "hiphop" and "Top 40" becomes "top40". A null name throws
     * NullPointerException at toCharArray.
     */
    private static final String normalizeGenreName(String name) {

        StringBuffer sb = new StringBuffer();

        char[] c = name.toCharArray();

        for (int i = 0; i < c.length; i++) {

            if (Character.isLetter(c[i])) {

                sb.append(Character.toLowerCase(c[i]));

            } else if (Character.isDigit(c[i])) {

                sb.append(c[i]);

            }

        }

        return sb.toString();

    }

    static {

        // Runs once, when the class is initialized, so the maps are full before any static method
        // here runs.
        for (int i = 0; i < GENRES.length; i++) {

            ID3v1Genre genre = GENRES[i];

            String name = genre.name;

            Integer id = genre.id;

            genreIdToName.put(id, name);
            genreNameToId.put(name, id);
            genreKeyToId.put(normalizeGenreName(name), id);
        }
    }

    /**
     * Reads the file's current tags, writes the edited fields back, then updates the in-memory
     * song and asks for a media rescan. Any exception is logged and the user is told by a toast
     * that the tags were not written; the caller cannot tell whether the write happened.
     */
    public static void writeId3Tags(SongMetadata songMetadata, Song song, Context context, MediaLibrary library,
                                EventBus bus){
        File mp3 = new File(song.getPath());
        try {
            //get current tags
            MyID3 id3 = new MyID3();
            // If read returns null, nothing is written, no rescan starts and no toast is shown, so
            // the user gets no feedback in this case.
            MusicMetadataSet src_set = id3.read(mp3);
            if(src_set!=null){

                MusicMetadata meta = new MusicMetadata("name");
                meta.setAlbum(songMetadata.getAlbum());
                meta.setArtist(songMetadata.getArtist());
                // Genre ids 0 and -1 leave the genre unset on the new metadata. Otherwise the id
                // given to the library is looked up from the genre name, not taken from
                // getGenreId.
                if(songMetadata.getGenreId()!=0 && songMetadata.getGenreId()!=-1) {
                    meta.setGenre(songMetadata.getGenreName(), ID3v1Genre.getIDForName(songMetadata.getGenreName()));
                }
                meta.setSongTitle(songMetadata.getTitle());
                // Year is optional. A non-empty value is parsed with the default-locale
                // NumberFormat, so "1999" gives 1999. Text that does not start with a number
                // throws ParseException, which skips the write and shows the failure toast.
                if (songMetadata.getYear() != null && !songMetadata.getYear().isEmpty()) {
                    meta.setYear(NumberFormat.getInstance().parse(songMetadata.getYear()));
                }
                // If this write throws, the Song keeps its old title, album and artist, because
                // the setters below run only after the write returns.
                new MyID3().update(mp3, src_set, meta);
                // Only title, album and artist are copied onto the in-memory Song; genre and year
                // go to the file only.
                song.setTitle(songMetadata.getTitle());
                song.setAlbum(songMetadata.getAlbum());
                song.setArtist(songMetadata.getArtist());
                // Starts the rescan of the edited file. When the scan completes, MediaScanHelper
                // posts a PositionedItem(0) on bus, provided bus is not null.
                MediaScanHelper.scanFile(song, context, bus);
            }
        } catch (Exception e) {
            // Catches every exception from reading, parsing and writing, so none reaches the
            // caller.
            app.logging.AppLog.error(e);
            Toast.makeText(context, R.string.tags_write_fail, Toast.LENGTH_SHORT).show();
        }
    }

}
