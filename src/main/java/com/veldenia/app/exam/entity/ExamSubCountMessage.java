package com.veldenia.app.exam.entity;

/**
 * EventBus event: a composite course-exam question is shown, with its number of sub-questions.
 */
public class ExamSubCountMessage {

    public int msgFlag;
    public int subSize;
    public int questionId;
}
