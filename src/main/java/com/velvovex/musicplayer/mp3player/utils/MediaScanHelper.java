/*
 * Asks the system to re-index one song's file and reports when that is done. scanFile sends a
 * media-scanner broadcast, starts a MediaScanTask and calls MediaScannerConnection.scanFile for
 * the same path and MIME type. When that connection reports completion, a PositionedItem(0) is
 * posted on the bus. The MIME type and extension helpers work the same way as those in
 * MediaFileScanner.
 */
package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.events.PositionedItem;

import java.io.File;

public class MediaScanHelper {

    public static void scanFile(Song song, Context context,
                                final EventBus bus){
        File f = new File(song.getPath());
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        scanFileIntent.setData(contentUri);
        context.sendBroadcast(scanFileIntent);

        MediaScanTask task = new MediaScanTask(context, f.getPath(), getMimeType(f));
        task.start();

        MediaScannerConnection.scanFile(context, new String[]{f.getPath()},  new String[]{getMimeType(f)}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                // bus may be null: the scan still runs, but nothing is posted. The post happens in
                // the scan-completion callback, not inside scanFile.
                if (bus != null) {
                    bus.post(new PositionedItem(0));
                }
            }
        });
    }

    /**
     * A file with no extension gets "application/octet-stream"; an unknown extension gives null,
     * which is passed on as the MIME type.
     */
    public static String getMimeType(File file) {
        String suffix = getFileExtension(file.getName().toLowerCase());

        String mimeType = suffix.length() > 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.substring(1))

                : "application/octet-stream";

        return mimeType;
    }
    public static String getFileExtension(String file) {

        String extension;
        if (file == null) {

            extension = null;
        } else {

            int point = file.lastIndexOf('.');

            if (point >= 0) {

                extension = file.substring(point);
            } else {

                extension = ""; //$NON-NLS-1$
            }
        }
        return extension;
    }
}
