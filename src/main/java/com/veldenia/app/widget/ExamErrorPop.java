package com.veldenia.app.widget;

import android.content.Context;

/**
 * Shows why an exam or a lesson cannot start (setErrorTitle). Its only button goes to
 * OnExamErrorClickListener.
 */
public class ExamErrorPop extends ConfirmPop {
    private OnExamErrorClickListener onExamErrorClickListener;

    public ExamErrorPop(Context context) {
        super(context, "", "确定", null);
    }

    public void setErrorTitle(String title) {
        setMessage(title);
    }

    public void setOnExamErrorClickListener(OnExamErrorClickListener onExamErrorClickListener) {
        this.onExamErrorClickListener = onExamErrorClickListener;
    }

    public interface OnExamErrorClickListener {
        void onExamErrorClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        onExamErrorClickListener.onExamErrorClick();
    }
}
