package com.veldenia.app.entity;

/**
 * Posted by the audio play service when it moves to another lesson (what 118).
 */
public class CourseMediaMessage {

    public int what;
    public String courseName;
    public int catalogId;
}
