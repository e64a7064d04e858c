package com.veldenia.app.exam.entity;

/**
 * Answer of getGroupExamRecord: entity is true when the user has a saved free-paper setting.
 */
public class GroupExamRecordEntity {

    private boolean success;
    private String message;
    private boolean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEntity() {
        return entity;
    }
}
