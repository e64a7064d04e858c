package com.veldenia.app.widget;

import android.content.Context;

/**
 * The exam is paused: shows the time used so far and asks whether to go on answering (true) or
 * to leave the exam (false).
 */
public class ExamPausePop extends ConfirmPop {
    private OnIsContinueClickListener onIsContinueClickListener;

    public ExamPausePop(Context context, String pauseTime) {
        super(context, pauseText(pauseTime), "继续答题", "退出考试");
    }

    private static String pauseText(String pauseTime) {
        return "休息一下\n已用时 " + pauseTime;
    }

    public void setPauseTime(String pauseTime) {
        setMessage(pauseText(pauseTime));
    }

    public void setOnIsContinueClickListener(OnIsContinueClickListener onIsContinueClickListener) {
        this.onIsContinueClickListener = onIsContinueClickListener;
    }

    public interface OnIsContinueClickListener {
        void onIsContinueClick(boolean isContinueAnswer);
    }

    @Override
    protected void onChoose(boolean confirmed) {
        onIsContinueClickListener.onIsContinueClick(confirmed);
    }
}
