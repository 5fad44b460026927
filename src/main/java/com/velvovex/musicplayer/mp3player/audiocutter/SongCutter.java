/*
 * Scans an MP3 frame by frame, skipping a leading ID3v2 tag and stepping one byte at a time over
 * anything that isn't a valid frame header, to find the byte span of frames starting in a time
 * range. That span is copied unchanged into a file in the external storage folder for the sound
 * type, and insert registers it with the media store, returning the row's Uri. CutterActivity
 * calls isValidRange, outputFile, cutMp3 and insert in that order, and ringtoneType later when
 * making the clip a default.
 */
package com.velvovex.musicplayer.mp3player.audiocutter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The cut itself: copies the whole MP3 frames that start between two positions into a new file
 * in the folder of its type, and enters that file in the media store with the type's flags.
 * Types are FileSaveDialog's indexes: 0 music, 1 alarm, 2 notification, 3 ringtone.
 */
public class SongCutter {

    public static final int TYPE_MUSIC = 0;
    public static final int TYPE_ALARM = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_RINGTONE = 3;

    /**
     * Indexed by type, so a type outside 0 to 3 throws in outputFile.
     */
    private static final String[] FOLDERS = {Environment.DIRECTORY_MUSIC,
            Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS,
            Environment.DIRECTORY_RINGTONES};

    /** kbit/s by bitrate index: MPEG-1 layers I, II, III, then MPEG-2/2.5 layer I, layers II and III. */
    private static final int[][] BITRATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    /**
     * Indexed by the header's rate field; the value 3 is rejected before use.
     */
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    public static boolean isValidRange(int startMs, int endMs) {
        // Equal positions are invalid: 3000 to 3000 would hold no frame.
        return startMs >= 0 && startMs < endMs;
    }

    public static File outputFile(String fileName, int type) {
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDERS[type]);
        // Creates the folder and its parents when they are missing.
        folder.mkdirs();
        return new File(folder, fileName);
    }

    public static int ringtoneType(int type) {
        switch (type) {
            case TYPE_ALARM:
                return RingtoneManager.TYPE_ALARM;
            case TYPE_NOTIFICATION:
                return RingtoneManager.TYPE_NOTIFICATION;
            // TYPE_RINGTONE and anything else, music included, give the ringtone kind.
            default:
                return RingtoneManager.TYPE_RINGTONE;
        }
    }

    /**
     * Writes to target the frames of source whose start lies in [startMs, endMs) and returns the
     * clip's length in ms.
     */
    public static int cutMp3(File source, File target, int startMs, int endMs) throws IOException {
        RandomAccessFile in = new RandomAccessFile(source, "r");
        try {
            byte[] h = new byte[10];
            long pos = 0;
            // A file shorter than 10 bytes throws EOFException here, an IOException the caller
            // reports.
            in.readFully(h);
            if (h[0] == 'I' && h[1] == 'D' && h[2] == '3') {
                // The ID3v2 size is four 7-bit bytes; the 10-byte header is added, plus 10 more
                // when the footer flag is set. Without a tag the scan starts at byte 0.
                pos = 10 + ((h[6] & 0x7F) << 21 | (h[7] & 0x7F) << 14 | (h[8] & 0x7F) << 7 | (h[9] & 0x7F))
                        + ((h[5] & 0x10) != 0 ? 10 : 0);
            }
            long from = -1, to = -1;
            double time = 0, clipStart = 0, clipEnd = 0;
            // At least 4 bytes must remain to read a frame header.
            while (pos + 4 <= in.length()) {
                in.seek(pos);
                in.readFully(h, 0, 4);
                int version = (h[1] >> 3) & 3, layer = (h[1] >> 1) & 3;
                int bitrateIndex = (h[2] >> 4) & 15, rateIndex = (h[2] >> 2) & 3;
                // No sync bits, or a reserved version, layer, bitrate or rate value, so not a
                // frame; moving one byte on resynchronises after junk or a broken frame.
                if ((h[0] & 0xFF) != 0xFF || (h[1] & 0xE0) != 0xE0 || version == 1 || layer == 0
                        || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                    pos++;
                    continue;
                }
                boolean mpeg1 = version == 3;
                int bitrate = BITRATES[mpeg1 ? 3 - layer : (layer == 3 ? 3 : 4)][bitrateIndex] * 1000;
                // Version 2 halves the MPEG-1 rate and version 0 quarters it: rate index 0 gives
                // 44100, 22050 or 11025 Hz.
                int rate = SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
                int padding = (h[2] >> 1) & 1;
                int samples = layer == 3 ? 384 : (layer == 1 && !mpeg1 ? 576 : 1152);
                // Frame size in bytes by integer arithmetic: MPEG-1 layer III at 128 kbit/s and
                // 44100 Hz gives 1152 / 8 * 128000 / 44100 = 417, plus 1 when padded.
                int length = layer == 3 ? (12 * bitrate / rate + padding) * 4
                        : samples / 8 * bitrate / rate + padding;
                // A frame is taken when its start time is in range: with 1152-sample frames at
                // 44100 Hz (about 26.12 ms each) and startMs 1000, the clip begins with frame 39
                // at about 1018.8 ms.
                if (time >= startMs && time < endMs) {
                    if (from < 0) {
                        from = pos;
                        clipStart = time;
                    }
                    // Clamped so a last frame cut short by the end of the file is copied only as
                    // far as the file goes.
                    to = Math.min(pos + length, in.length());
                }
                time += samples * 1000.0 / rate;
                // to exceeds pos only for a frame just taken, so clipEnd ends as the end time of
                // the last frame in range.
                if (to > pos) clipEnd = time;
                pos += length;
            }
            // Thrown when no frame starts in range, such as a start past the song's end, or when
            // no valid frame is found.
            if (from < 0) throw new IOException("No MP3 frames in range: " + source);
            byte[] buffer = new byte[8192];
            FileOutputStream out = new FileOutputStream(target);
            try {
                in.seek(from);
                for (long left = to - from; left > 0; ) {
                    // Never more than what is left, so the copy stops exactly at to.
                    int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    out.write(buffer, 0, read);
                    left -= read;
                }
            } finally {
                out.close();
            }
            // From the first copied frame's start to the last one's end, truncated to whole
            // milliseconds.
            return (int) (clipEnd - clipStart);
        } finally {
            in.close();
        }
    }

    /**
     * Enters the clip in the media store, flagged for its type only.
     */
    public static Uri insert(ContentResolver resolver, File file, String title, String artist,
                             int duration, int type) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        // Exactly one of the four type flags is true for a type from 0 to 3.
        values.put(MediaStore.Audio.Media.IS_MUSIC, type == TYPE_MUSIC);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == TYPE_ALARM);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == TYPE_RINGTONE);
        // The content Uri is chosen from the file's path, internal or external storage.
        return resolver.insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
    }
}
