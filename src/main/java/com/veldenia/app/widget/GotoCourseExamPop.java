/*
 * Confirm popup with a fixed message and two button labels handed to ConfirmPop. When the confirm
 * choice is picked, onChoose forwards it to the registered listener, and the other choice does
 * nothing here. The listener is called unchecked, so it must be set before the popup can be
 * confirmed.
 */
package com.veldenia.app.widget;

import android.content.Context;

/**
 * Shown when the last lesson of a chapter is done: offers the chapter's exam through OnGotoCourseExamClickListener.
 */
public class GotoCourseExamPop extends ConfirmPop {
    private OnGotoCourseExamClickListener onGotoCourseExamClickListener;

    public GotoCourseExamPop(Context context) {
        super(context, "本章已学完，去做章节测试吧", "去考试", "继续学习");
    }

    public void setOnGotoCourseExamClickListener(OnGotoCourseExamClickListener onGotoCourseExamClickListener) {
        this.onGotoCourseExamClickListener = onGotoCourseExamClickListener;
    }

    public interface OnGotoCourseExamClickListener {
        void onGotoCourseExamClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        if (confirmed) {
            onGotoCourseExamClickListener.onGotoCourseExamClick();
        }
    }
}
