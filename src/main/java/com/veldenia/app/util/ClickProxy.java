package com.veldenia.app.util;

import android.view.View;

/**
 * Click listener that drops repeated clicks (see NoDoubleClickUtils) and passes the others to
 * onIClick.
 */
public abstract class ClickProxy implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (!NoDoubleClickUtils.isFastClick()) {
            onIClick(view);
        }
    }

    protected abstract void onIClick(View view);
}
