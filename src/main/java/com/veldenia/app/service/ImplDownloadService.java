package com.veldenia.app.service;

import android.os.Binder;

import com.koo96.sdk.DownloadManager;
import com.veldenia.app.course96k.Message.Cons;
import com.veldenia.app.course96k.Message.DownloadMessage;
import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;
import com.veldenia.app.course96k.download.greendao.GreenDaoManager;
import com.veldenia.app.course96k.download.greendao.OwnDownloadInfoDao;
import com.veldenia.app.util.NSKUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The lesson downloads, bound from DownloadService. A lesson listed in the download database (its
 * OwnDownloadInfo row, which keeps state and sizes) is downloaded by the 96k DownloadManager, one
 * thread each, to the file NSKUtils looks for. Each change is posted (sticky) as a
 * DownloadMessage, of type Cons.DOWNLOAD_FINISH when a lesson is complete.
 */
public class ImplDownloadService extends Binder {

    /** Row states: 3 running, 4 finished, 5 paused, 6 failed, 8 running when the app was left (resumed at the next start). */
    private static final int STATUS_RUNNING = 3;
    public static final int STATUS_FINISHED = 4;
    private static final int STATUS_PAUSED = 5;
    private static final int STATUS_FAILED = 6;
    private static final int STATUS_SAVED = 8;

    private final Map<String, Thread> threads = new ConcurrentHashMap<>();

    /** Starts or continues the download of a listed lesson (url: its address); the part already on disk is kept. */
    public void callGoOnDownload(String downloadId, String url, boolean isVideo) {
        Thread thread = threads.get(downloadId);
        if (thread != null && thread.isAlive()) {
            return;
        }
        update(downloadId, STATUS_RUNNING, -1, -1);
        threads.put(downloadId, DownloadManager.download(url, NSKUtils.getLocalFile(url).getName(), new DownloadManager.OnDownloadListener() {
            private long shown = -1;

            @Override
            public void onProgress(long done, long total) {
                // Stored once per percent (per MB when the length is unknown).
                long step = total > 0 ? done * 100 / total : done >> 20;
                if (step != shown && !Thread.currentThread().isInterrupted()) {
                    shown = step;
                    update(downloadId, STATUS_RUNNING, done, total);
                }
            }

            @Override
            public void onFinish(File file) {
                update(downloadId, STATUS_FINISHED, file.length(), file.length());
            }

            @Override
            public void onError(Exception e) {
                update(downloadId, STATUS_FAILED, -1, -1);
            }
        }));
    }

    public void callPauseDownload(String downloadId, String url, boolean isVideo) {
        interrupt(downloadId);
        update(downloadId, STATUS_PAUSED, -1, -1);
    }

    /** Stops the downloads and removes their rows and files. */
    public void calldeleteDownloadInfo(ArrayList<String> downloadIds) {
        OwnDownloadInfoDao dao = dao();
        for (String downloadId : downloadIds) {
            interrupt(downloadId);
            OwnDownloadInfo row = find(dao, downloadId);
            if (row != null) {
                dao.delete(row);
                NSKUtils.getLocalFile(row.getUrl()).delete();
            }
        }
        post(0);
    }

    /** Ticks or unticks a download in the list's edit mode. */
    public void callUpdateLocalDb(boolean checked, String downloadId) {
        OwnDownloadInfoDao dao = dao();
        OwnDownloadInfo row = find(dao, downloadId);
        if (row != null) {
            row.setChecked(checked);
            dao.update(row);
        }
    }

    /** On leaving the app: the running downloads stop and are marked to go on at the next start. */
    public void callSaveDownload() {
        OwnDownloadInfoDao dao = dao();
        List<OwnDownloadInfo> rows = dao.queryBuilder().where(OwnDownloadInfoDao.Properties.Status.eq(STATUS_RUNNING)).list();
        for (OwnDownloadInfo row : rows) {
            interrupt(row.getDownloadId());
            row.setStatus(STATUS_SAVED);
        }
        dao.updateInTx(rows);
    }

    private void interrupt(String downloadId) {
        Thread thread = threads.remove(downloadId);
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** Stores the state (and the sizes unless done is -1) and posts the change. */
    private static synchronized void update(String downloadId, int status, long done, long total) {
        OwnDownloadInfoDao dao = dao();
        OwnDownloadInfo row = find(dao, downloadId);
        if (row == null) {
            return;
        }
        row.setStatus(status);
        if (done >= 0) {
            row.setCurrentSize(done);
            row.setTotalSize(total);
        }
        dao.update(row);
        post(status == STATUS_FINISHED ? Cons.DOWNLOAD_FINISH : 0);
    }

    private static void post(int type) {
        DownloadMessage message = new DownloadMessage();
        message.type = type;
        EventBus.getDefault().postSticky(message);
    }

    private static OwnDownloadInfo find(OwnDownloadInfoDao dao, String downloadId) {
        return dao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId)).unique();
    }

    private static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }
}
