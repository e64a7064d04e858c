package com.veldenia.app.exam.entity;

/**
 * EventBus event: the chosen options of a multiple-choice course-exam question changed.
 */
public class ExamMultiOptionEntity {

    public int msgFlag;
    public int questionId;
    /** The chosen option keys, joined in click order. */
    public String optionsBeanCList;
    public boolean isFinish;
}
