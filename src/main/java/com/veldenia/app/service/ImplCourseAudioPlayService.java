package com.veldenia.app.service;

import android.os.Binder;

import java.util.HashMap;

/**
 * The controls of CourseAudioPlayService, handed to the course audio and article screens when they bind.
 */
public class ImplCourseAudioPlayService extends Binder {

    private final CourseAudioPlayService service;

    ImplCourseAudioPlayService(CourseAudioPlayService service) {
        this.service = service;
    }

    public void callPauseCourse() {
        service.pause();
    }

    public void callrePlayCourse() {
        service.resume();
    }

    /** Plays the lesson's audio from its start. */
    public void callPlayCourse() {
        service.play(service.url, 0);
    }

    public void callLastCourse() {
        service.move(-1);
    }

    public void callNextCourse() {
        service.move(1);
    }

    public void callSingleLoopCourse(boolean singleLoop) {
        service.setSingleLoop(singleLoop);
    }

    public void callSeekToPosition(int position) {
        service.seekTo(position);
    }

    /** Plays the lesson with catalogId; dirIndex is the screen's map of its place, kept up to date from now on. */
    public void callClickPositionPlay(HashMap<String, Integer> dirIndex, int catalogId) {
        service.playCatalog(dirIndex, catalogId);
    }
}
