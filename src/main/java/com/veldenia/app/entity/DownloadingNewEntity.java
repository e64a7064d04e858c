package com.veldenia.app.entity;

import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;

/**
 * A row of the unfinished-downloads list, taken from the stored download record.
 */
public class DownloadingNewEntity {

    private String downloadId;
    private String url;
    private boolean video;
    /** Download state as stored by the download service (3 running; 2, 5, 6, 8 paused or failed). */
    private int status;
    private String catalogName;
    private long currentSize;
    private long totalSize;
    /** Ticked in the list's edit mode. */
    private boolean checked;
    /** The list is in edit mode: the row shows its check box. */
    private boolean showCheck;

    public DownloadingNewEntity(OwnDownloadInfo info) {
        downloadId = info.getDownloadId();
        url = info.getUrl();
        video = info.isVideo();
        status = info.getStatus();
        catalogName = info.getCatalogName();
        currentSize = info.getCurrentSize();
        totalSize = info.getTotalSize();
        checked = info.isChecked();
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }

    public int getStatus() {
        return status;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
