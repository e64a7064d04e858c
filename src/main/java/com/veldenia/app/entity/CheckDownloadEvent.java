package com.veldenia.app.entity;

/**
 * Posted when a lesson's material (a PDF) is tapped for viewing; isAudio tells which screen handles it.
 */
public class CheckDownloadEvent {

    private String url;
    private String name;
    private boolean isAudio;

    public CheckDownloadEvent(String url, String name, boolean isAudio) {
        this.url = url;
        this.name = name;
        this.isAudio = isAudio;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isAudio() {
        return isAudio;
    }
}
