package com.veldenia.app.entity;

/**
 * Sent by the course detail fragment once the course is known (what 1102): its order and teacher.
 */
public class CourseFrgToAcMessage {

    public int what;
    public String orderNo;
    public int teacherId;
}
