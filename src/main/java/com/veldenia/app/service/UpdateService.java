/*
 * Runs as an IntentService, so each start is handled on one worker thread, one intent at a time.
 * It streams the address into a file named after its last path segment. The outcome is reported
 * with a toast posted to the main thread.
 */
package com.veldenia.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.veldenia.app.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK (extra "downloadUrl", from the version check) over HTTP into the
 * app's download folder on the external storage, then says where it is.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("downloadUrl");
        // The name is the URL's last path segment, and an existing file of that name is
        // overwritten.
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
        String result = "新版本已下载到" + apk.getAbsolutePath();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, and the data is copied 8 KB at a time.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Any IOException, including a failed connection, replaces the success text.
            result = "新版本下载失败";
        }
        // Copied into an effectively final local so the lambda can capture it.
        String message = result;
        // Toasts need the main looper, and this code runs on the worker thread.
        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showShort(message));
    }
}
