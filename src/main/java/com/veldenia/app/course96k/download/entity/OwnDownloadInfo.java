package com.veldenia.app.course96k.download.entity;

/**
 * One downloaded or downloading lesson, a row of the greenDAO table OWN_DOWNLOAD_INFO
 * (plain bean with a Long id, greenDAO style).
 */
public class OwnDownloadInfo {

    private Long id;
    /** The download manager's task id. */
    private String downloadId;
    private String url;
    private boolean video;
    /** Download state; 6 and 8 are unfinished tasks resumed at start-up. */
    private int status;
    private String courseId;
    private String courseName;
    private String catalogName;
    /** Index of the lesson's chapter in the course, and of the lesson in the chapter. */
    private int parentIndex;
    private int subIndex;
    /** Ticked in the download list's edit mode. */
    private boolean checked;
    private long currentSize;
    private long totalSize;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
