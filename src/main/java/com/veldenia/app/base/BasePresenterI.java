/*
 * Presenter contract; base screens call unsubcrible when their view is destroyed.
 */
package com.veldenia.app.base;

import android.content.Context;

public interface BasePresenterI {
    void unsubcrible();
    boolean checkNetWork(Context context);
}
