/*
 * Asks whether to clear the cache and calls the listener only when the clear button is pressed.
 * The cancel button just closes the popup.
 */
package com.veldenia.app.widget;

import android.content.Context;

/**
 * Asks before the cache is cleared. Confirming goes to OnClearCacheListener.
 */
public class ClearCachePop extends ConfirmPop {
    private OnClearCacheListener onClearCacheListener;

    public ClearCachePop(Context context) {
        super(context, "确定清除缓存吗？", "清除", "取消");
    }

    public void setOnClearCacheListener(OnClearCacheListener onClearCacheListener) {
        this.onClearCacheListener = onClearCacheListener;
    }

    public interface OnClearCacheListener {
        void onClearClick();
    }

    @Override
    protected void onChoose(boolean confirmed) {
        // The listener is called without a null check, so setOnClearCacheListener has to run
        // before the popup can be confirmed.
        if (confirmed) {
            onClearCacheListener.onClearClick();
        }
    }
}
