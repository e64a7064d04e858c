package com.veldenia.app.exam.entity;

import java.io.Serializable;

/**
 * One cell of the answer card: the question's number in the paper and whether it is answered.
 */
public class ExamCardEntity implements Serializable {

    private int trueIndex;
    private boolean finish;

    public ExamCardEntity(int trueIndex, boolean finish) {
        this.trueIndex = trueIndex;
        this.finish = finish;
    }

    public int getTrueIndex() {
        return trueIndex;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
