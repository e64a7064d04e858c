package com.veldenia.app.exam.entity;

/**
 * One cell of the report grid: whether the question was right, its full score and the user's score.
 */
public class ExamReportQuestionEntity {

    private boolean right;
    private int score;
    private int userScore;

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }
}
