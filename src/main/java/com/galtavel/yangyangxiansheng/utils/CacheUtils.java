/*
 * Measures and clears the app's cache on disk. getCacheSize adds up the internal cache folder, the
 * external one while storage is mounted, and the named database file, then formats the total.
 * clearAllCache empties only the two folders and leaves the database in place.
 */
package com.galtavel.yangyangxiansheng.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its cache folders (internal and, when mounted, external) and a cache database.
 */
public class CacheUtils {

    /** The size of the cache folders and of the database dbName, e.g. "0.0Byte" or "1.25MB". */
    public static String getCacheSize(Context context, String dbName) {
        long size = folderSize(context.getCacheDir());
        // The external folder counts only while storage reports mounted. getExternalCacheDir may
        // still give null, which folderSize takes as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        size += folderSize(context.getDatabasePath(dbName));
        return formatSize(size);
    }

    /** Deletes the contents of the cache folders. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file counts as its length. A folder is the sum of its children, and a folder
        // whose listing fails (null) adds 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty folder; the
                // folder passed in is itself kept.
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String formatSize(double size) {
        // Each step divides by 1024 and stops at the first unit under 1: 1310720 bytes is 1280 KB,
        // then 1.25 MB, giving "1.25MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        return scale(gigaByte) + "GB";
    }

    private static String scale(double value) {
        // Rounding starts from the double's decimal text, so 1.005 gives "1.01" rather than the
        // "1.00" that the exact binary value would round to.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
    }
}
