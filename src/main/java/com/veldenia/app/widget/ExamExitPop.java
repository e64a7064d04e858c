/*
 * Asks before leaving an exam. Only the exit button reaches the listener; continue just closes the
 * popup and leaves the exam as it was.
 */
package com.veldenia.app.widget;

import android.content.Context;

/**
 * Asks before leaving an exam with unanswered questions. Leaving is reported to OnExamExitClickListener.
 */
public class ExamExitPop extends ConfirmPop {
    private OnExamExitClickListener onExamExitClickListener;

    public ExamExitPop(Context context) {
        super(context, "还有题目未作答，确定退出吗？退出后可继续作答", "退出", "继续答题");
    }

    public void setOnExamExitClickListener(OnExamExitClickListener onExamExitClickListener) {
        this.onExamExitClickListener = onExamExitClickListener;
    }

    public interface OnExamExitClickListener {
        void onExamExitClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        // The continue button passes false here. ConfirmPop then dismisses the popup, so that
        // choice needs nothing else.
        if (confirmed) {
            onExamExitClickListener.onExamExitClick();
        }
    }
}
