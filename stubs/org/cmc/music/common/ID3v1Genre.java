/*
 * Stand-in for org.cmc.music.common.ID3v1Genre of MyID3 (not served by a Maven repository): the
 * numbered genres of ID3v1 tags. The numbers and names are those of mp3agic's genre table.
 */
package org.cmc.music.common;

import com.mpatric.mp3agic.ID3v1Genres;

public class ID3v1Genre {

    public static final ID3v1Genre GENRE_BLUES = new ID3v1Genre(0);
    public static final ID3v1Genre GENRE_CLASSIC_ROCK = new ID3v1Genre(1);
    public static final ID3v1Genre GENRE_COUNTRY = new ID3v1Genre(2);
    public static final ID3v1Genre GENRE_DANCE = new ID3v1Genre(3);
    public static final ID3v1Genre GENRE_DISCO = new ID3v1Genre(4);
    public static final ID3v1Genre GENRE_FUNK = new ID3v1Genre(5);
    public static final ID3v1Genre GENRE_GRUNGE = new ID3v1Genre(6);
    public static final ID3v1Genre GENRE_HIP_HOP = new ID3v1Genre(7);
    public static final ID3v1Genre GENRE_JAZZ = new ID3v1Genre(8);
    public static final ID3v1Genre GENRE_METAL = new ID3v1Genre(9);
    public static final ID3v1Genre GENRE_NEW_AGE = new ID3v1Genre(10);
    public static final ID3v1Genre GENRE_OLDIES = new ID3v1Genre(11);
    public static final ID3v1Genre GENRE_OTHER = new ID3v1Genre(12);
    public static final ID3v1Genre GENRE_POP = new ID3v1Genre(13);
    public static final ID3v1Genre GENRE_RNB = new ID3v1Genre(14);
    public static final ID3v1Genre GENRE_RAP = new ID3v1Genre(15);
    public static final ID3v1Genre GENRE_REGGAE = new ID3v1Genre(16);
    public static final ID3v1Genre GENRE_ROCK = new ID3v1Genre(17);
    public static final ID3v1Genre GENRE_TECHNO = new ID3v1Genre(18);
    public static final ID3v1Genre GENRE_INDUSTRIAL = new ID3v1Genre(19);
    public static final ID3v1Genre GENRE_ALTERNATIVE = new ID3v1Genre(20);
    public static final ID3v1Genre GENRE_SKA = new ID3v1Genre(21);
    public static final ID3v1Genre GENRE_DEATH_METAL = new ID3v1Genre(22);
    public static final ID3v1Genre GENRE_PRANKS = new ID3v1Genre(23);
    public static final ID3v1Genre GENRE_SOUNDTRACK = new ID3v1Genre(24);
    public static final ID3v1Genre GENRE_EURO_TECHNO = new ID3v1Genre(25);
    public static final ID3v1Genre GENRE_AMBIENT = new ID3v1Genre(26);
    public static final ID3v1Genre GENRE_TRIP_HOP = new ID3v1Genre(27);
    public static final ID3v1Genre GENRE_VOCAL = new ID3v1Genre(28);
    public static final ID3v1Genre GENRE_JAZZ_FUNK = new ID3v1Genre(29);
    public static final ID3v1Genre GENRE_FUSION = new ID3v1Genre(30);
    public static final ID3v1Genre GENRE_TRANCE = new ID3v1Genre(31);
    public static final ID3v1Genre GENRE_CLASSICAL = new ID3v1Genre(32);
    public static final ID3v1Genre GENRE_INSTRUMENTAL = new ID3v1Genre(33);
    public static final ID3v1Genre GENRE_ACID = new ID3v1Genre(34);
    public static final ID3v1Genre GENRE_HOUSE = new ID3v1Genre(35);
    public static final ID3v1Genre GENRE_GAME = new ID3v1Genre(36);
    public static final ID3v1Genre GENRE_SOUND_CLIP = new ID3v1Genre(37);
    public static final ID3v1Genre GENRE_GOSPEL = new ID3v1Genre(38);
    public static final ID3v1Genre GENRE_NOISE = new ID3v1Genre(39);
    public static final ID3v1Genre GENRE_ALTERNROCK = new ID3v1Genre(40);
    public static final ID3v1Genre GENRE_BASS = new ID3v1Genre(41);
    public static final ID3v1Genre GENRE_SOUL = new ID3v1Genre(42);
    public static final ID3v1Genre GENRE_PUNK = new ID3v1Genre(43);
    public static final ID3v1Genre GENRE_SPACE = new ID3v1Genre(44);
    public static final ID3v1Genre GENRE_MEDITATIVE = new ID3v1Genre(45);
    public static final ID3v1Genre GENRE_INSTRUMENTAL_POP = new ID3v1Genre(46);
    public static final ID3v1Genre GENRE_INSTRUMENTAL_ROCK = new ID3v1Genre(47);
    public static final ID3v1Genre GENRE_ETHNIC = new ID3v1Genre(48);
    public static final ID3v1Genre GENRE_GOTHIC = new ID3v1Genre(49);
    public static final ID3v1Genre GENRE_DARKWAVE = new ID3v1Genre(50);
    public static final ID3v1Genre GENRE_TECHNO_INDUSTRIAL = new ID3v1Genre(51);
    public static final ID3v1Genre GENRE_ELECTRONIC = new ID3v1Genre(52);
    public static final ID3v1Genre GENRE_POP_FOLK = new ID3v1Genre(53);
    public static final ID3v1Genre GENRE_EURODANCE = new ID3v1Genre(54);
    public static final ID3v1Genre GENRE_DREAM = new ID3v1Genre(55);
    public static final ID3v1Genre GENRE_SOUTHERN_ROCK = new ID3v1Genre(56);
    public static final ID3v1Genre GENRE_COMEDY = new ID3v1Genre(57);
    public static final ID3v1Genre GENRE_CULT = new ID3v1Genre(58);
    public static final ID3v1Genre GENRE_GANGSTA = new ID3v1Genre(59);
    public static final ID3v1Genre GENRE_TOP_40 = new ID3v1Genre(60);
    public static final ID3v1Genre GENRE_CHRISTIAN_RAP = new ID3v1Genre(61);
    public static final ID3v1Genre GENRE_POP_FUNK = new ID3v1Genre(62);
    public static final ID3v1Genre GENRE_JUNGLE = new ID3v1Genre(63);
    public static final ID3v1Genre GENRE_NATIVE_AMERICAN = new ID3v1Genre(64);
    public static final ID3v1Genre GENRE_CABARET = new ID3v1Genre(65);
    public static final ID3v1Genre GENRE_NEW_WAVE = new ID3v1Genre(66);
    public static final ID3v1Genre GENRE_PSYCHADELIC = new ID3v1Genre(67);
    public static final ID3v1Genre GENRE_RAVE = new ID3v1Genre(68);
    public static final ID3v1Genre GENRE_SHOWTUNES = new ID3v1Genre(69);
    public static final ID3v1Genre GENRE_TRAILER = new ID3v1Genre(70);
    public static final ID3v1Genre GENRE_LO_FI = new ID3v1Genre(71);
    public static final ID3v1Genre GENRE_TRIBAL = new ID3v1Genre(72);
    public static final ID3v1Genre GENRE_ACID_PUNK = new ID3v1Genre(73);
    public static final ID3v1Genre GENRE_ACID_JAZZ = new ID3v1Genre(74);
    public static final ID3v1Genre GENRE_POLKA = new ID3v1Genre(75);
    public static final ID3v1Genre GENRE_RETRO = new ID3v1Genre(76);
    public static final ID3v1Genre GENRE_MUSICAL = new ID3v1Genre(77);
    public static final ID3v1Genre GENRE_ROCK_N_ROLL = new ID3v1Genre(78);
    public static final ID3v1Genre GENRE_HARD_ROCK = new ID3v1Genre(79);
    public static final ID3v1Genre GENRE_FOLK = new ID3v1Genre(80);
    public static final ID3v1Genre GENRE_FOLK_ROCK = new ID3v1Genre(81);
    public static final ID3v1Genre GENRE_NATIONAL_FOLK = new ID3v1Genre(82);
    public static final ID3v1Genre GENRE_SWING = new ID3v1Genre(83);
    public static final ID3v1Genre GENRE_FAST_FUSION = new ID3v1Genre(84);
    public static final ID3v1Genre GENRE_BEBOB = new ID3v1Genre(85);
    public static final ID3v1Genre GENRE_LATIN = new ID3v1Genre(86);
    public static final ID3v1Genre GENRE_REVIVAL = new ID3v1Genre(87);
    public static final ID3v1Genre GENRE_CELTIC = new ID3v1Genre(88);
    public static final ID3v1Genre GENRE_BLUEGRASS = new ID3v1Genre(89);
    public static final ID3v1Genre GENRE_AVANTGARDE = new ID3v1Genre(90);
    public static final ID3v1Genre GENRE_GOTHIC_ROCK = new ID3v1Genre(91);
    public static final ID3v1Genre GENRE_PROGRESSIVE_ROCK = new ID3v1Genre(92);
    public static final ID3v1Genre GENRE_PSYCHEDELIC_ROCK = new ID3v1Genre(93);
    public static final ID3v1Genre GENRE_SYMPHONIC_ROCK = new ID3v1Genre(94);
    public static final ID3v1Genre GENRE_SLOW_ROCK = new ID3v1Genre(95);
    public static final ID3v1Genre GENRE_BIG_BAND = new ID3v1Genre(96);
    public static final ID3v1Genre GENRE_CHORUS = new ID3v1Genre(97);
    public static final ID3v1Genre GENRE_EASY_LISTENING = new ID3v1Genre(98);
    public static final ID3v1Genre GENRE_ACOUSTIC = new ID3v1Genre(99);
    public static final ID3v1Genre GENRE_HUMOUR = new ID3v1Genre(100);
    public static final ID3v1Genre GENRE_SPEECH = new ID3v1Genre(101);
    public static final ID3v1Genre GENRE_CHANSON = new ID3v1Genre(102);
    public static final ID3v1Genre GENRE_OPERA = new ID3v1Genre(103);
    public static final ID3v1Genre GENRE_CHAMBER_MUSIC = new ID3v1Genre(104);
    public static final ID3v1Genre GENRE_SONATA = new ID3v1Genre(105);
    public static final ID3v1Genre GENRE_SYMPHONY = new ID3v1Genre(106);
    public static final ID3v1Genre GENRE_BOOTY_BASS = new ID3v1Genre(107);
    public static final ID3v1Genre GENRE_PRIMUS = new ID3v1Genre(108);
    public static final ID3v1Genre GENRE_PORN_GROOVE = new ID3v1Genre(109);
    public static final ID3v1Genre GENRE_SATIRE = new ID3v1Genre(110);
    public static final ID3v1Genre GENRE_SLOW_JAM = new ID3v1Genre(111);
    public static final ID3v1Genre GENRE_CLUB = new ID3v1Genre(112);
    public static final ID3v1Genre GENRE_TANGO = new ID3v1Genre(113);
    public static final ID3v1Genre GENRE_SAMBA = new ID3v1Genre(114);
    public static final ID3v1Genre GENRE_FOLKLORE = new ID3v1Genre(115);
    public static final ID3v1Genre GENRE_BALLAD = new ID3v1Genre(116);
    public static final ID3v1Genre GENRE_POWER_BALLAD = new ID3v1Genre(117);
    public static final ID3v1Genre GENRE_RHYTHMIC_SOUL = new ID3v1Genre(118);
    public static final ID3v1Genre GENRE_FREESTYLE = new ID3v1Genre(119);
    public static final ID3v1Genre GENRE_DUET = new ID3v1Genre(120);
    public static final ID3v1Genre GENRE_PUNK_ROCK = new ID3v1Genre(121);
    public static final ID3v1Genre GENRE_DRUM_SOLO = new ID3v1Genre(122);
    public static final ID3v1Genre GENRE_A_CAPELLA = new ID3v1Genre(123);
    public static final ID3v1Genre GENRE_EURO_HOUSE = new ID3v1Genre(124);
    public static final ID3v1Genre GENRE_DANCE_HALL = new ID3v1Genre(125);

    public final int id;
    public final String name;

    private ID3v1Genre(int id) {
        this.id = id;
        this.name = ID3v1Genres.GENRES[id];
    }

    /**
     * The genre's name, or null for a number with no genre.
     */
    public static String getNameForID(int id) {
        return id >= 0 && id < ID3v1Genres.GENRES.length ? ID3v1Genres.GENRES[id] : null;
    }

    /**
     * The genre's number, or null for a name with no genre; case is ignored.
     */
    public static Integer getIDForName(String name) {
        int id = name == null ? -1 : ID3v1Genres.matchGenreDescription(name);
        return id < 0 ? null : id;
    }
}
