/*
 * Asks before logging out and calls the listener only when the exit button is pressed. Cancel just
 * closes the popup.
 */
package com.veldenia.app.widget;

import android.content.Context;

/**
 * Asks before logging out. Confirming goes to OnExitClickListener.
 */
public class ExitLoginPop extends ConfirmPop {
    private OnExitClickListener onExitClickListener;

    public ExitLoginPop(Context context) {
        super(context, "确定退出登录吗？", "退出", "取消");
    }

    public void setOnExitClickListener(OnExitClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
    }

    public interface OnExitClickListener {
        void onExitClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        if (confirmed) {
            onExitClickListener.onExitClick();
        }
    }
}
