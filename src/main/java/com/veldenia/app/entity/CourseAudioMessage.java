package com.veldenia.app.entity;

/**
 * Posted by the audio play service with the length and the position of the playing audio, in milliseconds.
 */
public class CourseAudioMessage {

    private int allDuration;
    private int currentDuration;

    public CourseAudioMessage(int allDuration, int currentDuration) {
        this.allDuration = allDuration;
        this.currentDuration = currentDuration;
    }

    public int getAllDuration() {
        return allDuration;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }
}
