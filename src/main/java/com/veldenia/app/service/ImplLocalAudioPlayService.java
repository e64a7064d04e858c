package com.veldenia.app.service;

import android.os.Binder;

/**
 * The controls of LocalAudioPlayService, handed to the offline audio screen when it binds.
 */
public class ImplLocalAudioPlayService extends Binder {

    private final LocalAudioPlayService service;

    ImplLocalAudioPlayService(LocalAudioPlayService service) {
        this.service = service;
    }

    /** Plays the file from its start. */
    public void callPlayCourse(String path) {
        service.play(path, 0);
    }

    public void callrePlayCourse() {
        service.resume();
    }

    public void callPauseCourse() {
        service.pause();
    }

    /** Each loop control switches between list and single loop (113 / 114 say which is on). */
    public void callListLoopCourse() {
        service.setSingleLoop(!service.singleLoop);
    }

    public void callSingleLoopCourse() {
        service.setSingleLoop(!service.singleLoop);
    }

    public void callSeekToPosition(int position) {
        service.seekTo(position);
    }
}
