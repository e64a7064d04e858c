package com.veldenia.app.course96k.video;

import android.os.Environment;

/**
 * Constants of the course video downloads.
 */
public class Const96k {
    /** Folder on the external storage where lessons are downloaded. */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/veldenia/download/";
}
