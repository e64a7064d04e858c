package com.veldenia.app.exam.entity;

/**
 * EventBus event: a single-choice or true/false course-exam question was answered.
 */
public class ExamAnswerEntity {

    public int msgFlag;
    /** 0-based position of the question. */
    public int index;
    public int questionId;
    private Answers answers = new Answers();

    public Answers getAnswers() {
        return answers;
    }

    public void setAnswers(Answers answers) {
        this.answers = answers;
    }

    public static class Answers {

        public String answer;
    }
}
