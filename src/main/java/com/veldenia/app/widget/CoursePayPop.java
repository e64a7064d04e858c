package com.veldenia.app.widget;

import android.content.Context;

/**
 * Tells that the lesson needs the course to be bought. The buy button goes to OnPayClickListener.
 */
public class CoursePayPop extends ConfirmPop {
    private OnPayClickListener onPayClickListener;

    public CoursePayPop(Context context) {
        super(context, "购买课程后才能学习本节内容", "立即购买", "取消");
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public interface OnPayClickListener {
        void onPayClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        if (confirmed) {
            onPayClickListener.onPayClick();
        }
    }
}
