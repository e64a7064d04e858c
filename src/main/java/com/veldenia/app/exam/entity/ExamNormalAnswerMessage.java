package com.veldenia.app.exam.entity;

/**
 * EventBus event: the answer of a plain question changed.
 */
public class ExamNormalAnswerMessage {

    /** 0-based position of the question in the paper. */
    public int position;
    public String answer;
}
