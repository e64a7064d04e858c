package com.veldenia.app.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes and deletes folders (the cache).
 */
public class FileUtil {

    /** Total size in bytes of the files under the folder (or of the file). */
    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** A byte count as text, e.g. 1536 gives "1.50KB". */
    public static String FormetFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(value) + units[unit];
    }

    /**
     * Deletes everything under the path.
     *
     * @param deleteThisPath whether the folder itself goes too
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
