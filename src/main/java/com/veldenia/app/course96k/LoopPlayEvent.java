/*
 * Event carrying whether loop playback is on; the flag cannot change after construction.
 */
package com.veldenia.app.course96k;

public class LoopPlayEvent {
    private boolean isLoop;

    public LoopPlayEvent(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public boolean isLoop() {
        return isLoop;
    }
}
