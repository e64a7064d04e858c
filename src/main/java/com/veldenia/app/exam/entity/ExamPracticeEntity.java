package com.veldenia.app.exam.entity;

/**
 * Answer of every "start an exam" call: the id of the new exam record.
 */
public class ExamPracticeEntity {

    private boolean success;
    private String message;
    private int examRecordId;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getExamRecordId() {
        return examRecordId;
    }
}
