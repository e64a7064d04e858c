package com.veldenia.app.widget;

import android.content.Context;

/**
 * Tells that the login is no longer valid. The button goes to OnExitClickListener, which opens the login screen.
 */
public class LoginPop extends ConfirmPop {
    private OnExitClickListener onExitClickListener;

    public LoginPop(Context context) {
        super(context, "登录已失效，请重新登录", "重新登录", null);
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
