package com.veldenia.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the lesson downloads running while the app is open; DownloadBinder binds it and hands its
 * ImplDownloadService to the screens.
 */
public class DownloadService extends Service {

    private final ImplDownloadService downloads = new ImplDownloadService();

    @Override
    public IBinder onBind(Intent intent) {
        return downloads;
    }
}
