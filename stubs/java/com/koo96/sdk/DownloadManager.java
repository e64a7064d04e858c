// Stand-in for the koo96 video SDK's DownloadManager (not served by any registry).
package com.koo96.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads over HTTP into the folder given to init. */
public final class DownloadManager {
    private static File downloadDir;

    private DownloadManager() {
    }

    /** Makes the download folder; reports onComplete once it exists, onError when it cannot be made. */
    public static void init(String path, OnDownloaderInitCompleteListener listener) {
        File dir = new File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            downloadDir = dir;
            listener.onComplete();
        } else {
            listener.onError(new IOException("cannot create " + path));
        }
    }

    /**
     * Downloads url into the init folder as fileName on a new thread, continuing a partial file.
     * Interrupting the returned thread pauses the download (the part stays for the next call).
     * Listener calls arrive on the download thread.
     */
    public static Thread download(String url, String fileName, OnDownloadListener listener) {
        File file = new File(downloadDir, fileName);
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long done = file.length();
                connection.setRequestProperty("Range", "bytes=" + done + "-");
                boolean partial = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                if (!partial) {
                    done = 0;
                }
                long length = connection.getContentLengthLong();
                long total = length < 0 ? -1 : done + length;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, partial)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        listener.onProgress(done, total);
                    }
                } finally {
                    connection.disconnect();
                }
                listener.onFinish(file);
            } catch (IOException e) {
                listener.onError(e);
            }
        });
        thread.start();
        return thread;
    }

    public interface OnDownloaderInitCompleteListener {
        void onComplete();

        void onError(Exception e);
    }

    public interface OnDownloadListener {
        /** total is -1 when the server gives no length. */
        void onProgress(long done, long total);

        void onFinish(File file);

        void onError(Exception e);
    }
}
