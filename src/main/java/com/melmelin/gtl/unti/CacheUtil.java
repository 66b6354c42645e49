/*
 * Walks the cache folder recursively. sizeOf adds up file lengths, and delete empties each
 * subfolder before removing it, which leaves the cache folder itself in place.
 */
package com.melmelin.gtl.unti;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache folder.
 */
public class CacheUtil {
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        // The units step at 1024. For example, 1536 bytes gives 1.50KB and 3145728 bytes gives
        // 3.00MB, and sizes of 1024 MB and above are still shown in MB.
        if (size < 1024) {
            return size + "B";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        return format.format(size / (1024.0 * 1024)) + "MB";
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so this ends the recursion with that file's
        // length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
            child.delete();
        }
    }
}
