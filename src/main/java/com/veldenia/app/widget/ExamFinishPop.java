package com.veldenia.app.widget;

import android.content.Context;

/**
 * Asks before handing in an exam whose questions are all answered. Handing in is reported to OnExamFinishClickListener.
 */
public class ExamFinishPop extends ConfirmPop {
    private OnExamFinishClickListener onExamFinishClickListener;

    public ExamFinishPop(Context context) {
        super(context, "确定交卷吗？", "交卷", "再检查一下");
    }

    public void setOnExamFinishClickListener(OnExamFinishClickListener onExamFinishClickListener) {
        this.onExamFinishClickListener = onExamFinishClickListener;
    }

    public interface OnExamFinishClickListener {
        void onExamFinishClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        if (confirmed) {
            onExamFinishClickListener.onExamFinishClick();
        }
    }
}
