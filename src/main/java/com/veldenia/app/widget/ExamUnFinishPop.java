/*
 * Asks before handing in an exam that still has unanswered questions. Only the hand-in button
 * calls the listener; continue just closes the popup.
 */
package com.veldenia.app.widget;

import android.content.Context;

/**
 * Asks before handing in an exam with unanswered questions. Handing in is reported to OnExamUnFinishClickListener.
 */
public class ExamUnFinishPop extends ConfirmPop {
    private OnExamUnFinishClickListener onExamUnFinishClickListener;

    public ExamUnFinishPop(Context context) {
        super(context, "还有题目未作答，确定交卷吗？", "交卷", "继续答题");
    }

    public void setOnExamUnFinishClickListener(OnExamUnFinishClickListener onExamUnFinishClickListener) {
        this.onExamUnFinishClickListener = onExamUnFinishClickListener;
    }

    public interface OnExamUnFinishClickListener {
        void onExamUnFinishClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        if (confirmed) {
            // This runs only for the hand-in button. ConfirmPop closes the popup afterwards in
            // both cases.
            onExamUnFinishClickListener.onExamUnFinishClick();
        }
    }
}
