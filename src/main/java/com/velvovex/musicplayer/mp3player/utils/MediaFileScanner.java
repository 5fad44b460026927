/*
 * Walks storage directories and asks the system to index every audio file it finds. scanStorage
 * calls scanFileTree on a fixed list of roots. scanFileTree recurses through directories and picks
 * each file whose extension maps to one of the MIME types from getAudioMimeTypes. For such a file
 * it sends a media-scanner broadcast, starts a MediaScanTask and calls
 * MediaScannerConnection.scanFile. The MIME type comes from getMimeType, which looks up the
 * lowercased file extension.
 */
package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaFileScanner {


    /**
     * Returns a new list on every call, so scanFileTree builds one for each file it checks; only
     * these five MIME types count as audio.
     */
    public static List<String> getAudioMimeTypes(){
        List<String> types = new ArrayList<>();
        types.add("application/ogg");
        types.add("application/x-flac");
        types.add("audio/mpeg3");
        types.add("audio/x-mpeg-3");
        types.add("audio/mpeg");
        return types;
    }

    /**
     * The roots overlap, for example /mnt contains /mnt/Removable/MicroSD, so files under shared
     * paths are visited and sent for scanning more than once. A root that does not exist is not a
     * directory, so it takes the file branch, where its missing extension gives a non-audio type
     * and it is skipped.
     */
    public static void scanStorage(Context context){
        scanFileTree(Environment.getExternalStorageDirectory(), context);
        scanFileTree(new File("/Removable"), context);
        scanFileTree(new File("/Removable/SD"), context);
        scanFileTree(new File("/Removable/MicroSD"), context);
        scanFileTree(new File("/mnt/Removable/MicroSD"), context);
        scanFileTree(new File("/mnt"), context);
        scanFileTree(new File("/storage"), context);
    }

    public static void scanFileTree(File branch, Context context){
        // Any path containing "Android/data/" is skipped together with everything below it.
        if (branch == null || branch.getPath().contains(("Android/data/"))){
            return;
        }
        if (branch.isDirectory()) {
            // listFiles returns null for a directory it cannot list; such directories and empty
            // ones are skipped.
            File[] files = branch.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {

                    scanFileTree(file, context);
                }
            }
        } else {
            // A name with no dot gets "application/octet-stream", and an unknown extension gets
            // null from MimeTypeMap. Neither is in the list, so such files stop here.
            String mimeType = getMimeType(branch);
            List<String> mimeTypes = getAudioMimeTypes();
            if (!mimeTypes.contains(mimeType)) {
                return;
            }

            // The same file is sent for scanning three ways: a scan broadcast, a MediaScanTask,
            // and a MediaScannerConnection call whose completion callback does nothing.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(branch);
            scanFileIntent.setData(contentUri);
            context.sendBroadcast(scanFileIntent);
            MediaScanTask task = new MediaScanTask(context, branch.getPath(), mimeType);
            task.start();
            MediaScannerConnection.scanFile(context, new String[]{branch.getPath()},  new String[]{mimeType}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }
    }


    public static String getMimeType(File file) {

        // The extension keeps its dot, e.g. "Track.MP3" becomes ".mp3", and substring(1) leaves
        // "mp3" for the lookup.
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

            // Uses the last dot, so "a.tar.gz" yields ".gz"; a name with no dot yields an empty
            // string, and null yields null.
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
