package com.veldenia.app.exam.entity;

/**
 * EventBus event: the answer of one sub-question of a composite question changed.
 */
public class ExamSubAnswerMessage {

    /** 0-based position of the question in the paper. */
    public int position;
    /** 1-based number of the sub-question. */
    public int subKey;
    public String subAnswer;
}
