/*
 * Finds the root directories of secondary storage volumes from the app's per-volume files
 * directories, and tests whether a file lies under one of them. Each root and the tested file are
 * compared by canonical path, so symlinks are resolved before the prefix check.
 */
package com.elmeno.library.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExternalStorageUtils {

    /**
     *
     * @param file
     * @return true if file is on external storage
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOnExternalStorage(File file, Context context) {
        // The roots array is never empty, so this is always a prefix test against at least the
        // fallback path.
        return (getExternalStorageRoot(file, context) != null);
    }

    /**
     *
     * @param file
     * @return root path of file if file is on external storage, null otherwise
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getExternalStorageRoot(File file, Context context) {
        String[] roots = getExternalStorageRoots(context);
        try {
            for (int i = 0;i < roots.length;++i) {
                // The first root that is a string prefix of the canonical path wins; a failed
                // canonicalisation gives null.
                if (file.getCanonicalPath().startsWith(roots[i])) {
                    return roots[i];
                }
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     *
     * @return root paths of external storage in this device
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String[] getExternalStorageRoots(Context context) {
        List<String> roots = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] files = context.getExternalFilesDirs("external");
            for (File file : files) {
                // Skips null entries, which stand for unavailable volumes, and the primary volume
                // that getExternalFilesDir returns.
                if (file == null || file.equals(context.getExternalFilesDir("external"))) {
                    continue;
                }
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    continue;
                }
                // Cuts at the last "/Android/data", e.g.
                // "/storage/ABCD-1234/Android/data/pkg/files/external" becomes
                // "/storage/ABCD-1234".
                String path = file.getAbsolutePath().substring(0, index);
                try {
                    path = new File(path).getCanonicalPath();
                } catch (IOException e) {
                    // If resolution fails, the path is kept as cut, without canonicalisation.
                    e.printStackTrace();
                }
                roots.add(path);
            }
        }
        // Also covers pre-KitKat devices and devices with no secondary volume, so the array always
        // has at least one entry.
        if (roots.isEmpty()) {
            roots.add("/storage/sdcard1"); // fallback mount point
        }
        return roots.toArray(new String[0]);
    }
}
