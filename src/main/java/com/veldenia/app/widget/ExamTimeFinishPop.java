/*
 * Tells that the exam time is up and offers only a hand-in button. Pressing it calls the listener,
 * and ConfirmPop then closes the popup.
 */
package com.veldenia.app.widget;

import android.content.Context;

/**
 * Tells that the exam time is up. Its only button hands in through OnExamTimeFinishClickListener.
 */
public class ExamTimeFinishPop extends ConfirmPop {
    private OnExamTimeFinishClickListener onExamTimeFinishClickListener;

    public ExamTimeFinishPop(Context context) {
        // A null cancel text hides the cancel button in ConfirmPop. From the buttons, onChoose
        // therefore receives only true.
        super(context, "考试时间到，请交卷", "交卷", null);
    }

    public void setOnExamTimeFinishClickListener(OnExamTimeFinishClickListener onExamTimeFinishClickListener) {
        this.onExamTimeFinishClickListener = onExamTimeFinishClickListener;
    }

    public interface OnExamTimeFinishClickListener {
        void onExamTimeFinishClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        if (confirmed) {
            onExamTimeFinishClickListener.onExamTimeFinishClick();
        }
    }
}
