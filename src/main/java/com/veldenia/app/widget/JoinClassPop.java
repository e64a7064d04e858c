package com.veldenia.app.widget;

import android.content.Context;

/**
 * Shown when a class cannot be joined before its course is bought. The buy button goes to OnJoinClickListener.
 */
public class JoinClassPop extends ConfirmPop {
    private OnJoinClickListener onJoinClickListener;

    public JoinClassPop(Context context) {
        super(context, "加入班级需要先购买班级课程", "去购买", "取消");
    }

    public void setOnJoinClickListener(OnJoinClickListener onJoinClickListener) {
        this.onJoinClickListener = onJoinClickListener;
    }

    public interface OnJoinClickListener {
        void onJoinClassClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        if (confirmed) {
            onJoinClickListener.onJoinClassClick();
        }
    }
}
