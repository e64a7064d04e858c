package com.veldenia.app.util;

import android.os.Environment;

import java.io.File;

/**
 * Space used by downloads and space left on the external storage.
 */
public class StorageUtils {

    public static String convertFileSize(long size) {
        return FileUtil.FormetFileSize(size);
    }

    public static long getFolderSize(File file) {
        return FileUtil.getFolderSize(file);
    }

    /** Bytes still free on the external storage. */
    public static long checkStorage() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
