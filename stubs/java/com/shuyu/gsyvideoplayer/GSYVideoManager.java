// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry).
package com.shuyu.gsyvideoplayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** Holds the player log level; players log their state changes below IJK_LOG_SILENT. */
public final class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private int logLevel;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public boolean isLogging() {
        return logLevel < IjkMediaPlayer.IJK_LOG_SILENT;
    }
}
