package com.veldenia.app.exam.entity;

/**
 * EventBus event: the user gave a self-evaluated score to a question record.
 */
public class ExamEvalMsg {

    /** The question record id. */
    public int questionId;
    public int self_score;
}
