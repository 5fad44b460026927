package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.logging.AppLog;

/**
 * Disk cache of artwork bitmaps and artist texts, in the app's cache folder. Entries are kept per
 * type ("ALBUM", "ARTIST", "ARTIST_TEXT"...) and name; bitmaps also per size, texts per length
 * (short or full) and language.
 */
public class AppUtils {

    private final File cacheDir;

    public AppUtils(Context context) {
        cacheDir = new File(context.getCacheDir(), "media");
    }

    /**
     * The stored bitmap, or null when none was stored for this type, name and size.
     */
    public Bitmap getCachedBitmap(String type, String name, int size) {
        File file = cacheFile(type, name, size + ".png");
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            AppLog.error(e);
            return null;
        }
    }

    /**
     * Stores the bitmap. An entry already stored is kept unless overwrite is true.
     */
    public void cacheBitmap(String type, String name, Bitmap bitmap, int size, boolean overwrite) {
        File file = cacheFile(type, name, size + ".png");
        if (bitmap == null || (file.exists() && !overwrite)) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            AppLog.error(e);
        }
    }

    /**
     * The stored text, or null when none was stored for this type, name, length and language.
     */
    public String getCachedText(String type, String name, boolean isShortText, String locale) {
        File file = cacheFile(type, name, (isShortText ? "short_" : "full_") + locale + ".txt");
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            AppLog.error(e);
            return null;
        }
    }

    public void saveText(String type, String name, String text, boolean isShortText, String locale) {
        File file = cacheFile(type, name, (isShortText ? "short_" : "full_") + locale + ".txt");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            AppLog.error(e);
        }
    }

    /**
     * Names can hold any character, so the file is named by the name's MD5 digest.
     */
    private File cacheFile(String type, String name, String suffix) {
        File dir = new File(cacheDir, type);
        dir.mkdirs();
        String digest;
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            digest = String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException | IOException e) {
            digest = Integer.toHexString(name.hashCode());
        }
        return new File(dir, digest + "_" + suffix);
    }
}
